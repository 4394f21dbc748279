/*
 * Shows a car rental order for the user to confirm before it is sent. Labels are filled from
 * string extras passed in by the previous screen, and the "map" extra, a JSON object of cost
 * items, becomes adapter rows plus a summed total. The user can pick a payment way in
 * ChoosePayWayActivity; payWayInfos carries the options there and back, and payWayName holds the
 * current pick. Pressing pay sends a CarOrderRequest, and on success CarPayResultActivity opens
 * with the order number the server returned.
 */
package com.lanmetro.app.carrental;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.carrental.adpter.CarOrderConfirmAdapter;
import com.lanmetro.app.carrental.info.CarOrderConfirmInfo;
import com.lanmetro.app.carrental.info.CarOrderInfo;
import com.lanmetro.app.shopping.ChoosePayWayActivity;
import com.lanmetro.app.shopping.model.Type;
import com.lanmetro.netapi.car.CarOrderRequest;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOrderConfirmActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private Button pay;
	private Button returnModify;

	private ListScrollView costDetailListView;
	private RelativeLayout goto_pay_type;

	private TextView userName;
	private TextView licenceNum;
	private TextView userTel;
	private TextView startTime;
	private TextView endTime;
	private TextView garageAddress;
	private TextView carType;
	private TextView payType;
	private TextView totalCost;

	private CarOrderConfirmAdapter mAdapter;

	/**
	 * Back and the modify button both just finish, which returns to the previous screen so the
	 * order can be edited there. Pay submits the order, and the payment row opens the chooser.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back) {
				finish();

			} else if (id == R.id.car_modify) {
				finish();

			} else if (id == R.id.car_pay) {
				gotoResult();

			} else if (id == R.id.goto_pay_type) {
				go2PayWayActivity();

			}
		}
	};
	/**
	 * Holds one row per cost item, filled by setData from the "map" extra and handed to the
	 * adapter.
	 */
	private List<CarOrderConfirmInfo> infos = new ArrayList<CarOrderConfirmInfo>();
	
	/**
	 * Set by getDefalutPayWayVaule. In requestData, payWayName alone decides which payment code is
	 * sent.
	 */
	private String payWayName = "";
	private String payWayCode = "";

	
	/**
	 * Payment options sent to ChoosePayWayActivity. The list that comes back replaces this field,
	 * so the chooser reopens with the user's last pick marked.
	 */
	private ArrayList<Type> payWayInfos = new ArrayList<Type>();
	
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		totalCost = (TextView) findViewById(R.id.car_total_cost);
		costDetailListView = (ListScrollView) findViewById(R.id.list_view);
		pay = (Button) findViewById(R.id.car_pay);
		returnModify = (Button) findViewById(R.id.car_modify);

		userName = (TextView) findViewById(R.id.car_user_name);
		licenceNum = (TextView) findViewById(R.id.car_licence_num);
		userTel = (TextView) findViewById(R.id.car_user_phone);
		garageAddress = (TextView) findViewById(R.id.car_shop);
		startTime = (TextView) findViewById(R.id.car_get_data);
		endTime = (TextView) findViewById(R.id.car_return_data);
		carType = (TextView) findViewById(R.id.car_type);
		
		goto_pay_type = (RelativeLayout)findViewById(R.id.goto_pay_type);
		payType = (TextView)findViewById(R.id.pay_type_content);
	}

	/**
	 * The login check and the network submission both happen in requestData.
	 */
	private void gotoResult() {
		requestData();
	}

	private void initViewFunc() {
		// Set full title
		title.getPaint().setFakeBoldText(true);
		title.setText(R.string.pay_confirm_title);

		// Set button click event
		back.setOnClickListener(clickListener);
		pay.setOnClickListener(clickListener);
		goto_pay_type.setOnClickListener(clickListener);
		
		returnModify.setOnClickListener(clickListener);

		// Adapter View
		mAdapter = new CarOrderConfirmAdapter(this);
		costDetailListView.setAdapter(mAdapter);

	}

	/**
	 * The previous screen must supply every extra read here. getStringExtra returns null for a
	 * missing key, and calling toString on that throws.
	 */
	private void setData() {

		userName.setText(getIntent().getStringExtra("user_name").toString());
		licenceNum.setText(getIntent().getStringExtra("car_licence").toString());
		userTel.setText(getIntent().getStringExtra("user_tel").toString());
		startTime.setText(getIntent().getStringExtra("start_time").toString());
		endTime.setText(getIntent().getStringExtra("end_time").toString());
		garageAddress.setText(getIntent().getStringExtra("store_name")
				.toString());
		carType.setText(getIntent().getStringExtra("car_type").toString());

		try {
			JSONObject jsonObject = new JSONObject(getIntent()
					.getStringExtra("map").toString());
			Iterator<?> keyIter = jsonObject.keys();
			// Each value must be a string holding an integer. For example,
			// {"rent":"300","insurance":"50"} gives two rows and a total of 350. The catch below
			// covers only JSONException, so a value parseInt rejects is not caught here.
			int total_price = 0;
			while (keyIter.hasNext()) {
				String key = (String) keyIter.next().toString();
				String value = (String) jsonObject.get(key);

				CarOrderConfirmInfo info = new CarOrderConfirmInfo();
				info.name = key;
				info.price = value;
				infos.add(info);

				total_price += Integer.parseInt(value);
			}
			totalCost.setText(String.valueOf(total_price));

		} catch (JSONException e) {
			Log.e("Error", e.toString());
		}

		// This needs mAdapter, which initViewFunc creates.
		mAdapter.setData(infos);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order_confirm);

		// Order matters: views must be found before listeners and the adapter are attached, and
		// the adapter must exist before setData fills it.
		findAllViews();
		initViewFunc();
		setData();
		setTestDataPay();
	}

    /**
     * Builds two fixed options, door payment marked default and card payment not, then selects the
     * default so the payment label shows the door-payment name at start.
     */
    protected void setTestDataPay(){
    	
    	payWayInfos.clear();
    	
    	Type temp = new Type();
    	temp.id = PAYMENTDOOR;
    	temp.name = getResources().getString(R.string.type_door_pay);
    	temp.isDefault = "1";
    	payWayInfos.add(temp);
		
    	Type temp1 = new Type();
    	temp1.id = PAYMENTCARD;
    	temp1.name = getResources().getString(R.string.type_cart_pay);
    	temp1.isDefault = "0";
    	payWayInfos.add(temp1);
		
		getDefalutPayWayVaule(payWayInfos);
    }
    
    
    private void go2PayWayActivity() {
		Intent intent = new Intent();
		intent.setClass(this, ChoosePayWayActivity.class);
		intent.putParcelableArrayListExtra("arrayList", payWayInfos);
		// Request code 90 must match the case handled in onActivityResult.
		startActivityForResult(intent, 90);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 90:
			
			payWayInfos.clear();
			payWayInfos = data.getParcelableArrayListExtra("arrayList");
			
			getDefalutPayWayVaule(payWayInfos);

			break;

		default:
			break;
		}
	}


	

	
	/**
	 * Scans every entry and keeps the last one whose isDefault is "1". If none is marked, the
	 * previous name and code stay and are shown again.
	 */
	private void getDefalutPayWayVaule(ArrayList<Type> infos) {

		for(int i = 0; i< infos.size(); i++){
			
			if(infos.get(i).isDefault.equals("1")){
				
				payWayCode = infos.get(i).id;
				payWayName = infos.get(i).name;
				
			}
			
		}
		
		payType.setText(payWayName);
	}
	
	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	// Payment method codes: 0 pay at the door, 1 pay by card
	private static final String PAYMENTDOOR = "0";
	private static final String PAYMENTCARD = "1";

	/**
	 * A user who is not logged in is sent to login and nothing is submitted. Every value comes
	 * from the same extras setData read, and store_id is sent in the address field.
	 */
	private void requestData() {
		if (!GreenlandApplication.getInstance().haveLogined()) {
			gotoLogin();
			return;
		}

		CarOrderInfo info = new CarOrderInfo();
		info.id = getIntent().getStringExtra("id").toString();
		info.address = getIntent().getStringExtra("store_id").toString();
		info.drive_no = getIntent().getStringExtra("car_licence").toString();
		info.end_time = getIntent().getStringExtra("end_time").toString();
		info.start_time = getIntent().getStringExtra("start_time").toString();
		info.tel = getIntent().getStringExtra("user_tel").toString();
		info.user = getIntent().getStringExtra("user_name").toString();
		info.token = GreenlandApplication.getInstance().getUserInfo().token;
		
		
		
		// Maps the displayed name back to a code by comparing it with the string resources used in
		// setTestDataPay. If the chooser returns a name matching neither, paymentMethod is not set
		// here.
		if(payWayName.equals(getResources().getString(R.string.type_door_pay))){
			
			info.paymentMethod = PAYMENTDOOR;
			
		}else if(payWayName.equals(getResources().getString(R.string.type_cart_pay))){
			
			info.paymentMethod = PAYMENTCARD;
			
		}

		CarOrderRequest request = new CarOrderRequest(this, info,
				new CarOrderRequest.OnCarOrderListener() {

					@Override
					public void onSuccess(String data) {

						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.reservation_success),
								Toast.LENGTH_SHORT).show();

						// Name, phone and total are read back from the labels setData filled. The
						// order number is the data string passed to onSuccess.
						Intent intent = new Intent(CarOrderConfirmActivity.this,
								CarPayResultActivity.class);
						intent.putExtra("name", userName.getText().toString());
						intent.putExtra("tel", userTel.getText().toString());
						intent.putExtra("pay", totalCost.getText().toString());
						intent.putExtra("order_number", data);
						startActivity(intent);

					}

					@Override
					public void onFail(String msg) {

						Log.e("Request", "CarOrderRequest fail : " + msg);

						Toast.makeText(getApplicationContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				});
		request.startRequest();

	}

}
