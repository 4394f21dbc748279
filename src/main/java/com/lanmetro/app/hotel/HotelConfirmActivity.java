/*
 * Shows a hotel order built from the launching Intent's extras, lets the user go back to change
 * it, and submits it on confirm. onCreate binds the views and listeners, then setData copies the
 * extras into the TextViews and the id fields. The pay button calls request, which opens
 * LoginActivity first when no user is logged in and runs again from onActivityResult if the login
 * succeeds. The order is rebuilt from the displayed texts and stored ids, sent with
 * HotelConfirmRequest, and a success opens HotelResultActivity with the server's person, phone and
 * order id.
 */
package com.lanmetro.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.info.HotelOrderInfo;
import com.lanmetro.app.hotel.info.HotelSubmitSuccessInfo;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.netapi.hotel.HotelConfirmRequest;

/**
 * 文件名: HotelConfirmActivity.java
 * 包名: com.lanmetro.app.hotel
 * 描述: 酒店订单确认页面
 */
public class HotelConfirmActivity extends BaseActivity{
	
	
	public static final String ORDER_INFO = "orderInfo";
	
	/**
	 * The result code LoginActivity returns after a login, on which the order goes on.
	 */
	private static final int LOGINSUCCESS = 1;
	
	private TextView name,day,leavDay,tel,roomType,roomNum,price,arriveTime,special,title;
	
	private Button modify,pay;
	
	private ImageView back;
	
	private HotelOrderInfo info;
	
	private String orderId;
	
	/**
	 * Taken from the payWayCode extra and sent as the order's payType, while the payWayName extra
	 * is only displayed.
	 */
	private String payWayCode;
	
	private String hotelId;
	
	private String roomId;
	private String payType;
	
	/**
	 * Must run before setData, which writes into these views; it also wires all three buttons to
	 * the shared clickListener.
	 */
	private void findAllViews() {
		
		name = (TextView) findViewById(R.id.name);
		day = (TextView) findViewById(R.id.hotel_intake_data);
		leavDay = (TextView) findViewById(R.id.hotel_intake_time);
		tel = (TextView) findViewById(R.id.tel);
		roomType = (TextView) findViewById(R.id.room_type);
		roomNum = (TextView) findViewById(R.id.num);
		price = (TextView) findViewById(R.id.price);
		arriveTime = (TextView) findViewById(R.id.hotel_arrive_time);
		special = (TextView) findViewById(R.id.special);
		
		modify = (Button) findViewById(R.id.modify);
		pay = (Button) findViewById(R.id.pay);
		back = (ImageView) findViewById(R.id.back);
		
		title = (TextView) findViewById(R.id.title);
		
		modify.setOnClickListener(clickListener);
		pay.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
	}
	
	/**
	 * Each extra is shown as-is; getStringExtra gives null for a missing key, and the title
	 * concatenation then begins with the text "null".
	 */
	private void setData() {
		
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		roomId = intent.getStringExtra("roomId");
		payType = intent.getStringExtra("payType");
		
		title.setText(intent.getStringExtra("hotelName")+getResources().getText(R.string.pay_confirm_title));
		title.getPaint().setFakeBoldText(true);
		name.setText(intent.getStringExtra("name"));
		day.setText(intent.getStringExtra("liveTime"));
		leavDay.setText(intent.getStringExtra("leaveTime"));
		tel.setText(intent.getStringExtra("tel"));
		roomNum.setText(intent.getStringExtra("roomNum"));
		price.setText(intent.getStringExtra("price"));
		roomType.setText(intent.getStringExtra("roomType"));
		
		// The placeholder 无 is replaced two lines later by the payWayName extra.
		special.setText("无");
		payWayCode = intent.getStringExtra("payWayCode");
		special.setText(intent.getStringExtra("payWayName"));
		
		pay.setText(R.string.general_sure);
	}
	
	/**
	 * Modify and back both finish this screen, returning to the previous one where the order can
	 * be changed; pay submits.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.modify:
				finish();
				break;
			case R.id.pay:
				request();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * The result screen opens on top; this activity is not finished.
	 */
	protected void gotoResultActivity(HotelSubmitSuccessInfo infos) {
		Intent intent = new Intent();
		intent.setClass(this, HotelResultActivity.class);
		// Name, phone and order id come from the server reply.
		intent.putExtra("name", infos.person);
		intent.putExtra("tel", infos.phone);
		intent.putExtra("orderId", infos.orderId);
		startActivity(intent);
	}
	/**
	 * Reads the texts currently displayed, which setData filled from the extras, plus the stored
	 * ids; userEmail comes straight from the Intent, and payType comes from payWayCode.
	 */
	private HotelOrderInfo fillOrderInfo() {
		HotelOrderInfo info = new HotelOrderInfo();
		info.name = name.getText().toString();
		info.liveInTime = day.getText().toString();
		info.leaveTime = leavDay.getText().toString();
		info.customTel = tel.getText().toString();
		info.userEmail = getIntent().getStringExtra("userEmail");
		info.roomNum = roomNum.getText().toString();
		info.price = price.getText().toString();
		info.payType = payWayCode;
		info.hotelId = hotelId;
		info.roomId = roomId;
		info.roomType = roomType.getText().toString();
		info.orderId = orderId;
		return info;
	}
	
	/**
	 * Logged out, the login screen opens first, and onActivityResult comes back here after it.
	 */
	private void request() {
		if (!loginOrNot()) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, LOGINSUCCESS);
			return;
		}
		// The order is rebuilt on every call, so the retry after login sends the same displayed
		// values.
		HotelOrderInfo info = fillOrderInfo();
		HotelConfirmRequest request = new HotelConfirmRequest(this, info, new HotelConfirmRequest.OnHotelConfirmRequestResultListener() {
			
			public void onSuccess(HotelSubmitSuccessInfo infos) {
				gotoResultActivity(infos);
			}
			
			// A failure only shows the message; pressing pay again sends the order again.
			public void onFail(String msg) {
				Toast.makeText(HotelConfirmActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal LOGINSUCCESS (1); backing out of the login gives RESULT_CANCELED
		// (0), and the order is then not sent.
		if (requestCode == LOGINSUCCESS && resultCode == LOGINSUCCESS) {
			request();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findAllViews looks up views, and the views found before
		// setData fills them.
		setContentView(R.layout.activity_hotel_comfirm);
		findAllViews();
		setData();
	}

	private void requestData() {

	}
	
	public void logoutSuccess() {

	}

	
	public void loginSuccess() {

	}

	
}
