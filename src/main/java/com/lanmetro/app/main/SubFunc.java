/*
 * Builds the tile lists of the public service and property service folders and routes a tap on any
 * of their tiles to its screen. The constructor fills publicInfos and propertyInfos from
 * resources, and the getters hand them out. The listener from getItemClickListener matches a
 * tapped FunctionInfo by name against the same string resources. Traffic, car wash, parking, car
 * rental and meeting room tiles open their activity directly. Every other tile first asks
 * GreenlandApplication whether the user is logged in. If not, it starts LoginActivity for a
 * result, using that feature's request code.
 */
package com.lanmetro.app.main;

import android.content.Intent;
import android.content.res.Resources;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.BicycleActivity;
import com.lanmetro.app.canteen.CanteenMainActivity;
import com.lanmetro.app.carrental.CarSearchFilterActivity;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.lost.LostActivity;
import com.lanmetro.app.main.mainfunc.FunctionInfo;
import com.lanmetro.app.main.mainfunc.MainFunctionView;
import com.lanmetro.app.meetting.MeettingActivity;
import com.lanmetro.app.notify.NotifyMainActivity;
import com.lanmetro.app.park.ParkListActivity;
import com.lanmetro.app.purchaseagent.PurchaseMainActivity;
import com.lanmetro.app.repair.RepairMainActivity;
import com.lanmetro.app.traffic.TrafficMapActivity;
import com.lanmetro.app.visitor.VisitorActivity;
import com.lanmetro.app.washcar.CarWashListActivity;

import java.util.ArrayList;

public class SubFunc {

	/**
	 * Request codes sent with LoginActivity, so the result Android delivers back to MainActivity
	 * identifies which feature asked for login; for example, a logged-out tap on lost-and-found
	 * sends 2. Each gated feature has its own value, and they must stay distinct from one another.
	 */
	private static final int PROPERTY = 1;
	private static final int LOST = 2;
	private static final int PURCHASE = 3;
	private static final int NOTE = 4;
	private static final int VISITOR = 5;
	private static final int EAT = 6;
	private static final int BICYCLE = 8;

	/**
	 * Dispatch on the tile's name text; a name matching no branch is ignored, and mContextActivity
	 * is read only at tap time, after the constructor has set it.
	 */
	private MainFunctionView.OnItemClickListener onSubItemClickListener = new MainFunctionView.OnItemClickListener() {

		public void onItemClick(FunctionInfo subInfo) {
			if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_bicykle_rent))) {
				// 公共设施:自行车租赁
				Intent intent = new Intent();
				// A logged-in user goes straight to BicycleActivity; otherwise the same Intent is
				// pointed at LoginActivity and started for a result with BICYCLE (8), and the
				// feature itself is not opened by this tap.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity,
							BicycleActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent,
							BICYCLE);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_traffic_status))) {
				// 公共设施:交通状况
				Intent intent = new Intent();
				// No login check here, unlike bicycle rent above; this holds for every public tile
				// except bicycle rent.
				intent.setClass(mContextActivity, TrafficMapActivity.class);
				mContextActivity.startActivity(intent);
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_car_wash_order))) {
				// 公共设施:洗车预订
				Intent intent = new Intent();
				intent.setClass(mContextActivity, CarWashListActivity.class);
				mContextActivity.startActivity(intent);
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_park))) {
				// 公共设施:停车场
				Intent intent = new Intent();
				intent.setClass(mContextActivity, ParkListActivity.class);
				mContextActivity.startActivity(intent);
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_visitor))) {
				// 物业服务:访客预约
				Intent intent = new Intent();
				// Same login gate as bicycle rent; a logged-out tap sends request code VISITOR
				// (5).
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity, VisitorActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent,
							VISITOR);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_eatry))) {
				// 物业服务:提前订餐
				Intent intent = new Intent();
				// Logged-out tap sends EAT (6); logged-in users open CanteenMainActivity.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity,
							CanteenMainActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent, EAT);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_car_rent))) {
				// 公共设施:租车
				Intent intent = new Intent();
				// Car rental opens CarSearchFilterActivity directly, without a login check.
				intent.setClass(mContextActivity, CarSearchFilterActivity.class);
				mContextActivity.startActivity(intent);
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_meet_room))) {
				// 公共设施:会议室
				Intent intent = new Intent();
				intent.setClass(mContextActivity, MeettingActivity.class);
				mContextActivity.startActivity(intent);
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_note))) {
				// 物业服务:通知
				Intent intent = new Intent();
				// Logged-out tap sends NOTE (4); logged-in users open NotifyMainActivity.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity,
							NotifyMainActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent, NOTE);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_purchase))) {
				// 物业服务：到店购
				Intent intent = new Intent();
				// Logged-out tap sends PURCHASE (3); logged-in users open PurchaseMainActivity.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity,
							PurchaseMainActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent, PURCHASE);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_property))) {
				// 物业服务：物业报修
				Intent intent = new Intent();
				// Logged-out tap sends PROPERTY (1); logged-in users open RepairMainActivity.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity, RepairMainActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent, PROPERTY);
				}
			} else if (subInfo.name.equals(mContextActivity
					.getString(R.string.sub_lose))) {
				// 物业服务：失物招领
				Intent intent = new Intent();
				// Logged-out tap sends LOST (2); logged-in users open LostActivity.
				if (GreenlandApplication.getInstance().haveLogined()) {
					intent.setClass(mContextActivity, LostActivity.class);
					mContextActivity.startActivity(intent);
				} else {
					intent.setClass(mContextActivity, LoginActivity.class);
					mContextActivity.startActivityForResult(intent, LOST);
				}
			}
		}
	};
	/**
	 * All six property tiles require login, while among the six public tiles only bicycle rent
	 * does.
	 */
	ArrayList<FunctionInfo> propertyInfos = new ArrayList<FunctionInfo>();
	ArrayList<FunctionInfo> publicInfos = new ArrayList<FunctionInfo>();

	MainActivity mContextActivity;

	/**
	 * mContextActivity must be set first because both init methods call getString on it; the two
	 * lists are built independently, so their call order does not matter.
	 */
	public SubFunc(MainActivity context) {
		mContextActivity = context;
		Resources res = context.getResources();
		initPublicService(res);
		initPropertyService(res);
	}

	public MainFunctionView.OnItemClickListener getItemClickListener() {
		return onSubItemClickListener;
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes affect what this object
	 * holds.
	 */
	public ArrayList<FunctionInfo> getPropertyService() {
		return propertyInfos;
	}

	public ArrayList<FunctionInfo> getPublicService() {
		return publicInfos;
	}

	/**
	 * Adds set the list order: repair, meal, lost-and-found, visitor, notices, purchase. Each name
	 * comes from the same resource the listener compares, so a tile's branch keeps matching if its
	 * block is moved.
	 */
	private void initPropertyService(Resources res) {
		FunctionInfo info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.propertt_modify_button);
		info.name = mContextActivity.getString(R.string.sub_property);
		propertyInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.eat_button);
		info.name = mContextActivity.getString(R.string.sub_eatry);
		propertyInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.lost_button);
		info.name = mContextActivity.getString(R.string.sub_lose);
		propertyInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.visitor_button);
		info.name = mContextActivity.getString(R.string.sub_visitor);
		propertyInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.notice_public_button);
		info.name = mContextActivity.getString(R.string.sub_note);
		propertyInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.property_shop);
		info.name = mContextActivity.getString(R.string.sub_purchase);
		propertyInfos.add(info);
	}

	/**
	 * Adds set the list order: traffic, bicycle rent, car wash, parking, car rental, meeting room;
	 * only the bicycle tile leads to a login-gated branch.
	 */
	private void initPublicService(Resources res) {
		FunctionInfo info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_traffic_bg);
		info.name = mContextActivity.getString(R.string.sub_traffic_status);
		publicInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_bike_bg);
		info.name = mContextActivity.getString(R.string.sub_bicykle_rent);
		publicInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_washing_bg);
		info.name = mContextActivity.getString(R.string.sub_car_wash_order);
		publicInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_park_bg);
		info.name = mContextActivity.getString(R.string.sub_park);
		publicInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_rent_bg);
		info.name = mContextActivity.getString(R.string.sub_car_rent);
		publicInfos.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.sub_func_meeting_bg);
		info.name = mContextActivity.getString(R.string.sub_meet_room);
		publicInfos.add(info);
	}

}
