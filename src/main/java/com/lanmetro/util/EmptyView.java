/*
 * Builds a centred "no data" TextView for a list or grid, attaches it to the widget's parent and
 * registers it as the widget's empty view. The widget then shows or hides the text by itself as
 * its contents change. The four builders differ only in the parameter type they accept.
 * isAppInstalled is a separate helper that asks the package manager whether a package exists.
 */
package com.lanmetro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;

public class EmptyView {
	// 为列表创建“无数据”提示视图，加入列表的父布局并设为其 emptyView

	public static View showMyListEmptyView(Context mContext, ListScrollView mListView) {
		// Each call creates a new view. Calling twice for the same list adds a second hint to the
		// parent.
		TextView emptyView = new TextView(mContext);
		// LinearLayout params are used whatever the parent's layout type, filling both dimensions.
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		emptyView.setTextColor(mContext.getResources().getColor(
				R.color.gray_dark));
		emptyView.setText(mContext.getResources().getString(R.string.common_nodata_show));
		emptyView.setTextSize(18);
		// Starts GONE; after setEmptyView, the widget switches it to visible only while it has no
		// items.
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		// The list must already sit inside a ViewGroup. With no parent, group is null and addView
		// throws.
		ViewGroup group = (ViewGroup) mListView.getParent();
		// addView appends the hint as the parent's last child, so its position depends on the
		// parent's layout rules.
		group.addView(emptyView);
		mListView.setEmptyView(emptyView);
		return emptyView;
	}

	/**
	 * Same construction as above, for a plain ListView.
	 */
	public static View showListViewEmptyView(Context mContext, ListView mListView) {
		TextView emptyView = new TextView(mContext);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		emptyView.setTextColor(mContext.getResources().getColor(
				R.color.gray_dark));
		emptyView.setText(mContext.getResources().getString(R.string.common_nodata_show));
		emptyView.setTextSize(18);
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		ViewGroup group = (ViewGroup) mListView.getParent();
		group.addView(emptyView);
		mListView.setEmptyView(emptyView);
		return emptyView;
	}
	/**
	 * Same construction, for a GridView.
	 */
	public static View showGridViewEmptyView(Context mContext, GridView mListView) {
		TextView emptyView = new TextView(mContext);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		emptyView.setTextColor(mContext.getResources().getColor(
				R.color.gray_dark));
		emptyView.setText(mContext.getResources().getString(R.string.common_nodata_show));
		emptyView.setTextSize(18);
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		ViewGroup group = (ViewGroup) mListView.getParent();
		group.addView(emptyView);
		mListView.setEmptyView(emptyView);
		return emptyView;
	}

	/**
	 * Same construction, for MyGridView.
	 */
	public static View showGridEmptyView(Context mContext, MyGridView mListView) {
		TextView emptyView = new TextView(mContext);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		emptyView.setTextColor(mContext.getResources().getColor(
				R.color.gray_dark));
		emptyView.setText(mContext.getResources().getString(R.string.common_nodata_show));
		emptyView.setTextSize(18);
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		ViewGroup group = (ViewGroup) mListView.getParent();
		group.addView(emptyView);
		mListView.setEmptyView(emptyView);
		return emptyView;
	}
	
	/**
	 * getPackageInfo with flag 0 throws NameNotFoundException when the package is absent; that
	 * case maps to false, and any returned info maps to true.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		 PackageInfo packageInfo;
		  try {
			   packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		  } catch (PackageManager.NameNotFoundException e) {
			   packageInfo = null;
			   e.printStackTrace();
		  }
		  if (packageInfo == null) {
			  return false;
		  } else {
			  return true;
	  }
	}
}
