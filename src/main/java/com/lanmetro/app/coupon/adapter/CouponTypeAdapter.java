/*
 * Builds rows for coupon categories. Each CouponTypeItemInfo gives a drawable, a title, a
 * description and two counts, which are formatted through string resources. A description longer
 * than 15 characters is cut to 14 characters plus six dots. In each count text, the part before a
 * marker character is coloured orange and enlarged 1.35 times. setTypeInfos replaces the backing
 * list.
 */
package com.lanmetro.app.coupon.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.coupon.info.CouponTypeItemInfo;

import java.util.ArrayList;

public class CouponTypeAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CouponTypeItemInfo> infos = new ArrayList<CouponTypeItemInfo>();
	
	public CouponTypeAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the CouponTypeItemInfo, so callers cannot reach the
		// entry through getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeItemHolder holder;
		if (convertView == null) {
			holder = new TypeItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_coupon_type_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.type_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.type_item_title);
			holder.desp = (TextView) convertView.findViewById(R.id.type_item_description);
			holder.useNum = (TextView) convertView.findViewById(R.id.type_item_use_num);
			holder.downNum = (TextView) convertView.findViewById(R.id.type_item_down_num);
			holder.go = (ImageView) convertView.findViewById(R.id.type_item_go);
			convertView.setTag(holder);
		}else {
			holder = (TypeItemHolder) convertView.getTag();
		}
		CouponTypeItemInfo cInfo = infos.get(position);
		holder.image.setImageDrawable(cInfo.image);
		holder.title.setText(cInfo.title);
		holder.desp.setText(cInfo.description);
		// The text is read back from the view so the length check runs on the text as displayed.
		String originString = holder.desp.getText().toString();
		// For example, a 20-character description becomes its first 14 characters followed by
		// "......", 20 characters in all, while one of exactly 15 characters is left whole.
		if (originString.length() > 15) {
			String cutString = originString.substring(0, 14);
			cutString += "......";
			holder.desp.setText(cutString);
		}
		// The count goes into a string resource as a format argument, and the resulting text is
		// then searched for the marker below.
		holder.useNum.setText(mContext.getString(R.string.available_places, cInfo.useNum));
		holder.downNum.setText(mContext.getString(R.string.down_person_num, cInfo.downNum));
		holder.go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		SpannableString sTemp = new SpannableString(holder.useNum.getText().toString());
		// The span covers index 0 up to the marker, not including it, so a marker at index 2
		// styles the first two characters. The test s > 0 skips both a missing marker (-1) and a
		// marker at the very start, which would give an empty span.
		int s = holder.useNum.getText().toString().indexOf("门");
		if (s > 0) {
			sTemp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sTemp.setSpan(new RelativeSizeSpan(1.35f), 0, s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The styled text replaces the plain text only when the marker was found; otherwise
			// the formatted text stays unstyled.
			holder.useNum.setText(sTemp);
		}
		
		SpannableString s1stTemp = new SpannableString(holder.downNum.getText().toString());
		// The same styling is applied to the download count, using a different marker character.
		int s1st = holder.downNum.getText().toString().indexOf("人");
		if (s1st > 0) {
			s1stTemp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, s1st, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s1stTemp.setSpan(new RelativeSizeSpan(1.35f), 0, s1st, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.downNum.setText(s1stTemp);
		}
		return convertView;
	}
	
	/**
	 * Caches the six row views so a recycled row skips findViewById.
	 */
	public class TypeItemHolder {
		public ImageView image;
		public TextView title;
		public TextView desp;
		public TextView useNum;
		public TextView downNum;
		public ImageView go;
	}

	public void setTypeInfos(ArrayList<CouponTypeItemInfo> infos) {
		// Copies the entries in after clearing, so a later change to the caller's list does not
		// reach the adapter.
		this.infos.clear();
		this.infos.addAll(infos);
	}

}
