/*
 * Shows a ticket order passed in through intent extras and leads on to payment. onCreate binds the
 * views and listeners in findView and fills the fields in setDate, which also masks the phone
 * number. It then hands the three account views and the total to requestBalance of BaseActivity.
 * The pay button passes the total text and an intent for TicktetPayResultActivity to
 * requestPayment, while back and modify only finish this screen.
 */
package com.lanmetro.app.movie.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * Order confirmation screen: shows ticket count, prices, the masked phone number and account
 * amounts, then pays and opens the pay result screen.
 */
public class TicketOrderConfirmActivity extends BaseActivity {
	private ImageView back;
	private TextView title, cinermaName, ticketSum, price, totalPrice, phone,
			accoutTotal, accoutPay, accoutRemainder;;
	private Button modify, pay;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Back and return_modify share one action, finishing this screen; only sure_pay leads
			// on to payment.
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.return_modify:
				TicketOrderConfirmActivity.this.finish();
				break;
			case R.id.sure_pay:
				gotoPay();
				break;
			default:
				break;
			}
		}
	};

	private void findView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.getPaint().setFakeBoldText(true);
		cinermaName = (TextView) findViewById(R.id.cinerma_tictet_name);
		ticketSum = (TextView) findViewById(R.id.ticket_sum);
		price = (TextView) findViewById(R.id.ticket_price);
		totalPrice = (TextView) findViewById(R.id.ticket_total_price);
		phone = (TextView) findViewById(R.id.receive_phone);
		accoutTotal = (TextView) findViewById(R.id.accout_total);
		accoutPay = (TextView) findViewById(R.id.accout_pay);
		accoutRemainder = (TextView) findViewById(R.id.accout_remainder);
		modify = (Button) findViewById(R.id.return_modify);
		pay = (Button) findViewById(R.id.sure_pay);

		back.setOnClickListener(clickListener);
		modify.setOnClickListener(clickListener);
		pay.setOnClickListener(clickListener);
	}

	/**
	 * Pays the shown total; this screen is not finished here, so the result screen opens on top of it.
	 */
	private void gotoPay() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), TicktetPayResultActivity.class);
		// The total is read back from the view as text, so it is whatever setDate put there from
		// the "totalPrice" extra.
		requestPayment(totalPrice.getText().toString(), intent);
	}

	private void refreshTextStyle() {
		// This runs after setDate, so totalPrice already holds the extra's text when it is passed
		// on.
		requestBalance(accoutTotal, accoutPay, accoutRemainder, totalPrice.getText().toString());
	}

	/**
	 * Fills the order fields from the extras, so it needs findView to have run.
	 */
	private void setDate() {
		Intent intent = getIntent();
		// Without extras the fields keep their layout text, and setPhoneStyle still runs on
		// whatever the phone view holds.
		if (intent != null && intent.getExtras() != null) {
			ticketSum.setText(getString(R.string.movie_tickect_num,
					intent.getStringExtra("num")));
			price.setText(intent.getStringExtra("price"));
			totalPrice.setText(intent.getStringExtra("totalPrice"));
			phone.setText(intent.getStringExtra("phone"));
			cinermaName.setText(intent.getStringExtra("name"));
		}
		title.setText(R.string.pay_confirm_title);
		// Masking must come after the phone setText above, because setPhoneStyle reads the number
		// back from the view.
		setPhoneStyle();
	}

	private void setPhoneStyle() {
		String mPhone = phone.getText().toString();
		// Keeps the first three and last four characters, so 12345678901 becomes 123****8901; the
		// text needs at least four characters, or subSequence throws.
		String phoneStr = new StringBuilder(mPhone.subSequence(0, 3) + "")
				.append("****").append(mPhone.subSequence(mPhone.length() - 4, mPhone.length())).toString();
		phone.setText(phoneStr);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_order_confirm);
		findView();
		// Order matters: findView binds the views that setDate fills, and refreshTextStyle reads
		// the total that setDate sets.
		setDate();
		refreshTextStyle();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}

	private void requestData() {
	}
}
