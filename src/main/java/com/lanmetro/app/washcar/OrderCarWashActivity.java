/*
 * Collects the booking details for one merchant. The contact name and phone come prefilled from
 * the logged-in user, the day is picked from a date list and the arrival time is picked in
 * half-hour steps. onCreate binds the views, reads the merchant name and id from the intent, fills
 * the contact fields and then sets default date and time texts. The order button copies the
 * trimmed texts, the id and the forwarded price into an intent for CarWashConfirmActivity, which
 * sends the request.
 */
package com.lanmetro.app.washcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.HalfHourTimeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.Calendar;
import java.util.Date;

public class OrderCarWashActivity extends BaseActivity{
	
	private TextView title;
	
	private ImageView back;
	
	private ImageView icon;
	
	private EditText contact;
	
	private TextView orderDate;
	
	/**
	 * Holds the picked day as the generator's day string. It stays null until the user picks a
	 * day, and while it is null the date picker opens on today.
	 */
	private String date;
	
	private EditText phone;
	
	private TextView time;
	
	private Button order;
	
	private TextView name;
	
	private String requestId;
	
	private OnClickListener listerner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.car_wash_book_date:
					selectOrderData();
					break;
				case R.id.car_wash_book_time:
					selectUseTime();
					break;
				case R.id.car_wash_order_bt:
					gotoConfirmActivity();
					break;

				default:
					break;
			}
		}
	};
	
	private void findAllViews(){
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		icon = (ImageView) findViewById(R.id.icon);
		contact = (EditText) findViewById(R.id.car_wash_book_contact);
		phone = (EditText) findViewById(R.id.car_wash_book_phone);
		orderDate= (TextView) findViewById(R.id.car_wash_book_date);
		time= (TextView) findViewById(R.id.car_wash_book_time);
		order = (Button) findViewById(R.id.car_wash_order_bt);
		name = (TextView) findViewById(R.id.car_wash_book_name);
	}
	
	private void initViewFunc(){
		title.setText(R.string.general_order_fill);
		title.getPaint().setFakeBoldText(true);
		Intent intent = getIntent();
		name.setText(intent.getStringExtra("name"));
		requestId = intent.getStringExtra("id");
		back.setOnClickListener(listerner);
		icon.setVisibility(View.INVISIBLE);
		order.setOnClickListener(listerner);
		orderDate.setOnClickListener(listerner);
		time.setOnClickListener(listerner);
	}
	
	/**
	 * The picker opens on the day already chosen, found with getCurrentDayIndex, or on today's
	 * index when none has been chosen. Confirming stores the generator's day string, shows it and
	 * reformats the field.
	 */
	private void selectOrderData() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final DateGenerator generator = new DateGenerator();
		dialog.setTitle(R.string.arrive_day);
		String[] string = generator.getDateRange();
		int index = generator.getTodayIndex();
		if (date!=null) {
			index = generator.getCurrentDayIndex(date);
		}
		dialog.setRange(string, index);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				date = generator.getCurrentDay(index);
				orderDate.setText(date);
				setDataStyle();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void selectUseTime() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final HalfHourTimeGenerator generator = new HalfHourTimeGenerator();
		dialog.setTitle(R.string.general_select_arrive_time);
		String[] string = generator.getHalfHourArray();
		// The picker's starting index comes from the time text currently shown, which onCreate
		// fills with the default hour.
		int index = generator.getHalfHourIndex(time.getText().toString());
		dialog.setRange(string, index);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				time.setText(generator.getHalfHourByIndex(index));
				// setTimeStyle only changes an empty text, so after a pick it keeps the chosen
				// value.
				setTimeStyle();
				
			}
		});
		dialog.show();
	}
	
	/**
	 * This reads the current user's info; the screen is opened only from the merchant page after
	 * its login check.
	 */
	private void setData(){
		contact.setText(GreenlandApplication.getInstance().getUserInfo().username);
		phone.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
	}
	
	/**
	 * With no picked day, the field shows today's date, built with formatDateToChinaYYYYMMDD and
	 * then styled.
	 */
	private void setDataStyle() {
		String mData =date;
        if (mData == null) {
        	mData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
        }
 		TextStyleFormatUtil.formatChinaYYYYMMDDStyle(orderDate, mData);
 	}
	
	/**
	 * An empty time defaults to the next full hour, 24-hour and zero padded: at 14:20 this gives
	 * "15:00".
	 */
	private void setTimeStyle() {
		String mTime = time.getText().toString();
        if (mTime.isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR,1);
            mTime = String.format("%02d:00", c.get(Calendar.HOUR_OF_DAY));
        }
        time.setText(mTime);
 	}
	
	/**
	 * The displayed date text is sent, not the date field, and CarWashConfirmActivity later
	 * converts it with DateUtil.changeToChinaDate3 before the request.
	 */
	protected void gotoConfirmActivity(){
		Intent intent = new Intent();
		intent.putExtra("name", name.getText().toString().trim());
		intent.putExtra("contact", contact.getText().toString().trim());
		intent.putExtra("phone", phone.getText().toString().trim());
		intent.putExtra("date", orderDate.getText().toString().trim());
		intent.putExtra("time", time.getText().toString().trim());
		intent.putExtra("id", requestId);
		intent.putExtra("price", getIntent().getStringExtra("price"));
		intent.setClass(getApplicationContext(), CarWashConfirmActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_order);
		findAllViews();
		initViewFunc();
		// setTimeStyle has to run while the time text is still empty so that the next-hour default
		// gets filled in.
		setData();
		setDataStyle();
		setTimeStyle();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
