/*
 * Shows the confirmation of a restaurant booking using the extras FoodOrderActivity puts: shop
 * name with a notice suffix, date and time, party size, parlor choice, and contact with phone.
 * onCreate binds the views, sets a fixed bold title, hides the icon and wires the back and
 * reverse_again buttons, both of which simply finish. It then fills the text fields from the
 * intent.
 */
package com.lanmetro.app.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.main.MainActivity;

/**
 * 预定结果的界面 FoodResultActivity
 */
public class FoodResultActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIco;
	private TextView mResult;
	private TextView mOrderTime;
	private TextView mOrderNum;
	private TextView mRoom;
	private TextView mContact;
	private Button mContinetButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_confirm);
		findAllViews();
		setData();
		setListener();
		// Must follow findAllViews, because it writes into the bound TextViews.
		getIntentData();
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIco = (ImageView) findViewById(R.id.icon);

		mResult = (TextView) findViewById(R.id.result);
		mOrderTime = (TextView) findViewById(R.id.food_order_time);
		mOrderNum = (TextView) findViewById(R.id.food_eat_num);
		mRoom = (TextView) findViewById(R.id.food_room);
		mContact = (TextView) findViewById(R.id.food_contact);

		mContinetButton = (Button) findViewById(R.id.reverse_again);

	}

	private void setData() {
		mTitle.setText(R.string.detail_4_order);
		mTitle.getPaint().setFakeBoldText(true);
		mIco.setImageResource(R.drawable.login);
		mIco.setVisibility(View.GONE);
	}
	

	private void setListener() {
		mBack.setOnClickListener(listener);
		mContinetButton.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.reverse_again:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens FoodMainActivity without finishing this screen.
	 */
	protected void continueReverse() {
		Intent intent = new Intent(this, FoodMainActivity.class);
		startActivity(intent);
	}

	protected void goMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

	}

	private void getIntentData() {
		Intent intent = getIntent();
		// String concatenation turns a missing extra into the text "null" rather than failing.
		mResult.setText(intent.getStringExtra("shopName")
				+ getResources().getText(R.string.order_notice_end_string));
		mOrderTime.setText(intent.getStringExtra("orderDate") + " "
				+ intent.getStringExtra("orderTime"));
		mOrderNum.setText(intent.getStringExtra("number"));
		mRoom.setText(translation(intent));
		mContact.setText(intent.getStringExtra("OrderName") + "("
				+ intent.getStringExtra("PhoneNum") + ")");
	}
	private String translation(Intent intent) {
		// Only an exact "NO" shows un_need_room; any other value, including "YES", shows
		// need_room.
		if(intent.getStringExtra("needRoom").equals("NO")){
			return getResources().getText(R.string.un_need_room).toString();
		}else{
			return getResources().getText(R.string.need_room).toString();
		}
	}
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}

}
