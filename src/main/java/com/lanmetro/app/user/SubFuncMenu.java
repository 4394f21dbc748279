/*
 * Shows a list of strings in a drop-down popup anchored under a view and reports which row was
 * tapped. The constructor inflates one layout holding the list and a measuring TextView, attaches
 * the inner adapter, and wraps the layout in a wrap-content PopupWindow. The adapter reads
 * itemList directly, so addItem and addItems change what it shows. showDropDown opens the popup,
 * and a row tap passes its position to the registered OnSureClickListener and then closes the
 * popup.
 */
package com.lanmetro.app.user;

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

import java.util.ArrayList;

public class SubFuncMenu {
	private LayoutInflater inflater;
	private OnSureClickListener onSureClickListener;
	private ListView listView;
	// used to measure the widest item
	private TextView maxLine;
	// popwindow
	private PopupWindow popupWindow;
	private ArrayList<String> itemList;
	private Context mContext;

	/**
	 * Appends without re-measuring, so maxLine keeps the widest text from the last addItems call.
	 */
	public void addItem(String coloum) {
		itemList.add(coloum);
	}

	public void addItems(ArrayList<String> items) {
		// Clearing first makes addItems a full replacement rather than an append.
		itemList.clear();
		itemList.addAll(items);
		String max = "";
		int maxNum = 00;

		// Each item is measured in turn and the widest is kept; for items "ab" and "abcd", maxNum
		// ends at the width of "abcd" and max holds "abcd".
		for (int i = 0; i < items.size(); i++) {
			maxLine.setText(items.get(i));
			// A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the width is the text's
			// natural width with no limit.
			maxLine.measure(0, 0);
			if (maxLine.getMeasuredWidth() > maxNum) {
				maxNum = maxLine.getMeasuredWidth();
				max = items.get(i);
			}

		}
		// Leaves the widest string in maxLine, which sits in the same inflated layout as the list;
		// for an empty list it is set to "".
		maxLine.setText(max);

	}

	/**
	 * dissmiss popup window
	 */
	public void dissmiss() {
		popupWindow.dismiss();
	}

	/**
	 * popstate
	 * 
	 * @return true:show,false:dissmiss
	 */
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void setOsureClickListener(OnSureClickListener onSureClickListener) {
		this.onSureClickListener = onSureClickListener;
	}

	/**
	 * Constructor with Context inside
	 * 
	 * @param context
	 */
	public SubFuncMenu(Context context) {
		mContext = context;
		this.itemList = new ArrayList<String>();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// load Listview
		View view = inflater.inflate(R.layout.view_sub_func_menu, null);
		listView = (ListView) view.findViewById(R.id.list);
		maxLine = (TextView) view.findViewById(R.id.test);
		// The adapter is an inner class, so it reads this instance's itemList and mContext.
		listView.setAdapter(new MenuAdapter());
		listView.setOnItemClickListener(listener);
		// create a popwindow
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// ColorDrawable(0) is fully transparent, so the popup gets a background without drawing
		// anything behind the list.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * show common ItemSelectPopupWindow
	 * 
	 * @param parent
	 */
	public void showDropDown(View parent) {
		// Focus and outside touch are set after the popup is shown, and update() applies them to
		// the window already on screen.
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * if to show popwindow,set listener
	 */
	public interface OnSureClickListener {
		public void onSureClick(int x);
	}

	/**
	 * Rows come straight from itemList, and each row's id is its position.
	 */
	public class MenuAdapter extends BaseAdapter {
		public class PopHolder {
			private TextView groupItem;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int item) {
			return itemList.get(item);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			PopHolder holder;
			// A recycled row already carries its PopHolder in its tag, so only new rows are
			// inflated and looked up.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.view_popun_window_list_item, null);
				holder = new PopHolder();
				holder.groupItem = (TextView) view.findViewById(R.id.content);
				view.setTag(holder);
			} else {
				holder = (PopHolder) view.getTag();
			}
			holder.groupItem.setText(itemList.get(position));
			return view;
		}
	}

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long arg3) {
			// The popup closes only when a listener is set; with none, a tap does nothing and the
			// popup stays open.
			if (onSureClickListener != null) {
				onSureClickListener.onSureClick(position);
				dissmiss();
			}
		}

	};
}
