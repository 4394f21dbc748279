/*
 * Builds the two lists of feature tiles for the main screen and turns a tap on any tile into
 * navigation. The constructor fills infos0 and infos1 from the activity's resources. Callers read
 * the lists through getFunc0 and getFunc1. The listener from getItemClickListener later maps a
 * tapped FunctionInfo back to its target by comparing its name with the same string resources. Two
 * tiles hand off to folder methods on MainActivity, one starts a separately installed app, and the
 * rest start activities of this app.
 */
package com.lanmetro.app.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.coupon.RewriteCouponMainActivity;
import com.lanmetro.app.food.FoodMainActivity;
import com.lanmetro.app.hotel.HotelActivity;
import com.lanmetro.app.main.mainfunc.FunctionInfo;
import com.lanmetro.app.main.mainfunc.MainFunctionView;
import com.lanmetro.app.movie.MovieActivity;
import com.lanmetro.app.shopping.ShoppingMainActivity;
import com.lanmetro.util.EmptyView;

import java.util.ArrayList;

public class MainFunc {

	/**
	 * First list, filled by initFunction0 in this insertion order: office app, public service,
	 * property management, hotel booking; infos1 holds movie, shopping, food and coupon.
	 */
	ArrayList<FunctionInfo> infos0 = new ArrayList<FunctionInfo>();
	ArrayList<FunctionInfo> infos1 = new ArrayList<FunctionInfo>();

	/**
	 * Dispatch keys on the tile's name text, so a tile reacts only if its name equals one of the
	 * strings below; a name matching none does nothing. mContextActivity is read at tap time, so
	 * it is already set even though this field is initialised before the constructor body runs.
	 */
	private MainFunctionView.OnItemClickListener onItemClickListener = new MainFunctionView.OnItemClickListener() {

		public void onItemClick(FunctionInfo info) {
			if (info.name.equals(mContextActivity.getString(R.string.main_hotel_book))) {
				Intent intent = new Intent();
				intent.setClass(mContextActivity, HotelActivity.class);
				mContextActivity.startActivity(intent);
			} else if (info.name.equals(mContextActivity.getString(R.string.main_movie_ticket))) {
				Intent intent = new Intent();
				intent.setClass(mContextActivity, MovieActivity.class);
				mContextActivity.startActivity(intent);
			} else if (info.name.equals(mContextActivity.getString(R.string.main_oa))) {
				// When the package check returns false only a toast is shown; otherwise the other
				// app's login screen is started by explicit component with the MAIN action and
				// LAUNCHER category.
				boolean isStall = EmptyView.isAppInstalled(mContextActivity, "com.lanmetro.oa.app");
				if(!isStall){
					Toast.makeText(mContextActivity,
							 mContextActivity.getResources().getString(R.string.install_oa),
							 Toast.LENGTH_SHORT).show();
				}else {		
		           Intent intent = new Intent("android.intent.action.MAIN");
		           intent.addCategory("android.intent.category.LAUNCHER");
		           ComponentName cn = new ComponentName("com.lanmetro.oa.app",
								"com.lanmetro.oa.app.LoginActivity");
		           intent.setComponent(cn);
		           mContextActivity.startActivity(intent);
				}

			} else if (info.name.equals(mContextActivity.getString(R.string.main_shopping))) {
				Intent intent = new Intent();
				intent.setClass(mContextActivity, ShoppingMainActivity.class);
				mContextActivity.startActivity(intent);
			} else if (info.name.equals(mContextActivity.getString(R.string.main_food))) {
				Intent intent = new Intent();
				intent.setClass(mContextActivity, FoodMainActivity.class);
				mContextActivity.startActivity(intent);
			} else if (info.name.equals(mContextActivity.getString(R.string.main_coupon))) {
				Intent intent = new Intent();
				intent.setClass(mContextActivity, RewriteCouponMainActivity.class);
				mContextActivity.startActivity(intent);
			} else if (info.name.equals(mContextActivity.getString(R.string.main_public_service))) {
				// The public service and property management tiles open folders owned by
				// MainActivity instead of starting an activity here.
				openPublicServiceFloder();
			} else if (info.name.equals(mContextActivity.getString(R.string.main_property_management))) {
				openPropertyServiceFloder();
			}
		}
	};
	/**
	 * Owning activity, used for string lookup, drawables and every startActivity call in this
	 * class.
	 */
	MainActivity mContextActivity;

	public MainFunc(MainActivity context) {
		// Must be assigned before the init methods run, because they call getString on it.
		mContextActivity = context;
		Resources res = context.getResources();
		initFunction0(res);
		initFunction1(res);
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes affect what this object
	 * holds.
	 */
	public ArrayList<FunctionInfo> getFunc0() {
		return infos0;
	}

	public ArrayList<FunctionInfo> getFunc1() {
		return infos1;
	}

	public MainFunctionView.OnItemClickListener getItemClickListener() {
		return onItemClickListener;
	}

	/**
	 * Each tile's name comes from the same string resource that onItemClick compares against, so
	 * changing the resource id in only one place stops that tile from responding.
	 */
	private void initFunction0(Resources res) {
		FunctionInfo info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.office_main_button);
		info.name = mContextActivity.getString(R.string.main_oa);
		infos0.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.main_func_service_bg);
		info.name = mContextActivity.getString(R.string.main_public_service);
		infos0.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.meeting_main_button);
		info.name = mContextActivity
				.getString(R.string.main_property_management);
		infos0.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.hotel_main_button);
		info.name = mContextActivity.getString(R.string.main_hotel_book);
		infos0.add(info);
	}

	private void initFunction1(Resources res) {
		FunctionInfo info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.movie_main_button);
		info.name = mContextActivity.getString(R.string.main_movie_ticket);
		infos1.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.shopping_main_button);
		info.name = mContextActivity.getString(R.string.main_shopping);
		infos1.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.main_func_food);
		info.name = mContextActivity.getString(R.string.main_food);
		infos1.add(info);

		info = new FunctionInfo();
		info.icon = res.getDrawable(R.drawable.main_func_coupon_bg);
		info.name = mContextActivity.getString(R.string.main_coupon);
		infos1.add(info);
	}
	
	/**
	 * Protected forwarder to MainActivity, so a subclass can redirect what the property tile
	 * opens.
	 */
	protected void openPropertyServiceFloder() {
		mContextActivity.openPropertyServiceFloder();

	}

	protected void openPublicServiceFloder() {
		mContextActivity.openPublicServiceFloder();
	}
}
