/*
 * Shows a list of MapInfo names in a drop-down PopupWindow anchored to a view, and reports taps
 * back by row position. The constructor inflates the list layout once, attaches MenuAdapter and a
 * click handler, and sizes the window. setItems replaces the list that MenuAdapter reads, and
 * either showDropDown overload displays it. The listener field is read when a tap happens, so it
 * may be set before or after the window is shown.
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

public class CommonFilterPopWindow {
	private LayoutInflater inflater;
	private ArrayList<MapInfo> itemList;
	private ListView listView;
	private PopupWindow popupWindow;

	private BaseActivity mContext;
	private MenuAdapter adapter;

	public CommonFilterPopWindow(BaseActivity context) {
		mContext = context;
		itemList = new ArrayList<MapInfo>();

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's XML layout params are dropped and the
		// PopupWindow size set below decides the bounds.
		View contentView = inflater.inflate(R.layout.view_title_menu, null);
		listView = (ListView) contentView.findViewById(R.id.list);
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener set, taps are ignored; position indexes the list last passed to
				// setItems.
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});

		int width = ScreenUtil.getScreenWidth(context);
		// The product is truncated toward zero, e.g. a 1080 px screen gives 412.56, stored as 412
		// px.
		int popWidth = (int) (width * 0.382f);
		popupWindow = new PopupWindow(contentView, popWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fully transparent background; PopupWindow relies on a background drawable for
		// outside-touch dismissal, and this adds one with no visible color.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	public void setItems(ArrayList<MapInfo> items) {
		// Clearing first makes this a replacement, not an append; a null argument makes addAll
		// throw after the list is already empty.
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
		// The x offset equals the anchor's width, so the window's left edge lines up with the
		// anchor's right edge, just below it.
		popupWindow.showAsDropDown(v, v.getWidth(), 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focus and outside touch are changed after showing, so update() pushes them to the window
		// already on screen.
		popupWindow.update();
	}

	public void showDropDown(View v, int x, int y) {
		popupWindow.showAsDropDown(v, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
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
			// Ids are only positions, so a row's id changes when setItems reorders the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PopHolder holder = null;
			// A new row is inflated once and its TextView cached in the tag; recycled rows read
			// the holder back instead of searching the view tree.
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
