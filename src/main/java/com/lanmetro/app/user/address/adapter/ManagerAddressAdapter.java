/*
 * Backs a list of shipping addresses: each row shows name, phone, detail address and a
 * default-or-not icon, with edit, delete and set-default controls. Row clicks go through
 * MyListener to gotoEdit, gotoDelete or gotoDef. Delete and set-default change the in-memory list,
 * send it through requestData and redraw at once. A successful set-default reply then moves that
 * address to index 0 and stores it as the application's user default address through setFirstData.
 * The hosting context has to be an Activity, since requests and edit launches cast it.
 */
package com.lanmetro.app.user.address.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.address.AddNewAddress;
import com.lanmetro.app.user.address.info.AddressInfo;
import com.lanmetro.app.user.address.info.UserDefaultAddressInfo;
import com.lanmetro.netapi.address.AddressDetailRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class ManagerAddressAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Values of AddressInfo.isDefaultAddress: "1" marks the default, and any other string is drawn
	 * as not default.
	 */
	private final String isDefault = "1";
	private final String isNotDefault = "0";

	/**
	 * Owned list backing the rows; setInfos copies into it, and getInfos hands out this same
	 * object, so edits through that reference change what the adapter shows.
	 */
	private ArrayList<AddressInfo> infos = new ArrayList<AddressInfo>();

	public ManagerAddressAdapter(Context context) {
		this.mContext = context;
	}

	public void refreshInfos(Intent intent) {

	}

	private static final int REQUSET_EDIT = 0;
	private static final int REQUSET_NEW = 1;
	private static final int REQUSET_DELETE = 2;

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public AddressInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myHolder holder;
		if (convertView == null) {
			holder = new myHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_shipping_address_item, null);
			findView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (myHolder) convertView.getTag();
		}
		setData(holder, position);
		// A fresh listener is bound on every call because recycled rows move between positions;
		// keeping the old one would act on the row's previous index.
		MyListener mListener = new MyListener(position);
		holder.edit.setOnClickListener(mListener);
		holder.delete.setOnClickListener(mListener);
		holder.def.setOnClickListener(mListener);
		return convertView;
	}

	public class MyListener implements View.OnClickListener {

		private int id;

		public MyListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.def:
				gotoDef(id);
				break;
			case R.id.edit_1:
				gotoEdit(id);
				break;
			case R.id.delete_1:
				gotoDelete(id);
				break;
			}
		}
	}

	public void setData(myHolder holder, int position) {
		holder.name.setText(infos.get(position).name);
		holder.teleNum.setText(infos.get(position).tel);
		holder.address.setText(infos.get(position).addressDetial);
		// Only an exact "1" selects the default icon; "0" or any other string selects the other
		// drawable.
		if (infos.get(position).isDefaultAddress.equals(isDefault)) {
			holder.defOrNotImg
					.setBackgroundResource(R.drawable.approve_apply_mail);
		} else {
			holder.defOrNotImg
					.setBackgroundResource(R.drawable.approve_apply_msg);
		}
	}

	/**
	 * Runs once per inflated row; the holder then lives in the row's tag, so later bindings skip
	 * these lookups.
	 */
	void findView(myHolder holder, View convertView) {
		holder.teleNum = (TextView) convertView.findViewById(R.id.tele_num);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.address = (TextView) convertView.findViewById(R.id.address);
		holder.edit = (LinearLayout) convertView.findViewById(R.id.edit_1);
		holder.delete = (LinearLayout) convertView.findViewById(R.id.delete_1);
		holder.defOrNotImg = (ImageView) convertView
				.findViewById(R.id.defOrNotImg);
		holder.def = (RelativeLayout) convertView.findViewById(R.id.def);
	}

	public ArrayList<AddressInfo> getInfos() {
		return infos;
	}

	public void gotoDef(int position) {
		// Tapping the entry that is already default does nothing. Otherwise every entry is cleared
		// to "0" before the chosen one becomes "1", so the list keeps a single default; e.g. with
		// three entries and position 2, entries 0 and 1 end as "0" and entry 2 as "1".
		if (!infos.get(position).isDefaultAddress.equals(isDefault)) {
			Iterator<AddressInfo> localIterator = infos.iterator();
			while (localIterator.hasNext()) {
				((AddressInfo) localIterator.next()).isDefaultAddress = "0";
			}
			infos.get(position).isDefaultAddress = "1";
			// type "0" is sent with the set-default request, and the position is passed so the
			// success reply can move this entry to the top.
			infos.get(position).type = "0";
			requestData(infos.get(position), position);
		}
	}

	public void gotoDelete(int position) {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.dialog_notice)
				.setMessage(R.string.dialog_message)
				.setPositiveButton(R.string.dialog_sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The entry is read before removal and sent with type "2";
								// position -1 tells requestData not to reorder afterwards. The row
								// disappears right away, before any reply.
								AddressInfo info = getItem(position);
								infos.remove(position);
								info.type = "2";
								requestData(info, -1);
							}
						}).show();
	}

	/**
	 * Swaps the entry at position with the first entry, e.g. position 3 on [A,B,C,D] gives
	 * [D,B,C,A], and redraws. It then copies the moved entry's contact and address fields into the
	 * application's user info as the default address, with id and isDefaultAddress left null.
	 */
	public void setFirstData(int position) {
		AddressInfo info = new AddressInfo();
		AddressInfo autoInfos = infos.get(position);
		infos.set(position, infos.get(0));
		infos.set(0, autoInfos);
		this.notifyDataSetChanged();

		UserDefaultAddressInfo mInfo = new UserDefaultAddressInfo();
		mInfo.name = autoInfos.name;
		mInfo.tel = autoInfos.tel;
		mInfo.regionAddress = autoInfos.regionAddress;
		mInfo.addressDetial = autoInfos.addressDetial;
		mInfo.postCode = autoInfos.postCode;
		mInfo.id = null;
		mInfo.isDefaultAddress = null;
		GreenlandApplication.getInstance().getUserInfo().userAddress = mInfo;
	}

	/**
	 * position is passed to setFirstData on success (a delete passes -1: nothing moves), so it must
	 * still be a valid index into infos when the response arrives.
	 */
	public void requestData(AddressInfo info, final int position) {
		// The context is cast to Activity here, so an adapter built with a non-Activity context
		// fails on the first request.
		AddressDetailRequest request = new AddressDetailRequest(
				(Activity) mContext, info,
				new AddressDetailRequest.OnAddressDetailRequestListener() {

					@Override
					public void onSuccess(AddressInfo info) {
						Toast.makeText(mContext, R.string.setting_success,
								Toast.LENGTH_LONG).show();
						if (position >= 0) {
							setFirstData(position);
						}
					}

					@Override
					public void onFail(String msg) {
						// Failure only shows a toast; the flag changes or removal made before
						// sending stay in the list.
						Toast.makeText(mContext, R.string.network_not_available,
								Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
		// Redraws as soon as the request starts, so local changes show before the server replies.
		this.notifyDataSetChanged();
	}

	public void gotoEdit(int position) {
		AddressInfo info = getItem(position);
		Intent intent = new Intent(mContext, AddNewAddress.class);
		// Extras use the keys id, name, teleNum, address, region, postNum and defOrNot, which the
		// receiving screen has to read by the same names; the result goes to the hosting Activity,
		// not to this adapter.
		intent.putExtra("id", info.id);
		intent.putExtra("name", info.name);
		intent.putExtra("teleNum", info.tel);
		intent.putExtra("address", info.addressDetial);
		intent.putExtra("region", info.regionAddress);
		intent.putExtra("postNum", info.postCode);
		intent.putExtra("defOrNot", info.isDefaultAddress);
		((Activity) mContext).startActivityForResult(intent, REQUSET_EDIT);
	}

	/**
	 * Replaces the contents with the given list's entries but does not redraw; call
	 * notifyDataSetChanged afterwards.
	 */
	public void setInfos(ArrayList<AddressInfo> infos) {
		this.infos.clear();
		this.infos.addAll(infos);
	}

	private class myHolder {
		private TextView teleNum;
		private TextView name;
		private TextView address;
		private LinearLayout edit;
		private LinearLayout delete;
		private ImageView defOrNotImg;
		private RelativeLayout def;
	}

}
