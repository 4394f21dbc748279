/*
 * Shows plain strings as rows of a drop-down PopupWindow and reports which row was tapped by its
 * position. Construction inflates the list, attaches MenuAdapter and the tap handler, and fixes
 * the window width; setItems refills the string list the adapter renders, and showDropDown anchors
 * the window below a view. Each string is shown exactly as given, with no mapping from another
 * type.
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
import com.lanmetro.util.ScreenUtil;

import java.util.ArrayList;

public class MenuPopWindow {
	private LayoutInflater inflater;
	private ArrayList<String> itemList;
	private ListView listView;
	private PopupWindow popupWindow;

	private BaseActivity mContext;
	private MenuAdapter adapter;

	public MenuPopWindow(BaseActivity context) {
		mContext = context;
		itemList = new ArrayList<String>();

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is passed, so the XML root's layout params are ignored and the PopupWindow
		// size rules instead.
		View contentView = inflater.inflate(R.layout.view_title_menu, null);
		listView = (ListView) contentView.findViewById(R.id.list);
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap with no listener registered has no effect; the position matches the index
				// in the list given to setItems.
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});

		int width = ScreenUtil.getScreenWidth(context);
		// Cast truncates, e.g. screen width 1440 px times 0.382 is 550.08, giving 550 px.
		int popWidth = (int) (width * 0.382f);
		popupWindow = new PopupWindow(contentView, popWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// An invisible background, present because PopupWindow needs a background drawable to
		// close on outside touches.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	public void setItems(ArrayList<String> items) {
		// Replacing rather than appending: the old strings are cleared before the new ones are
		// copied in.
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
		// The x offset of the anchor's width puts the window's left edge at the anchor's right
		// edge.
		popupWindow.showAsDropDown(v, v.getWidth(), 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Needed because focusable and outside-touchable change after the window is already
		// showing.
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
		public String getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Using the position as the id means ids shift whenever the list contents change.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PopHolder holder = null;
			// Row views are recycled; the TextView lookup happens once per inflated row and is
			// then kept in the tag.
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

			String item = itemList.get(position);

			holder.groupItem.setText(item);

			return convertView;
		}

		public class PopHolder {
			private TextView groupItem;
		}
	}
}
