/*
 * Shows a list of payment methods, each row with the method's name and a check mark. setData
 * replaces the held Type list. getView inflates the row once, caches its title and check image in
 * a Holder tag, and shows the check image only for entries whose isDefault flag is "1".
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.model.Type;

import java.util.ArrayList;

public class PayWaySelectAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<Type> messages = new ArrayList<Type>();

	public PayWaySelectAdapter(Context context) {
		this.mcontext = context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {

		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.activity_check_pay_way_item, null);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.pay_title);
			holder.image = (ImageView) convertView.findViewById(R.id.checked_btn);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();

		}

		holder.textView.setText(messages.get(position).name);
		// "1" marks the default method. Any other value hides the image with INVISIBLE rather than
		// GONE, so the row keeps the same layout either way.
		if (messages.get(position).isDefault.equals("1")) {
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class Holder {
		public TextView textView;
		public ImageView image;
	}
	
	/**
	 * Replaces all entries and does not notify observers, so notifyDataSetChanged must follow for
	 * the list to redraw.
	 */
	public void setData(ArrayList<Type> infos) {
		messages.clear();
		messages.addAll(infos);
	}
}
