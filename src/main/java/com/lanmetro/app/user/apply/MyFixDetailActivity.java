/*
 * Shows one fix application's details. The id and status text come from the launching intent, and
 * onCreate fetches the record to fill the text fields and photo grid. The cancel button is shown
 * only for the waiting status, and a successful cancel sets needRefresh and closes the screen.
 * finish always returns the launching intent with a refresh flag, so whoever started this screen
 * learns whether its list changed.
 */
package com.lanmetro.app.user.apply;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.repair.adapter.RepairPhotoAdapter;
import com.lanmetro.app.repair.info.PhotoInfo;
import com.lanmetro.netapi.user.apply.repair.CancleRepairApplyRequest;
import com.lanmetro.netapi.user.apply.repair.RepairDetailApplyRequest;
import com.lanmetro.netapi.user.apply.repair.RepairDetailApplyRequestInfo;
import com.lanmetro.util.MyGridView;

import java.util.ArrayList;

public class MyFixDetailActivity extends BaseActivity {

	/**
	 * Starts false so leaving without cancelling reports refresh=false; only a successful cancel
	 * sets it.
	 */
	private boolean needRefresh = false;

	private ImageView back;
	private TextView title;
	private TextView company;
	private TextView person;
	private TextView tel;
	private TextView item;
	private TextView content;
	private TextView mStatus;
	private MyGridView gridView;
	private View div;

	private Button cancle;

	private RepairPhotoAdapter adapter;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle:
				cancleApply();
				break;
			case R.id.back:
				finish();
				break;
			}
		}
	};

	private ArrayList<PhotoInfo> infos = new ArrayList<PhotoInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfix_detail);

		findAllViews();
		initViewFunc();
		requestData();
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		company = (TextView) findViewById(R.id.repair_company);
		person = (TextView) findViewById(R.id.repair_person);
		tel = (TextView) findViewById(R.id.repair_tel);
		item = (TextView) findViewById(R.id.repair_item);
		content = (TextView) findViewById(R.id.repair_content);
		gridView = (MyGridView) findViewById(R.id.repair_photos);
		cancle = (Button) findViewById(R.id.cancle);
		mStatus = (TextView) findViewById(R.id.status);

		String status = this.getIntent().getStringExtra("status");
		mStatus.setText(status);
		// 只有处于 等待状态才显示取消按钮
		if (status.equals(this.getString(R.string.status_wait))) {
			cancle.setVisibility(View.VISIBLE);
		}
	}

	private void initViewFunc() {

		back.setOnClickListener(clickListener);
		title.setText(R.string.my_apply);
		// 黑体
		title.getPaint().setFakeBoldText(true);
		cancle.setOnClickListener(clickListener);

		adapter = new RepairPhotoAdapter(this);
		gridView.setAdapter(adapter);
	}

	private void setData(RepairDetailApplyRequestInfo info) {
		company.setText(info.company);
		person.setText(info.contact);
		tel.setText(info.tel);
		item.setText(info.thing);
		content.setText(info.content);

		// Photos are appended to the infos field without clearing it, and an empty url list leaves
		// the grid untouched; e.g. five urls add five PhotoInfo entries, each holding one url.
		if (info.imgUrls.size() > 0) {
			for (int i = 0; i < info.imgUrls.size(); i++) {
				PhotoInfo photoinfo = new PhotoInfo();
				photoinfo.image = info.imgUrls.get(i);
				infos.add(photoinfo);
			}

			// The adapter is given this activity's own list, then told to redraw.
			adapter.setPhotoInfos(infos);
			adapter.notifyDataSetChanged();
		}
	}

	/** 取消申请请求 */
	protected void cancleApply() {
		// Same id extra that requestData used to load the record.
		String id = this.getIntent().getStringExtra("id");
		String token = GreenlandApplication.getInstance().getUserInfo().token;

		// On success this sets needRefresh and closes the screen, and the flag reaches the caller
		// through the result set in finish. On failure it only logs, and the screen stays open.
		CancleRepairApplyRequest request = new CancleRepairApplyRequest(
				MyFixDetailActivity.this, token, id,
				new CancleRepairApplyRequest.OnCancleRepairApplyListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(getApplicationContext(),
								R.string.cancle_apply_success, Toast.LENGTH_SHORT)
								.show();
						needRefresh = true;
						finish();
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "RepairApplyDetailRequest fail : "
								+ msg);
					}
				});
		request.startRequest();
	}

	protected void gotoHome() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = this.getIntent().getStringExtra("id").toString();

		RepairDetailApplyRequest request = new RepairDetailApplyRequest(
				MyFixDetailActivity.this, token, id,
				new RepairDetailApplyRequest.OnRepairDetailApplyListener() {

					@Override
					public void onSuccess(RepairDetailApplyRequestInfo info) {
						setData(info);
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "RepairDetailApplyRequest fail : "
								+ msg);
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

	/**
	 * Feeds a fixed record through setData, the same path a successful detail reply takes.
	 */
	public void setTestData() {
		RepairDetailApplyRequestInfo info = new RepairDetailApplyRequestInfo();
		info.company = "示例物业公司";
		info.contact = "张三";
		info.content = "三楼灯管坏了";
		info.tel = "025-1212121";
		info.thing = "灯";
		info.imgUrls = new ArrayList<String>();
		info.imgUrls
				.add("http://img3.imgtn.bdimg.com/it/u=3898326183,3563563762&fm=21&gp=0.jpg");
		info.imgUrls
				.add("http://img3.imgtn.bdimg.com/it/u=3898326183,3563563762&fm=21&gp=0.jpg");
		info.imgUrls
				.add("http://img3.imgtn.bdimg.com/it/u=3898326183,3563563762&fm=21&gp=0.jpg");
		info.imgUrls
				.add("http://img3.imgtn.bdimg.com/it/u=3898326183,3563563762&fm=21&gp=0.jpg");
		info.imgUrls
				.add("http://img3.imgtn.bdimg.com/it/u=3898326183,3563563762&fm=21&gp=0.jpg");

		setData(info);
	}

	@Override
	public void finish() {
		// Reuses the launching intent, so its id and status extras go back along with refresh. The
		// result code is RESULT_CANCELED on every exit, so the receiver must go by the refresh
		// extra rather than the code. Back presses reach this override too, since Activity's
		// default back handling calls finish.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		MyFixDetailActivity.this.setResult(RESULT_CANCELED, intent);
		super.finish();
	}
}
