/*
 * Payment confirmation screen: it takes the order price from the launching intent's "price" extra
 * and hands it to the base class's requestBalance together with three amount text views. On the
 * pay button, it hands the price to requestPayment along with an intent aimed at
 * PayResultActivity. Back and cancel both just finish the screen. Views can only be found after
 * setContentView, which is why onCreate sets the layout before findAllViews.
 */
package com.lanmetro.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

public class PayActivity extends BaseActivity {

	private TextView accoutTotal;// 总花费
	private TextView accoutPay;// 现金支付
	private TextView accoutRemainder;// 账上余额
	private TextView cashPay;// 微捷付支付
	private Button pay;// 支付
	private Button cancel;// 取消

	/**
	 * One listener serves all three clickable views and dispatches on view id; clicks from any
	 * other id fall through the switch and do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				PayActivity.this.finish();
				break;
			case R.id.pay:
				gotoPayResult();
				break;
			case R.id.hotel_confirm_cancel:
				finish();
				break;
			}
		}
	};

	private void findAllViews() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.pay_confirm_title);
		title.getPaint().setFakeBoldText(true);

		accoutTotal = (TextView) findViewById(R.id.accout_total);
		accoutPay = (TextView) findViewById(R.id.accout_pay);
		accoutRemainder = (TextView) findViewById(R.id.accout_remainder);
		pay = (Button) findViewById(R.id.pay);
		cancel = (Button) findViewById(R.id.hotel_confirm_cancel);
		pay.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		
		// Runs last, after the amount views have been found, since it passes them to
		// requestBalance.
		refreshTextStyle();
	}

	/**
	 * Pays the order's price and starts the result screen without finishing this one, so going
	 * back returns here.
	 */
	private void gotoPayResult() {
		Intent intent = new Intent();
		intent.setClass(PayActivity.this, PayResultActivity.class);
		requestPayment(getIntent().getStringExtra("price"), intent);
	}

	

	/**
	 * Login and logout events from the base class need no handling on this screen.
	 */
	@Override
	public void loginSuccess() {
		

	}

	@Override
	public void logoutSuccess() {
		

	}

	private void requestData() {

	}
	
	/**
	 * The order's price, passed as "price", is what is paid.
	 */
	private void refreshTextStyle(){
		//刷新显示
		requestBalance(accoutTotal, accoutPay, accoutRemainder, getIntent().getStringExtra("price"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		findAllViews();
	}

}
