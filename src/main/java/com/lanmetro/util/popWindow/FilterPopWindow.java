/*
 * Presents MapInfo names as rows of a drop-down PopupWindow and passes the tapped row's position
 * to a registered listener. The constructor builds the list view, adapter and window once;
 * setItems swaps the data MenuAdapter serves, and showDropDown places the window under an anchor
 * view. Dismissal and state queries go straight to the PopupWindow.
 */
package com.lanmetro.util.popWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.util.ScreenUtil;

import java.util.ArrayList;

public class FilterPopWindow {
	private LayoutInflater inflater;
	private ArrayList<MapInfo> itemList;
	private ListView listView;
	private PopupWindow popupWindow;

	private BaseActivity mContext;
	private MenuAdapter adapter;

	public FilterPopWindow(BaseActivity context) {
		mContext = context;
		itemList = new ArrayList<MapInfo>();

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent means the layout's root params are not applied; width and height come from
		// the PopupWindow constructor below.
		View contentView = inflater.inflate(R.layout.view_title_menu, null);
		listView = (ListView) contentView.findViewById(R.id.list);
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener is looked up at tap time; when none is registered the tap does
				// nothing.
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});

		int width = ScreenUtil.getScreenWidth(context);
		// Truncating cast: a 720 px wide screen gives 275.04, so the window is 275 px wide.
		int popWidth = (int) (width * 0.382f);
		popupWindow = new PopupWindow(contentView, popWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Transparent color drawable, giving the window the background PopupWindow needs to
		// dismiss on outside touches while drawing nothing.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	public void setItems(ArrayList<MapInfo> items) {
		// Old entries are removed before copying, so calling this twice shows only the second
		// list.
		itemList.clear();
		itemList.addAll(items);
		adapter.notifyDataSetChanged();
	}

	public void dissmiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void showDropDown(View v) {
		// Shifted right by the anchor's width, so the window appears below the anchor and to its
		// right.
		popupWindow.showAsDropDown(v, v.getWidth(), 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The flags are set after showAsDropDown, so update() is required for the shown window to
		// pick them up.
		popupWindow.update();
	}

	public interface OnPopWindowClickListener {
		public void onClick(int position);
	}

	private OnPopWindowClickListener listener;

	public void setOnPopWindowClickListener(OnPopWindowClickListener listener) {
		this.listener = listener;
	}

	public class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public MapInfo getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids are not stable across setItems calls.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PopHolder holder = null;
			// Only a freshly inflated row gets a new holder; a recycled row already carries one in
			// its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_title_menu_item, null);
				holder = new PopHolder();
				holder.groupItem = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (PopHolder) convertView.getTag();
			}

			MapInfo item = itemList.get(position);

			holder.groupItem.setText(item.name);

			return convertView;
		}

		public class PopHolder {
			private TextView groupItem;
		}
	}
}
