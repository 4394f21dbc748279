/*
 * Shows the hotel search screen. onCreate styles the header, wires the back, login, price-select
 * and search buttons to one listener, and colours the initial price text. Picking a price in the
 * dialog replaces the price text and recolours its numbers, and search opens HotelActivity.
 */
package com.lanmetro.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.dialog.PriceRangeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;

public class HotelSearchActivity extends BaseActivity {

	private TextView mPriceView;
	private Button mPriceSelect;
	private Button mSearchGo;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.hotel_search_price_select:
				gotoSelectPrice();
				break;
			case R.id.hotel_search_go:
				goSearch();
				break;
			case R.id.icon:
				gotoLogin();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Colours the numeric parts of the price text orange by position. With "以", one span runs from
	 * the start up to its last occurrence. With "-", one span ends a character before the dash and
	 * another starts two after it; for example, "100 - 200" has the dash at 4 and colours 0 to 3
	 * and 6 to the end. Text with neither character stays uncoloured.
	 */
	private void refreshPriceTextStyle() {
		String mPrice = mPriceView.getText().toString();
		SpannableString str = new SpannableString(mPrice);
		int priceStartIndex = mPrice.lastIndexOf("以");
		int priceEndIndex = mPrice.indexOf("-");
		if(priceStartIndex >= 0){
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, priceStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(priceEndIndex >= 0 ) {
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, priceEndIndex-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), priceEndIndex + 2 , mPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mPriceView.setText(str);
	}
	
	/**
	 * Starts HotelActivity from the application context with no extras.
	 */
	protected void goSearch() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), HotelActivity.class);
		startActivity(intent);
	}

	protected void gotoSelectPrice() {
		final PriceRangeGenerator priceGenerator = new PriceRangeGenerator();
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		dialog.setTitle(R.string.hotal_search_price_select_title);
		dialog.setRange(priceGenerator.getPricesRange(), 0);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				// The picked entry replaces the text before refreshPriceTextStyle recolours it, so
				// the colouring follows the new value.
				mPriceView.setText(priceGenerator.getCurrentPrice(index));
				refreshPriceTextStyle();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_search);
		
		// The header views are needed only here, so they stay local; back and login taps go to the
		// shared listener.
		ImageView mBack = (ImageView)findViewById(R.id.back);
		TextView mTitle = (TextView)findViewById(R.id.title);
		ImageView mLogin = (ImageView)findViewById(R.id.icon);
		
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setImageResource(R.drawable.back);
		mTitle.setText(R.string.hotel_title);
		mLogin.setImageResource(R.drawable.login);
		
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		
		mPriceView = (TextView)findViewById(R.id.hotel_search_price_view);
		mPriceSelect = (Button)findViewById(R.id.hotel_search_price_select);
		mSearchGo = (Button)findViewById(R.id.hotel_search_go);
		
		mPriceSelect.setOnClickListener(clickListener);
		mSearchGo.setOnClickListener(clickListener);
		
		// Styles whatever price text the layout starts with.
		refreshPriceTextStyle();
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
