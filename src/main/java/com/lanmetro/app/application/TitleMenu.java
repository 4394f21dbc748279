/*
 * Drop-down popup menu for a BaseActivity's title bar, backed by a string list shown through the
 * inner adapter. The list always starts with login or personal center, depending on
 * GreenlandApplication.haveLogined, and ends with back home; addItems inserts caller items between
 * them. Clicks on these built-in labels call the activity's navigation methods, and other clicks
 * go to the listener. showDropDown refreshes the first entry to the current login state before
 * showing.
 */
package com.lanmetro.app.application;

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
import com.lanmetro.util.ScreenUtil;

import java.util.ArrayList;

public class TitleMenu {

    public class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the outer itemList directly, so changes to it show once the list view
            // refreshes.
            return itemList.size();
        }

        @Override
        public String getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a recycled row reuses the TextView cached in its tag instead of
            // looking it up again.
            PopHolder popHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_title_menu_item, null);
                popHolder = new PopHolder();
                popHolder.groupItem = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(popHolder);
            } else {
                popHolder = (PopHolder) convertView.getTag();
            }
            popHolder.groupItem.setText(itemList.get(position));
            return convertView;
        }

        public class PopHolder {
            private TextView groupItem;
        }
    }

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private ListView listView;
    private ArrayList<String> itemList;
    private AdapterView.OnItemClickListener listener;

    public TitleMenu(BaseActivity mContext) {
        this.mContext = mContext;
        itemList = new ArrayList<String>();
        resetSystemMenu();
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_title_menu, null);
        listView = (ListView)view.findViewById(R.id.list);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = itemList.get(position);
                // Items are matched by their text, so a custom item whose text equals one of these
                // labels navigates instead of reaching the listener.
                if (content.equals(mContext.getString(R.string.login))) {
                    mContext.gotoLogin();
                } else if (content.equals(mContext.getString(R.string.person_center))) {
                    mContext.gotoPersonCenter();
                } else if (content.equals(mContext.getString(R.string.back_home))) {
                    mContext.gotoMain();
                } else if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                // Runs after every click, built-in or custom.
                dissmiss();
            }
        });

        // The menu is 38.2% of the screen width, truncated: a 1080 px wide screen gives 412 px.
        int width = (int)(ScreenUtil.getScreenWidth(mContext) * 0.382f);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void resetSystemMenu() {
        ArrayList<String> defaultItems = new ArrayList<String>();
        if (GreenlandApplication.getInstance().haveLogined()) {
            defaultItems.add(mContext.getString(R.string.person_center));
        } else {
            defaultItems.add(mContext.getString(R.string.login));
        }
        defaultItems.add(mContext.getString(R.string.back_home));
        itemList.clear();
        itemList.addAll(defaultItems);
    }

    public void addItems(ArrayList<String> items) {
        // Reset first so that each call replaces the previous custom items rather than adding to
        // them.
        resetSystemMenu();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Inserting at i + 1 keeps the first entry on top and pushes back home to the end:
            // [Login, Back home] with [A, B] becomes [Login, A, B, Back home].
            itemList.add(i + 1, items.get(i));
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showDropDown(View anchor) {
        updateSystemMenu();
        // An x offset of the anchor's width puts the popup's left edge at the anchor's right edge.
        popupWindow.showAsDropDown(anchor, anchor.getWidth(), 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // update applies the focusable and outside-touch flags that were set after the window was
        // shown.
        popupWindow.update();
    }

    private void updateSystemMenu() {
        boolean haveLogined = GreenlandApplication.getInstance().haveLogined();
        // Covers a login state change after the list was built: the stale first label is removed
        // and its counterpart is put back at index 0.
        if (haveLogined && itemList.contains(mContext.getString(R.string.login))) {
            itemList.remove(mContext.getString(R.string.login));
            itemList.add(0, mContext.getString(R.string.person_center));
        } else if (!haveLogined && itemList.contains(mContext.getString(R.string.person_center))) {
            itemList.remove(mContext.getString(R.string.person_center));
            itemList.add(0, mContext.getString(R.string.login));
        }

    }
}
