/*
 * Shows one meeting room's details and time slots for one date, and starts a booking from a free
 * slot. The room id and date come in as intent extras, and requestData sends them through
 * MeettingDetailRequest. On success, setData fills in the capacity, address, date, device labels
 * and slot list. The slot adapter is built in initViewFunc but attached to the list only when data
 * arrives. onResume refreshes the header icon to match the login state.
 */
package com.lanmetro.app.meetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.meetting.adapter.MeetingDetailDateAdapter;
import com.lanmetro.app.meetting.info.MeetingDetailInfo;
import com.lanmetro.app.meetting.info.MeettingDetailListInfo;
import com.lanmetro.app.meetting.info.OrderedInfo;
import com.lanmetro.netapi.meetting.MeettingDetailRequest;
import com.lanmetro.util.EmptyView;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingDetailActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private ImageView login;
	private TextView meettingLocation;
	private TextView todayTime;
	private TextView capacity;
	private View microphoneDiv;
	private View projectorDiv;
	private View securityDiv;
	private TextView security;
	private TextView projector;
	private TextView microphone;
	private TextView vedio;
	private TextView wifi;
	private ListScrollView mListView;
	private MeetingDetailDateAdapter mAdapter;
	private LinearLayout layout;
	private TextView titleSecond;

	private void showMenu(View v) {
		// The menu is anchored on the tapped icon's parent view, and the second argument is passed
		// as null.
		showTitleMenu((View) v.getParent(), null);
	}

	public void setCapacity(int i) {
		String capacityStr = getString(R.string.meeting_capacity, i);
		SpannableString finalStr = new SpannableString(capacityStr);
		// Colors as many leading characters as i has digits, which assumes the resource puts the
		// number first. For i = 15, characters 0 and 1 turn orange.
		finalStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, (i + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		capacity.setText(finalStr);
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);
		meettingLocation = (TextView) findViewById(R.id.meetting_location);
		todayTime = (TextView) findViewById(R.id.today_time);
		microphoneDiv = (View) findViewById(R.id.microphone_div);
		projectorDiv = (View) findViewById(R.id.projector_div);
		securityDiv = (View) findViewById(R.id.security_div);
		vedio = (TextView) findViewById(R.id.vedio);
		security = (TextView) findViewById(R.id.security);
		projector = (TextView) findViewById(R.id.projector);
		microphone = (TextView) findViewById(R.id.microphone);
		capacity = (TextView) findViewById(R.id.capacity);
		mListView = (ListScrollView) findViewById(R.id.list);
		EmptyView.showMyListEmptyView(MeetingDetailActivity.this, mListView);
		layout = (LinearLayout) findViewById(R.id.layout);
		// Searched inside layout, so it finds the title view within that container, which can
		// differ from the one stored in title.
		titleSecond = (TextView) layout.findViewById(R.id.title);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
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
	private String date;
	private String id;
	/**
	 * Only setTestData fills it; item clicks read the slots shown, from mAdapter.
	 */
	private ArrayList<MeettingDetailListInfo> infos = new ArrayList<MeettingDetailListInfo>();

	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		// The page title is the room name passed in as the name extra.
		title.setText(getIntent().getStringExtra("name"));
		title.getPaint().setFakeBoldText(true);
		titleSecond.setText("会议详情");
		titleSecond.setTextColor(0xFF000000);
		titleSecond.setTextSize(16);
		titleSecond.getPaint().setFakeBoldText(true);
		login.setOnClickListener(clickListener);
		// Created here so item clicks can read from it, but it is only filled and attached to the
		// list in setData.
		mAdapter = new MeetingDetailDateAdapter(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderedInfo slot = (OrderedInfo) mAdapter.getItem(position);
				// Only a free slot can be booked, as with its picture in MeetingDetailDateAdapter.
				if (!"空闲".equals(slot.name)) {
					return;
				}
				Intent intent = new Intent(MeetingDetailActivity.this, MeetingBookInformationActivity.class);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				intent.putExtra("date", getIntent().getStringExtra("date"));
				intent.putExtra("start_time", slot.start_time);
				intent.putExtra("end_time", slot.end_time);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Called from requestData only with a non-null response. Each call copies orderedInfo into a
	 * new list and attaches the adapter again.
	 */
	private void setData(MeetingDetailInfo mInfos, String date, String id) {
		ArrayList<OrderedInfo> list = new ArrayList<OrderedInfo>();
		capacity.setText(mInfos.capacity);
		meettingLocation.setText(mInfos.address);
		String time = DateUtil.changeToChinaDate2(date);
		// Keeps only the text before the first space of the converted date; if there is no space,
		// the whole string stays.
		todayTime.setText(time.split(" ")[0]);
		todayTime.setTextColor(getResources().getColor(R.color.black));
		list.addAll(mInfos.orderedInfo);
		setServiceImg(mInfos.device);
		mAdapter.setData(list, date, id);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Hides all four device labels, then shows each one whose name appears in the list. Unknown
	 * names are ignored, repeats are harmless, and an empty list leaves all four hidden. 传真机 shows
	 * the security label and PC shows the vedio label. The list must be an ArrayList for the cast
	 * to succeed.
	 */
	public void setServiceImg(List<String> device) {
		ArrayList<String> devices = (ArrayList<String>) device;
		microphone.setVisibility(View.GONE);
		projector.setVisibility(View.GONE);
		security.setVisibility(View.GONE);
		vedio.setVisibility(View.GONE);
		for (int i = 0; i < devices.size(); i++) {
			// The room list names the microphone "麦克风" too (MeetingListView).
			if ("麦克风".equals(device.get(i))) {
				microphone.setVisibility(View.VISIBLE);
			}
			if ("投影".equals(device.get(i))) {
				projector.setVisibility(View.VISIBLE);
			}
			if ("传真机".equals(device.get(i))) {
				security.setVisibility(View.VISIBLE);
			}
			if ("PC".equals(device.get(i))) {
				vedio.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_detail);
		findAllViews();
		initViewFunc();
		requestData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the icon follows a login or logout made while this screen
		// was in the background.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			login.setImageResource(R.drawable.login);
		} else {
			ImgCacheUtil.getInstance().setImage(login, GreenlandApplication.getInstance().getUserInfo().head_img);
		}
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	public void setTestData(String id, String date) {
		// Writes fixed sample text into the header views and adds three identical free entries to
		// infos.
		capacity.setText("15人");
		meettingLocation.setText("门前大桥下");
		String time = DateUtil.changeToChinaDate2(date);
		todayTime.setText(time);
		todayTime.setTextColor(getResources().getColor(R.color.black));
				MeettingDetailListInfo info = new MeettingDetailListInfo();
				info.name = "空闲";
				info.time = "08:00-10:00";
				infos.add(info);
				MeettingDetailListInfo info2 = new MeettingDetailListInfo();
				info2.name = "空闲";
				info2.time = "08:00-10:00";
				infos.add(info2);
				MeettingDetailListInfo info3 = new MeettingDetailListInfo();
				info3.name = "空闲";
				info3.time = "08:00-10:00";
				infos.add(info3);

		mListView.setAdapter(mAdapter);
	}

	private void requestData() {
		// Kept final so the callback can pass the same id and date on to setData, and through the
		// adapter to the slots.
		final String id = getIntent().getStringExtra("id");
		final String date = getIntent().getStringExtra("date");
		MeettingDetailRequest request = new MeettingDetailRequest(this, id, date, new MeettingDetailRequest.OnMeettingDetaiListenr() {

			@Override
			public void onSuccess(MeetingDetailInfo mInfos) {
				if (mInfos != null) {
					setData(mInfos, date, id);
				}

			}

			@Override
			public void onFail(String msg) {
				// A failure is logged and shown in a short toast, and the screen keeps what it
				// showed before.
				Log.e("Request", "MeettingDetailRequest fial : " + msg);
				Toast.makeText(MeetingDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}

	private String formatDateString(Date date) {
		// Joins the formatted date and its weekday with one space.
		return DateUtil.formatDateToYYYYMMDD(date) + " " + DateUtil.getChinaWeekDay(date);

	}

}
