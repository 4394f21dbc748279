/*
 * Lists the user's saved shipping addresses so one can be picked or a new one added. onCreate
 * binds the views and the adapter. Each onStart fetches the list with AddressRequest, loads it
 * into the adapter, stores the first default address in the app-wide user info, and then calls
 * setFirst to move the default row to the top. A row tap (unless the "token" extra is 1) or back
 * returns recipient name, phone and address with result code 9. The add button opens
 * AddNewAddress.
 */
package com.lanmetro.app.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.address.adapter.ManagerAddressAdapter;
import com.lanmetro.app.user.address.info.AddressInfo;
import com.lanmetro.app.user.address.info.UserDefaultAddressInfo;
import com.lanmetro.netapi.address.AddressRequest;
import com.lanmetro.util.EmptyView;

import java.util.ArrayList;

public class ManageAddress extends BaseActivity {
	/**
	 * Request code passed to startActivityForResult when opening AddNewAddress.
	 */
	private static final int REQUSET_EDIT = 0;
	/**
	 * Must match the "1" that AddNewAddress writes for a default address.
	 */
	private static final String DEFAULT = "1";
	private ListView mListView;
	private Button mButton;
	private ImageView mBack;
	private TextView mTitle;
	private ManagerAddressAdapter mAdapter;

	/**
	 * Filled by testData when the request fails; the adapter gets its rows only through
	 * refreshData.
	 */
	private ArrayList<AddressInfo> list = new ArrayList<AddressInfo>();

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// A "token" of 1 makes taps do nothing; any other value, including a missing extra
			// (read as 0), returns the tapped address.
			int value = getIntent().getIntExtra("token", 0);
			if (value != 1) {
				AddressInfo info = mAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("recName", info.name);
				intent.putExtra("recPhone", info.tel);
				// Region and detail are joined with no separator; region "A" and detail "B" give
				// "AB".
				intent.putExtra("recAddress", info.regionAddress
						+ info.addressDetial);
				// onBackPressed uses the same result code 9 and extra keys, so the caller receives
				// the same shape either way.
				setResult(9, intent);
				finish();
			}
		}
	};

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.back:
				// The back arrow goes through onBackPressed, so it also returns the default
				// address.
				onBackPressed();

				break;
			case R.id.add_address:
				gotoAddAddress();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		initView();
		setData();
		setListener();

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	public void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mListView = (ListView) findViewById(R.id.address_list);
		EmptyView.showListViewEmptyView(this, mListView);
		mButton = (Button) findViewById(R.id.add_address);
		mBack = (ImageView) findViewById(R.id.back);
	}

	public void setData() {
		mTitle.setText(R.string.manage_address);
		mTitle.getPaint().setFakeBoldText(true);
		mAdapter = new ManagerAddressAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemListener);

	}

	public void refreshData(ArrayList<AddressInfo> list) {
		mAdapter.setInfos(list);
		mAdapter.notifyDataSetChanged();
	}

	public void setListener() {
		mBack.setOnClickListener(mListener);
		mButton.setOnClickListener(mListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// setFirst reorders whatever rows the adapter holds when it runs; refreshData does not
		// call it.
		requestData();
		setFirst();
	}

	@Override
	public void onBackPressed() {
		// If no default address is stored, all three extras are sent as null.
		String name = null;
		String tel = null;
		String address = null;
		UserDefaultAddressInfo defInfo = GreenlandApplication.getInstance()
				.getUserInfo().userAddress;
		if (defInfo != null) {
			name = defInfo.name;
			tel = defInfo.tel;
			address = defInfo.regionAddress + defInfo.addressDetial;
		}
		Intent intent = new Intent();
		intent.putExtra("recName", name);
		intent.putExtra("recPhone", tel);
		intent.putExtra("recAddress", address);
		setResult(9, intent);
		finish();
	}

	// moves the default address to the top of the list
	public void setFirst() {
		int index = 0;
		// Only the first default is moved, by swapping it with row 0; for rows [A, B, C] with C
		// default, the result is [C, B, A].
		for (AddressInfo temp : mAdapter.getInfos()) {
			if (temp.isDefaultAddress.equals(DEFAULT)) {
				mAdapter.getInfos().set(index, mAdapter.getInfos().get(0));
				mAdapter.getInfos().set(0, temp);
				break;
			}
			++index;
		}
	}

	/**
	 * Reads the same extra keys that AddNewAddress.setIntentData writes.
	 */
	private void setResultData(AddressInfo info, Intent data) {
		info.addressDetial = data.getStringExtra("address");
		info.regionAddress = data.getStringExtra("region");
		info.name = data.getStringExtra("name");
		info.tel = data.getStringExtra("teleNum");
		info.postCode = data.getStringExtra("postNum");
		info.isDefaultAddress = data.getStringExtra("defOrNot");
		info.id = data.getStringExtra("id");
	}

	public void gotoAddAddress() {
		Intent intent = new Intent(this, AddNewAddress.class);

		startActivityForResult(intent, REQUSET_EDIT);
	}

	public void requestData() {

		AddressRequest request = new AddressRequest(this,
				new AddressRequest.OnAddressListRequestResultListener() {

					@Override
					public void onSuccess(ArrayList<AddressInfo> infos) {
						// A null list leaves the adapter and the stored default unchanged.
						if (infos != null) {
							refreshData(infos);
							// Only the first default found is stored; if none is marked default,
							// the earlier app-wide value stays.
							for (AddressInfo info : infos) {
								if (info.isDefaultAddress.equals(DEFAULT)) {
									UserDefaultAddressInfo defaultInfo = new UserDefaultAddressInfo();
									defaultInfo.name = info.name;
									defaultInfo.tel = info.tel;
									defaultInfo.regionAddress = info.regionAddress;
									defaultInfo.addressDetial = info.addressDetial;
									defaultInfo.postCode = info.postCode;
									GreenlandApplication.getInstance()
											.getUserInfo().userAddress = defaultInfo;
									break;
								}
							}
						}

					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "AddressRequest fail : " + msg);
						// The failure message is shown to the user as well as logged.
						Toast.makeText(ManageAddress.this, msg,
								Toast.LENGTH_LONG).show();

						testData(list);
					}
				});
		request.startRequest();
	}

	public void testData(ArrayList<AddressInfo> list) {
		// Adds eight entries with ids "0" to "7", all non-default, and then marks the first one as
		// default.
		for (int i = 0; i < 8; i++) {
			AddressInfo temp = new AddressInfo();
			temp.id = i + "";
			temp.name = "Tom";
			temp.tel = "13500000000";
			temp.addressDetial = "示例省示例市示例路1号";
			temp.isDefaultAddress = "0";
			list.add(temp);
		}
		list.get(0).isDefaultAddress = "1";

	}

}
