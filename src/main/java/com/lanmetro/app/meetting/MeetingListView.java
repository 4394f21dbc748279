/*
 * Shows the meeting-room list for one date inside a frame. It inflates a layout holding a
 * pull-to-refresh list, turns each server entry into a Meetting row for a MeettingAdapter, and
 * opens a detail screen when a row is tapped. Data comes in only through setTestData, where the
 * caller's page number decides whether to replace or append. The infos and meettings lists grow
 * side by side, so a row's position also finds the raw entry whose id and name go to the detail
 * screen.
 */
package com.lanmetro.app.meetting;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.meetting.adapter.MeettingAdapter;
import com.lanmetro.app.meetting.info.MeettingMainInfo;
import com.lanmetro.app.meetting.model.Meetting;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MeetingListView extends FrameLayout{

	/**
	 * Rows built for the adapter, kept in the same order as infos so that both are indexed alike.
	 */
	private List <Meetting> meettings = new ArrayList<Meetting>(); 
	private MeettingAdapter adapter;
	private PullToRefreshListView listview;
	private Context mContext;
	private ArrayList<MeettingMainInfo> infos = new ArrayList<MeettingMainInfo>();
	/**
	 * Date of the loaded page, sent with every detail request; overwritten on each setTestData
	 * call.
	 */
	private String date;
	
	
	public MeetingListView(Context context,AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	public MeetingListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public MeetingListView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_meeting_listview, null);
		addView(view);
		
		listview = (PullToRefreshListView)view.findViewById(R.id.metting_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Without a login only the login screen opens; the user has to tap the row again
				// afterwards to reach the details.
				boolean islogined = GreenlandApplication.getInstance().haveLogined();
				if(!islogined){
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					return ;
				}else{
					intent.setClass(mContext, MeetingDetailActivity.class);
					// Row positions run one ahead of the entry index here: position 1 opens
					// infos[0].
					intent.putExtra("id", infos.get(position-1).id);
					intent.putExtra("name", infos.get(position-1).name);
					intent.putExtra("date", date);
					mContext.startActivity(intent);
				}
			}
		});
	}
	
	public void setTestData(ArrayList<MeettingMainInfo> mInfos, String date, int pageNum){
		this.date = date;
		// Page 0 means a fresh load, so both lists are emptied before adding; any other page
		// appends to what is already shown.
		if(pageNum == 0){
			meettings.clear();
			infos.clear();
		}
		infos.addAll(mInfos);
		adapter = new MeettingAdapter(mContext);
		for (int i = 0; i < mInfos.size(); i++) {
			// Each recognised device name ORs in its own bit, so order and repeats do not change
			// the mask and unknown names add nothing; a device list of "麦克风" and "PC" gives
			// 0x02|0x10 = 0x12.
			int mdev = 0x00;
			for (int j = 0; j < mInfos.get(i).device.size(); j++) {
				List<String> list  = mInfos.get(i).device;
				if("麦克风".equals(list.get(j))){
					mdev = mdev|0x02;
				}else if("PC".equals(list.get(j))){
					mdev = mdev|0x10;
				}else if("投影".equals(list.get(j))){
					mdev = mdev|0x04;
				}else if("传真机".equals(list.get(j))){
					mdev = mdev|0x20;
				}
			}
			
			Meetting meetting = new Meetting(mContext, mInfos.get(i).img_url, mInfos.get(i).name, mdev, mInfos.get(i).am_available, mInfos.get(i).pm_available, mInfos.get(i).capacity);
			meettings.add(meetting);
		}
		
		// The adapter receives the whole accumulated list, not just this page, so earlier pages
		// stay visible after a load-more.
		adapter.setData(meettings);
		adapter.notifyDataSetChanged();
		listview.setAdapter(adapter);
	}
	
}
