/*
 * Shows a menu of reservation categories and opens the matching order screen when a row is tapped.
 * onCreate looks up the title bar and list, wires the title buttons and an empty adapter, then
 * fills mInfos with five labels from string resources and hands them to the adapter. The same
 * mInfos list is what the row-click handler reads, so a row's position and its label stay paired.
 * onResume loads the user's avatar into the right-hand title icon.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.adapter.MyReservationAdapter;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class MyReservationMainActivity extends BaseActivity{
	private ImageView mBack;//title左侧返回按钮
	private TextView mTitle;//title
	private ImageView mLogin;//右侧按钮
	private ListView mList;
	private MyReservationAdapter mReservationAdapter;

	/**
	 * One listener serves both title buttons: back closes the screen and the icon opens the title
	 * menu.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch(id){
			case R.id.back://title 返回按钮
				finish();
				break;
			case R.id.icon://title 右侧按钮
				showMenu(v);
				break;
			}
		}
	};
	
	/**
	 * Category labels in display order; the adapter gets this list in setData, and onItemClick
	 * indexes it by the tapped row's position.
	 */
	private ArrayList<String> mInfos = new ArrayList<String>();
	
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatch goes by label text rather than by position, so reordering setData does not
			// break it. Because the comparison reads the same string resources that filled the
			// list, it works under any locale; a label that matches no branch does nothing.
			String className = mInfos.get(position);
			
			if(className.equals(getResources().getString(R.string.reservation_restaurant))){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), OrderSeatActivity.class);
				startActivity(intent);
			}else if(className.equals(getResources().getString(R.string.reservation_hotel))){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), OrderHotelActivity.class);
				startActivity(intent);
			}else if(className.equals(getResources().getString(R.string.reservation_paking))){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), OrderParkingActivity.class);
				startActivity(intent);
			}else if(className.equals(getResources().getString(R.string.reservation_washingcar))){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), OrderWashCarActivity.class);
				startActivity(intent);
			}else if(className.equals(getResources().getString(R.string.reservation_meeting))){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), OrderMeetingActivity.class);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 弹出标题栏菜单
	 * @param v
	 */
	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		menu.add("测试~");
		// The menu is anchored to the icon's parent, the title bar, not to the icon itself.
		showTitleMenu((View) v.getParent(), menu);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters: initView uses the views from findView, and setData uses the
		// adapter created in initView, so any other order dereferences null fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_my_reservation);
		findView();
		initView();
		setData();
	}
	
	protected void onResume(){
		super.onResume();
		// Runs on every return to the foreground, after initView, so the placeholder login
		// drawable is replaced by the cached avatar each time.
		ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);// 显示登陆界面用户的头像
	}
	
	/**
	 * 找到视图控件
	 */
	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
		mList = (ListView)findViewById(R.id.hotel_list);
		
	}

	/**
	 * 初始化显示数据
	 */
	private void initView() {
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setImageResource(R.drawable.back);//设置返回按钮的图片
		mTitle.setText(R.string.reservation_my_title);//设置标题
		mLogin.setImageResource(R.drawable.login);//设置右侧头像的图片
		
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		
		// The adapter starts empty; it gets its rows in setData.
		mReservationAdapter = new MyReservationAdapter(this);

		mList.setAdapter(mReservationAdapter);
		mList.setOnItemClickListener(onItemClickListener);

	}
	
	/**
	 * 设置数据
	 */
	private void setData(){
		mInfos.add(getResources().getString(R.string.reservation_restaurant));
		mInfos.add(getResources().getString(R.string.reservation_hotel));
		mInfos.add(getResources().getString(R.string.reservation_paking));
		mInfos.add(getResources().getString(R.string.reservation_washingcar));
		mInfos.add(getResources().getString(R.string.reservation_meeting));
		// notifyDataSetChanged makes the list redraw with the five rows that were just handed
		// over.
		mReservationAdapter.setReservationInfo(mInfos);
		mReservationAdapter.notifyDataSetChanged();
	}

	private void requestData() {

	}

	/**
	 * Login state changes trigger nothing here; the avatar is refreshed only in onResume.
	 */
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
		
	}

}
