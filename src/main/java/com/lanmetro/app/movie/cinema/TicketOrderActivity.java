/*
 * An order-fill screen filled with fixed sample data, where the minus and plus controls change the
 * ticket count and the total at singlePrice. onCreate finds the views, wires the clicks and then
 * fills the sample values, in that order, because each step uses the views the previous one looked
 * up. submitOrder forwards the displayed label texts to TicketOrderConfirmActivity.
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

public class TicketOrderActivity extends BaseActivity {

	private ImageView header;
	private TextView  name;
	private TextView  price;
	private Button    numMinus;
	private TextView  num;
	private TextView numPlus;
	private TextView  totalPrice;
	private TextView  phoneNum;
	private Button    submit;

	/**
	 * Fixed at 25; it is used for both the price label and every total, and nothing here changes
	 * it.
	 */
	private int  singlePrice = 25;  //默认单价
	
	private ImageView back;

	private TextView title;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.ticket_minus:
				updateTicketMinus();
				break;
			case R.id.ticket_plus:
				updateTicketPlus();
				break;
			case R.id.ticket_submit:
				submitOrder();
				break;

			default:
				break;
			}
		}
	};

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		header = (ImageView) findViewById(R.id.icon);
		
		name = (TextView) findViewById(R.id.ticket_name);
		price = (TextView) findViewById(R.id.ticket_price);
		numMinus = (Button) findViewById(R.id.ticket_minus);
		num = (TextView) findViewById(R.id.ticket_nums);
		numPlus = (TextView) findViewById(R.id.ticket_plus);
		totalPrice = (TextView) findViewById(R.id.ticket_all_price);
		phoneNum = (TextView) findViewById(R.id.ticket_phone);
		
		submit = (Button) findViewById(R.id.ticket_submit);
	}

	private void initAllViews() {
		back.setOnClickListener(clickListener);
		title.setText(R.string.general_order_fill);
		title.getPaint().setFakeBoldText(true);
		numMinus.setOnClickListener(clickListener);
		numPlus.setOnClickListener(clickListener);
		submit.setOnClickListener(clickListener);
	}
	
	private void setTestData(){
		header.setImageResource(R.drawable.test_header_img_small);
		name.setText("中影国际影城优惠券");
		price.setText(getString(R.string.rmb_price, singlePrice));
		// Starting at "1" makes the first total show 25.
		num.setText("1");
		updateTicketTotalPrice();
		phoneNum.setText("13900000000");
	}

	/**
	 * Sends the labels' display text, already formatted by rmb_price, rather than numbers, under
	 * the same keys that DiscountTicketActivity.gotoOrder uses.
	 */
	private void submitOrder(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), TicketOrderConfirmActivity.class);
		intent.putExtra("name", name.getText().toString());
		intent.putExtra("price", price.getText().toString());
		intent.putExtra("num", num.getText().toString());
		intent.putExtra("totalPrice", totalPrice.getText().toString());
		intent.putExtra("phone", phoneNum.getText().toString());
		startActivity(intent);
	}
	
	private void updateTicket(int change) {
		// 更新数量
		updateTicketNums(change);
		// 更新总价
		updateTicketTotalPrice();
	}

	private void updateTicketMinus() {
		updateTicket(-1);
	}

	/**
	 * -1或者1
	 */
	private void updateTicketNums(int change) {
		String currentNum = num.getText().toString();
		int afterNum = Integer.valueOf(currentNum) + change;
		// Keeps the count at 0 or above: "0" with -1 shows "0".
		if(afterNum >= 0){
			num.setText(afterNum + "");
		} else{
			num.setText("0");
		}
	}

	private void updateTicketPlus() {
		updateTicket(1);
	}

	/**
	 * 在数量被更新后调用
	 */
	private void updateTicketTotalPrice() {
		// With 2 tickets the label shows 2 × 25 = 50 formatted through rmb_price; the counter text
		// must be a whole number.
		int currentTicketNum = Integer.valueOf(num.getText().toString());
		totalPrice.setText(getString(R.string.rmb_price, currentTicketNum
				* singlePrice));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_order);
		// Must run first, because initAllViews and setTestData both use the fields it assigns.
		findAllViews();
		initAllViews();
		setTestData();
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
