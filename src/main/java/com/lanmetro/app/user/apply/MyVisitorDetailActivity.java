/*
 * Shows the details of one visitor application, identified by the "id" extra of the intent that
 * started this screen. onCreate binds the views, sets section titles and click handling, then asks
 * the server for the details with the logged-in user's token, and setData fills the order, visit
 * and car sections when the answer arrives. The cancel button sends a cancel request for the same
 * id; when it succeeds the screen sets needRefresh and closes. Each close goes through the
 * overridden finish, which puts needRefresh into a "refresh" extra, so the caller learns from that
 * extra, not from the result code, whether its list should reload.
 */
package com.lanmetro.app.user.apply;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.apply.adapter.CarAdapter;
import com.lanmetro.app.user.apply.info.CarInfo;
import com.lanmetro.app.user.apply.info.MyVisitorDetailInfo;
import com.lanmetro.netapi.user.apply.visitor.CancleVisitorApplyRequest;
import com.lanmetro.netapi.user.apply.visitor.VisitorApplyDetailRequest;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;

public class MyVisitorDetailActivity extends BaseActivity {
	private ImageView back;
	private TextView title;

	private TextView orderTitle;
	private TextView orderStatus;
	private TextView orderTime;
	private TextView payTime;
	private TextView cancleTime;

	private TextView visitorTitle;
	private TextView visiteTime;
	private TextView visiteNum;
	private TextView visiteTel;

	private TextView totalCost;

	private View carView;
	private TextView carTitle;
	private ListScrollView carList;
	private CarAdapter carAdapter;

	private LinearLayout buttonLayout;
	private Button cancle;
	private Button pay;

	private LinearLayout total_cost_layout;
	/**
	 * Stays false unless a cancel request succeeds; finish copies it into the "refresh" extra.
	 */
	private boolean needRefresh = false;
	
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);

		// order_info, visitor_info and car_info each hold a view with the id title, so the lookup
		// is scoped to the section; an unscoped findViewById(R.id.title) would return the first
		// match, as the page title above does.
		orderTitle = (TextView) findViewById(R.id.order_info).findViewById(
				R.id.title);
		orderStatus = (TextView) findViewById(R.id.order_info).findViewById(
				R.id.right_title);
		orderTime = (TextView) findViewById(R.id.my_order_time);
		payTime = (TextView) findViewById(R.id.pay_time);
		cancleTime = (TextView) findViewById(R.id.cancle_time);

		visitorTitle = (TextView) findViewById(R.id.visitor_info).findViewById(
				R.id.title);
		visiteTime = (TextView) findViewById(R.id.visite_time);
		visiteNum = (TextView) findViewById(R.id.visite_num);
		visiteTel = (TextView) findViewById(R.id.visite_contact);

		carView = (View) findViewById(R.id.car_info);
		carTitle = (TextView) carView.findViewById(R.id.title);
		carList = (ListScrollView) findViewById(R.id.car_list);
		cancle = (Button) findViewById(R.id.cancle);
		buttonLayout = (LinearLayout) findViewById(R.id.cancle_line);
		pay = (Button) findViewById(R.id.pay);
		
		total_cost_layout=(LinearLayout) findViewById(R.id.total_cost_layout);
		totalCost=(TextView) findViewById(R.id.total_cost);
		
	}

	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		title.setText(R.string.my_apply);
		title.getPaint().setFakeBoldText(true);

		orderTitle.setText(R.string.apply_status);
		visitorTitle.setText(R.string.visitor_information);
		carTitle.setText(R.string.my_visitor_car_info);

		cancle.setOnClickListener(clickListener);

		// The adapter starts with no rows and is filled only by setData when the detail has at
		// least one car.
		carAdapter = new CarAdapter(this);
		carList.setAdapter(carAdapter);
	}

	private void setData(MyVisitorDetailInfo info) {
		orderTime.setText(info.registDate);
		orderStatus.setText(info.status.name);
		// Button choice compares the status text with the app's string resources, so it works only
		// when the server's text matches them exactly. Visibility is only ever set to VISIBLE
		// here, so for any other status the layout's own visibility for the buttons is kept.
		if (info.status.name.equals(getString(R.string.rever_success))) {
			buttonLayout.setVisibility(View.VISIBLE);
			cancle.setVisibility(View.VISIBLE);
		} else if (info.status.name.equals(getString(R.string.status_waitpay))) {
			buttonLayout.setVisibility(View.VISIBLE);
			pay.setVisibility(View.VISIBLE);
		}
		payTime.setText(info.payDate);
		cancleTime.setText(info.cancleDate);
		
        visiteTime.setText(info.visitDate);
        visiteNum.setText(info.visitNum);
        visiteTel.setText(info.visitTel);
        
        // With at least one car, the total shows the server price. A null or empty car list shows
        // no cars.
        if(info.visitCarInfo!=null && info.visitCarInfo.size()>0){
            total_cost_layout.setVisibility(View.VISIBLE);
            // info.price is formatted into the trading_discount_price string resource rather than
            // shown raw.
            totalCost.setText(getString(R.string.trading_discount_price, info.price));
            
            carAdapter.setCarInfos(info.visitCarInfo);
            carAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * One listener serves both the back and the cancel button and dispatches on the clicked view's
	 * id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.cancle:
				cancleApply();
				break;
			case R.id.back:
				finish();
		        break;
			default:
				break;
			}
		}
	};

	  private ArrayList<CarInfo> setTestCarInfoData(){
          ArrayList<CarInfo> infos=new ArrayList<CarInfo>();
          CarInfo info=new CarInfo();
          info.no="苏A929";
          info.stayTimeStart="2015-06-16 9:30";
          info.stayTimeEnd="2015-06-16 10:30";
          info.hours="1:00";
          info.cost="10";
          infos.add(info);
          info=new CarInfo();
          info.no="苏A929";
          info.stayTimeStart="2015-06-16 9:30";
          info.stayTimeEnd="2015-06-16 10:30";
          info.hours="1:00";
          info.cost="10";
          infos.add(info);
          info=new CarInfo();
          info.no="苏A929";
          info.stayTimeStart="2015-06-16 9:30";
          info.stayTimeEnd="2015-06-16 10:30";
          info.hours="1:00";
          info.cost="10";
          infos.add(info);
          return infos;
	  }
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: views must be inflated before findAllViews, and bound before
		// initViewFunc and the request whose callback writes into them.
		setContentView(R.layout.activity_myvisitor_detail);
		findAllViews();
		initViewFunc();
		requestVisitorData();
	}

	/**
	 * On failure the reason is only logged, so the screen keeps whatever its layout shows by
	 * default.
	 */
	private void requestVisitorData() {
		String id = getIntent().getStringExtra("id");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		VisitorApplyDetailRequest request = new VisitorApplyDetailRequest(this,
				token, id, new VisitorApplyDetailRequest.OnVisitorApplyDetailListener() {

					@Override
					public void onSuccess(MyVisitorDetailInfo infos) {
						setData(infos);
					}

					@Override
					public void onFail(String reason) {
						Log.e("request", "VisitorApplyDetailRequest fail : "
								+ reason);
					}
				});
		request.startRequest();
	}

	/**
	 * Uses the same intent id and user token as the detail request, so it cancels the application
	 * shown on this screen.
	 */
	protected void cancleApply() {
		String id = getIntent().getStringExtra("id");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		CancleVisitorApplyRequest request = new CancleVisitorApplyRequest(this,
				token, id, new CancleVisitorApplyRequest.OnCancleVisitorApplyListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(getApplicationContext(),
								R.string.cancle_apply_success,
								Toast.LENGTH_SHORT).show();
						// This flag is what finish puts into the "refresh" extra, so it is set
						// before finish.
						needRefresh= true;
						finish();
					}

					@Override
					public void onFail(String reason) {
						Log.e("request", "VisitorApplyDetailRequest fail : "
								+ reason);
					}
				});
		request.startRequest();
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
	
	@Override  
	public void finish() {
		Intent intent=getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(RESULT_CANCELED, intent);
		super.finish();
	}
}
