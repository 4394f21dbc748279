/*
 * Shows one car-wash merchant: its summary, address, service hours, phone number, a picture
 * carousel and a list of services with prices. onCreate reads the merchant name into the title and
 * the ID extra into requestId, then calls requestData, which sends that ID in a
 * WashCarDetailRequest. On success, setWashCarDetailInfo fills the text views, passes the image
 * URLs to the AdView and adds the service entries to the service container. The order button opens
 * OrderCarWashActivity for a logged-in user and otherwise goes to login, forwarding the name, ID
 * and price this screen received.
 */
package com.lanmetro.app.washcar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.washcar.info.ServiceInfo;
import com.lanmetro.app.washcar.info.WashCarDetailInfo;
import com.lanmetro.netapi.washCar.WashCarDetailRequest;
import com.lanmetro.netapi.washCar.WashCarDetailRequest.OnWashCarDetailRequestListener;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.advertise.AdInfo;
import com.lanmetro.util.advertise.AdView;
import com.lanmetro.util.advertise.AdView.AdViewType;

import java.util.ArrayList;
import java.util.List;

public class MerchantInfoActivity extends BaseActivity{
	
	private TextView title;
	
	private ImageView back;
	
	private ImageView icon;
	
	private AdView adView;
	
	private TextView summary;
	
	private TextView infoAddress;
	
	private TextView infoTel;
	
	private TextView infoDate;
	
	private Button order;
	
	private LinearLayout container;
	
	private String requestId;
	
	private ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
	
	private ArrayList<ServiceInfo> serInfos = new ArrayList<ServiceInfo>();
	
	/**
	 * Only a logged-in user reaches the order form, because the later confirm step reads that
	 * user's token.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order:
				if (GreenlandApplication.getInstance().haveLogined()) {
					gotoOrderActivity();
				}else{
					gotoLogin();
				}
				break;
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				showMenu(v);
				break;
			default:
				break;
			}
		}
	};
	
	private void showMenu(View view) {
		showTitleMenu((View) view.getParent(),null);
	}
	
	private void findAllViews(){
		back = (ImageView) findViewById(R.id.back);
		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		adView = (AdView) findViewById(R.id.ad_view);
		summary = (TextView) findViewById(R.id.summary);
		infoAddress = (TextView) findViewById(R.id.info_address);
		infoTel = (TextView) findViewById(R.id.info_tel);
		infoDate = (TextView) findViewById(R.id.info_fax);
		order = (Button) findViewById(R.id.order);
		container = (LinearLayout) findViewById(R.id.merchant_service_container);
	}
	
	private void initViewFunc(){
		Intent intent = getIntent();
		title.setText(intent.getStringExtra("name"));
		requestId  = intent.getStringExtra("ID");
		title.getPaint().setFakeBoldText(true);
		adView.setAdViewType(AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE);
		order.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		icon.setOnClickListener(clickListener);
	}
	
	/**
	 * The ID arrives from the list under the key "ID" but is passed on as "id", the key
	 * OrderCarWashActivity reads. The price extra is forwarded unchanged for the confirm screen.
	 */
	protected void gotoOrderActivity(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), OrderCarWashActivity.class);
		intent.putExtra("name", title.getText().toString());
		intent.putExtra("id", requestId);
		intent.putExtra("price", getIntent().getStringExtra("price"));
		startActivity(intent);
	}
	
	/**
	 * initViewFunc must run before requestData because it is what sets requestId from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_info);
		findAllViews();
		initViewFunc();
		requestData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!GreenlandApplication.getInstance().haveLogined()) {
			icon.setImageResource(R.drawable.login);
		}else{
			ImgCacheUtil.getInstance().setImage(icon, GreenlandApplication.getInstance().getUserInfo().head_img);
		}
	}
	
	/**
	 * Only the <p> and </p> tags are stripped from the introduction, so "<p>Open daily</p>" shows
	 * as "Open daily" while any other markup stays as text. A null or empty introduction leaves
	 * the summary blank.
	 */
	private void setWashCarDetailInfo(WashCarDetailInfo info){
		String summru = "";
		if (info.introduce!=null&&!info.introduce.isEmpty()) {
			summru = info.introduce;
			if (summru.contains("<p>")) {
				summru = summru.replace("<p>", "");
			}
			if (summru.contains("</p>")) {
				summru = summru.replace("</p>", "");
			}
		}
		summary.setText(summru);
		infoAddress.setText(info.address);
		infoDate.setText(info.service_time);
		infoTel.setText(info.tel);
		setAdViewData(info.img_urls);
		setServiceData(info.service);
		
	}
	
	/**
	 * adInfos is cleared first so that the images from repeated responses do not pile up. Each URL
	 * becomes one AdInfo, and an empty list hides the carousel instead of setting it.
	 */
	private void setAdViewData(List<String> adViewInfos){
		adInfos.clear();
		for (int i = 0; i < adViewInfos.size(); i++) {
			AdInfo info = new AdInfo();
			info.imageUrl = adViewInfos.get(i);
			adInfos.add(info);
		}
		if (adInfos.size() == 0) {
			adView.setVisibility(View.GONE);
		}else {
			adView.setAdInfos(adInfos);
		}
	}
	
	/**
	 * Each service gets its own inflated row, filled with its project, content and fee texts, and
	 * the row is appended to the container.
	 */
	private void setServiceData(List<ServiceInfo> service){
		serInfos.clear();
		Log.e("",""+service.size());
		serInfos.addAll(service);
		for (int i = 0; i < serInfos.size(); i++) {
			ServiceInfo info = serInfos.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.wash_car_merchant_service_item, null);
			TextView project = (TextView) view.findViewById(R.id.merchant_service_project);
			TextView content = (TextView) view.findViewById(R.id.merchant_service_content);
			TextView price = (TextView) view.findViewById(R.id.merchant_service_price);
			project.setText(info.wash_item);
			content.setText(info.item_content);
			price.setText(info.item_fee);
			container.addView(view);
		}
		
	}

	@Override
	public void loginSuccess() {}

	@Override
	public void logoutSuccess() {}
	
	private void requestData(){
		WashCarDetailRequest request = new WashCarDetailRequest(this, requestId, new OnWashCarDetailRequestListener() {
			@Override
			public void onSuccess(WashCarDetailInfo result) {
				setWashCarDetailInfo(result);
			}
			
			@Override
			public void onFail(String cause) {
				Log.e("Request", "WashCarDetailRequest Fail : "+cause);
			}
		});
		request.startRequest();
	}
}
