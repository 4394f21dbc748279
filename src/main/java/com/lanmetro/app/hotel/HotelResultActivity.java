/*
 * Shows the booking success screen. onCreate binds the views, then initView sets the title and
 * result text, attaches one click listener to the back, return and book-again buttons, and fills
 * the name, phone and order id from the intent extras. Back finishes the screen, return opens
 * MainActivity, and book-again opens HotelActivity.
 */
package com.lanmetro.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.main.MainActivity;

public class HotelResultActivity extends BaseActivity {


	private ImageView mBack;
	private TextView mTitle;
	private TextView mResult;
	private Button mReturn;
	private Button mContinue;
	
	private TextView mName;
	private TextView mTel;
	private TextView mOrderId;
	
	private void findView() {
		mBack = (ImageView)findViewById(R.id.back);
		mTitle = (TextView)findViewById(R.id.title);
		mResult = (TextView)findViewById(R.id.result);
		mReturn = (Button) findViewById(R.id.return_main);
		mContinue = (Button) findViewById(R.id.reverse_again);
		mName = (TextView)findViewById(R.id.name);
		mTel = (TextView)findViewById(R.id.tel);
		mOrderId = (TextView)findViewById(R.id.orderId);
	}
	
	/**
	 * Dispatches by view id; the book-again case runs on into default, which only breaks.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.return_main:
				gotoMainActivity();
				break;
			case R.id.reverse_again:
				gotoReverseActivity();
			default:
				break;
			}
		}
	};
	
	/**
	 * Opens MainActivity with a plain intent without finishing this screen, so it stays in the
	 * back stack.
	 */
	private void gotoMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	private void gotoReverseActivity() {
		Intent intent = new Intent();
		intent.setClass(this, HotelActivity.class);
		startActivity(intent);
	}

	/**
	 * Must run after findView, since it uses every field bound there. The extras "name", "tel" and
	 * "orderId" are read from the intent that opened this screen.
	 */
	private void initView() {
		mTitle.setText(R.string.order_success_title);
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setOnClickListener(clickListener);
		mReturn.setOnClickListener(clickListener);
		mContinue.setOnClickListener(clickListener);
		mResult.setText(R.string.order_success);
		
		Intent intent = getIntent();
		mName.setText(intent.getStringExtra("name"));
		mTel.setText(intent.getStringExtra("tel"));
		mOrderId.setText(intent.getStringExtra("orderId"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order_result);
		findView();
		initView();
	}

	private void requestData() {
		
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {

	}	
}
