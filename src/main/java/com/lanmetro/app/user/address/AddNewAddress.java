/*
 * Form screen for entering a new shipping address or editing an existing one. onCreate binds the
 * fields, pre-fills them from intent extras (an "id" extra means editing), and attaches one click
 * listener to the save, back and default-toggle views. Save checks that every field is filled,
 * tags the record as add or edit, and sends it with AddressDetailRequest. On success it returns
 * the form values as result extras, copies the address into the app-wide user info if it is marked
 * default, and finishes.
 */
package com.lanmetro.app.user.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.address.info.AddressInfo;
import com.lanmetro.app.user.address.info.UserDefaultAddressInfo;
import com.lanmetro.netapi.address.AddressDetailRequest;

import java.util.ArrayList;

public class AddNewAddress extends BaseActivity {
	private final static int REQUEST_EDIT = 0;
	private final static int REQUEST_NEW = 1;

	private EditText name;
	private EditText teleNum;
	private EditText region;
	private EditText address;
	private EditText postNum;
	private ImageView mBack;

	private ImageView defOrNotImg;

	private TextView save;

	private String id;
	/**
	 * The same "1"/"0" strings go both into the request's isDefaultAddress field and into the
	 * "defOrNot" result extra.
	 */
	private String DEFAULT = "1";
	private String NOTDEFAULT = "0";
	private boolean defOrNot;
	private ArrayList<AddressInfo> infos;

	/**
	 * A single listener serves the back, save and default-toggle views and dispatches on the view
	 * id.
	 */
	public View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.save:
				getUserInfo();
				break;
			case R.id.setDef:
				// The approve_apply_mail background marks the address as default and
				// approve_apply_msg marks it as not default; setData uses the same mapping.
				defOrNot = !defOrNot;
				if (defOrNot) {
					defOrNotImg
							.setBackgroundResource(R.drawable.approve_apply_mail);
				} else {
					defOrNotImg
							.setBackgroundResource(R.drawable.approve_apply_msg);
				}
				break;
			default:
				break;
			}
		}
	};
	private AddressInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		findView();
		// setData must run after findView because it writes straight into the bound fields.
		setData();
		setListener();
	}

	void findView() {
		name = (EditText) findViewById(R.id.name);
		teleNum = (EditText) findViewById(R.id.teleNum);
		region = (EditText) findViewById(R.id.region);
		address = (EditText) findViewById(R.id.detail);
		postNum = (EditText) findViewById(R.id.postNum);
		save = (TextView) findViewById(R.id.save);
		mBack = (ImageView) findViewById(R.id.back);
		defOrNotImg = (ImageView) findViewById(R.id.setDef);
	}

	void setData() {
		info = new AddressInfo();
		Intent intent = getIntent();
		// A null id means a new address; ManageAddress.gotoAddAddress starts this screen with no
		// extras, so that path always adds.
		id = intent.getStringExtra("id");
		name.setText(intent.getStringExtra("name"));
		teleNum.setText(intent.getStringExtra("teleNum"));
		region.setText(intent.getStringExtra("region"));
		address.setText(intent.getStringExtra("address"));
		postNum.setText(intent.getStringExtra("postNum"));
		if (id != null) {
			// When editing, a "defOrNot" extra is expected; if it is missing, getStringExtra
			// returns null and equals throws.
			if (intent.getStringExtra("defOrNot").equals(DEFAULT)) {
				defOrNotImg.setBackgroundResource(R.drawable.approve_apply_mail);
				defOrNot = true;
			} else {
				defOrNotImg.setBackgroundResource(R.drawable.approve_apply_msg);
				defOrNot = false;
			}
		} else {
			// New addresses start as not default, which matches defOrNot's initial false.
			defOrNotImg.setBackgroundResource(R.drawable.approve_apply_msg);
		}
	}

	void setListener() {
		save.setOnClickListener(mListener);
		mBack.setOnClickListener(mListener);
		defOrNotImg.setOnClickListener(mListener);
	}

	public void getUserInfo() {
		// This local record is the one sent to the server.
		AddressInfo info = new AddressInfo();
		info.name = name.getText().toString();
		info.tel = teleNum.getText().toString();
		info.addressDetial = address.getText().toString();
		info.regionAddress = region.getText().toString();
		info.postCode = postNum.getText().toString();
		info.id = id;

		if (defOrNot) {
			info.isDefaultAddress = DEFAULT;
		} else {
			info.isDefaultAddress = NOTDEFAULT;
		}

		// Only a zero length blocks saving, so a field holding only spaces passes.
		if (info.name.length() == 0 || info.tel.length() == 0
				|| info.addressDetial.length() == 0
				|| info.regionAddress.length() == 0
				|| info.postCode.length() == 0) {
			Toast.makeText(this, R.string.complete_your_information,
					Toast.LENGTH_LONG).show();
		} else {
			// "1" adds a new address, "0" edits an existing one
			if (info.id == null) {
				info.type = "1";
			} else {
				info.type = "0";
			}

			requestData(info);
		}

	}

	/**
	 * The extra keys match the ones setData reads and ManageAddress.setResultData reads; for a new
	 * address the "id" extra is null.
	 */
	public Intent setIntentData() {
		Intent intent = new Intent();
		intent.putExtra("name", name.getText().toString());
		intent.putExtra("teleNum", teleNum.getText().toString());
		intent.putExtra("address", address.getText().toString());
		intent.putExtra("region", region.getText().toString());
		intent.putExtra("postNum", postNum.getText().toString());
		if (defOrNot) {
			intent.putExtra("defOrNot", DEFAULT);
		} else {
			intent.putExtra("defOrNot", NOTDEFAULT);
		}
		intent.putExtra("id", id);
		return intent;
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	public void setUserDefaultAddress(AddressInfo info) {
		// Only a default address is copied into the app-wide user info, so unmarking the default
		// leaves the earlier copy in place.
		if (info.isDefaultAddress.equals(DEFAULT)) {
			UserDefaultAddressInfo defaultInfo = new UserDefaultAddressInfo();
			defaultInfo.name = info.name;
			defaultInfo.tel = info.tel;
			defaultInfo.regionAddress = info.regionAddress;
			defaultInfo.addressDetial = info.addressDetial;
			defaultInfo.postCode = info.postCode;
			GreenlandApplication.getInstance().getUserInfo().userAddress = defaultInfo;
		}
	}

	private void requestData(final AddressInfo info) {
		AddressDetailRequest request = new AddressDetailRequest(this, info,
				new AddressDetailRequest.OnAddressDetailRequestListener() {

					@Override
					public void onSuccess(AddressInfo infos) {
						// The result is set before finish() so the caller receives it; it carries
						// the form values, not the server's reply.
						setResult(Activity.RESULT_OK, setIntentData());
						Toast.makeText(AddNewAddress.this,
								R.string.add_new_address_success,
								Toast.LENGTH_LONG).show();
						// The submitted record is used here, not the infos object returned by the
						// server.
						setUserDefaultAddress(info);
						finish();
					}

					@Override
					public void onFail(String msg) {
						// On failure the screen stays open with its input, and the error is only
						// logged.
						Log.e("Request", "AddressDetailRequest fial : " + msg);

					}
				});
		request.startRequest();

	}
}
