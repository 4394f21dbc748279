/*
 * Drives the meeting-room booking list. It shows a selected date, asks the server for one page of
 * rooms for that date, and hands each page to the embedded MeetingListView. The date label is the
 * shared state: requestData and setData read the date back from the label's text up to the first
 * space, so the label must be written as date, space, weekday. pageNum and totalPage track paging.
 * Pull-down and a new date restart at page 0, and pull-up asks for the next page until the last
 * one the server reported.
 */
package com.lanmetro.app.meetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.meetting.info.MeettingMainInfo;
import com.lanmetro.app.meetting.info.MeettingRequestInfo;
import com.lanmetro.netapi.meetting.MeettingMainRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeettingActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private ImageView login;
	private TextView date0;
	private MeetingListView list0;
	private PullToRefreshListView list2;
	private String date; 

	/**
	 * Shared by the back arrow, the title-bar icon and the date label, and dispatched by view id;
	 * back also opens the main screen after closing this one.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				gotoBackHomePage();
				break;
			case R.id.icon:
				showMenu(v);
				break;
			case R.id.date_0:
				selectOrderData();
				break;
			default:
				break;
			}
		}
	};

	private void showMenu(final View v) {

		ArrayList<String> array = new ArrayList<String>();

		// Anchors the menu on the icon's parent view; the item list passed is empty.
		showTitleMenu((View) v.getParent(), array);

	}
	
	private int FIRSTTIME = 1;
	private int pageNum = 0;//页数以0计数

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}
	
	private void selectOrderData(){
		final SinglePickerDialog dialog = new SinglePickerDialog(MeettingActivity.this);
		final DateGenerator generator = new DateGenerator();
		dialog.setTitle(R.string.order_time_park);
		String[] times = generator.getDateRange();


		// The picker starts on today until a date has been confirmed, then on the confirmed one;
		// date stays null until the first confirm.
		int index = generator.getTodayIndex();
		if(date != null){
			index = generator.getCurrentDayIndex(date);
		}

		dialog.setRange(times,index);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			public void onSureClick(int index) {
				// Saved before the label is rewritten, so the reload below only happens when the
				// visible date really changes.
				String primaryDate = date0.getText().toString();
				date = generator.getCurrentDay(index);
				Date dateTemp = DateUtil.formatChinaYYYYMMDDToDate(date);
				String week = DateUtil.getChinaWeekDay(dateTemp);
				date0.setText(date+" "+week);
				dialog.dismiss();
				// Picking the same day again keeps the loaded pages; a new day restarts from page
				// 0.
				if(!date0.getText().toString().equals(primaryDate)){
					pageNum = 0;
					requestData(pageNum);
				}
			}
		});
		dialog.show();
	}
	
	private void gotoBackHomePage(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	
	private void initNextListInfo()
	{
		
		requestData(pageNum);
		
	}
	
	private void initPrevListInfos()
	{
		
		requestData(0);
		
	}
	
	/**
	 * Produces the same date-space-weekday form that selectOrderData writes, which requestData and
	 * setData rely on when they split on the space.
	 */
	private String formatDateString(Date date){
		String dateStr = DateUtil.formatDateToChinaYYYYMMDD(date);
		dateStr += " ";
		dateStr += DateUtil.getChinaWeekDay(date);
		return dateStr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meetting);
		findAllViews();
		initViewFunc();
		pageNum = 0;
		requestData(pageNum);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a login made in another screen, such as the one opened from
		// a list tap, updates the icon on return.
		boolean islogined = GreenlandApplication.getInstance().haveLogined();
		if (!islogined) {
			login.setImageResource(R.drawable.login);
		} else {
			ImgCacheUtil.getInstance().setImage(login,
					GreenlandApplication.getInstance().getUserInfo().head_img);
		}
	}

	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		login.setOnClickListener(clickListener);
		date0.setOnClickListener(clickListener);
		title.setText(R.string.mettingTitle);
		title.getPaint().setFakeBoldText(true);
		Date newDate = new Date();
		date0.setText(formatDateString(newDate));
		// BOTH turns on pull-down to reload and pull-up to load more.
		list2.setMode(PullToRefreshBase.Mode.BOTH);
		list2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum = 0;
				requestData(pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pages count from 0, so with totalPage 3 the last page is 2: at pageNum 2 the
				// test 2 < 2 fails and the last-page toast shows. Before any response totalPage is
				// 0, so every pull-up lands in the else branch.
				if(pageNum < totalPage - 1){
					pageNum ++;
					requestData(pageNum);
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.general_last_page), Toast.LENGTH_SHORT).show();
					// The refresh end runs from a posted message instead of inside this callback;
					// an uptime of 20 ms is already past, so the message is delivered on the next
					// pass of the message loop.
					new Handler(){
						public void handleMessage(Message msg) {
							list2.onRefreshComplete();
						};
					}.sendEmptyMessageAtTime(0, 20);
				}
			}
		});
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);

		date0 = (TextView) findViewById(R.id.date_0);

		list0 = (MeetingListView) findViewById(R.id.list_0);
		// Looked up inside list0's inflated layout, so this is the same list that MeetingListView
		// fills and handles clicks for.
		list2 = (PullToRefreshListView) list0.findViewById(R.id.metting_listview);
	}

	//请求服务器数据
	private void requestData(final int pageNum){
		// Only the text before the first space is the date; the weekday after it is dropped.
		String date = date0.getText().toString().split(" ")[0];
		date = DateUtil.changeToChinaDate3(date);
		Log.e("date0.getText().toString()", date0.getText().toString().split(" ")[0]);
		MeettingMainRequest request = new MeettingMainRequest(this, date, pageNum, new MeettingMainRequest.OnMeettingMainListener() {
			
			@Override
			public void onSuccess(MeettingRequestInfo mInfos) {
				// Every success refreshes the page count, so the pull-up limit follows the latest
				// server answer.
				totalPage = mInfos.totalPage;
				// Uses the page number this request was made for, captured from the final
				// parameter, not the field, which may have moved since.
				setData(mInfos.meetroomList, null, pageNum);
				list2.onRefreshComplete();
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("Request", "MeettingMainRequest fial : "+msg);
				// A failed later page is requested again on the next pull-up.
				if(pageNum > 0 && pageNum == MeettingActivity.this.pageNum){
					MeettingActivity.this.pageNum--;
				}
				list2.onRefreshComplete();
			}
		});
		request.startRequest();
	}
	
	/**
	 * Page count from the last successful response; stays 0 until one arrives.
	 */
	private int totalPage;

	// 开始刷新数据
	protected void setData(ArrayList<MeettingMainInfo> mInfos, MeetingListView listview, int pageNum) {
		MeetingListView list0 = this.list0;
		// Re-read from the label when the response arrives and passed on so the list can send it
		// to the detail screen.
		String sendDate = date0.getText().toString().split(" ")[0];
		sendDate = DateUtil.changeToChinaDate3(sendDate);
		if (FIRSTTIME == 1) {
			list0.setTestData(mInfos,sendDate, pageNum);
		} else {
			this.list0.setTestData(mInfos, sendDate, pageNum);
		}
	}
	
	/*
	 * 创建测试数据
	 */
	private ArrayList<MeettingMainInfo> setTestData(ArrayList<MeettingMainInfo>mInfos)
	{
		MeettingMainInfo info1 = new MeettingMainInfo();
		info1.id = "1";
		info1.name = "1号会议室";
		info1.am_available = true;
		info1.pm_available = false;
		info1.capacity = "30";
		ArrayList<String>list1= new ArrayList<String>();
		list1.add("麦克风");
		list1.add("传真机");
		list1.add("PC");
		list1.add("投影");
		info1.device = list1;
		mInfos.add(info1);
		
		MeettingMainInfo info2 = new MeettingMainInfo();
		info2.id = "2";
		info2.name = "2号会议室";
		info2.am_available = true;
		info2.pm_available = false;
		info2.capacity = "40";
		ArrayList<String>list2= new ArrayList<String>();
		list2.add("WIFI");
		list2.add("语音");
		list2.add("电脑");
		list2.add("投影");
		info2.device = list2;
		mInfos.add(info2);
		
		MeettingMainInfo info3 = new MeettingMainInfo();
		info3.id = "3";
		info3.name = "3号会议室";
		info3.am_available = true;
		info3.pm_available = false;
		info3.capacity = "50";
		ArrayList<String>list3= new ArrayList<String>();
		list3.add("WIFI");
		list3.add("语音");
		list3.add("电脑");
		list3.add("投影");
		info3.device = list3;
		mInfos.add(info3);
		
		return mInfos;
	}
	/*
	 * 格式化日期
	 */
	public static String getWeek(Date date) {
		// The EEEE pattern gives the full weekday name in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		String week = sdf.format(date);
		return week;
	}
}
