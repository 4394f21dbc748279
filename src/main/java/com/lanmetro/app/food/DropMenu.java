/*
 * A drop-down picker that shows the current choice as a label with an arrow, and opens a list in a
 * PopupWindow when tapped. Entries come from an Integer-to-String map. The entry with key 500 is
 * left out of the list and only supplies the default label. Picking a row stores its list index,
 * updates the label and mCheckedData, then calls the registered ICallBack. formatMenu rebuilds the
 * list whenever the map changes, so setDefaultMenu or setMenuData must run before the popup has
 * anything to show.
 */
package com.lanmetro.app.food;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.food.info.Status;
import com.lanmetro.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DropMenu extends FrameLayout {

    private PopupWindow menu;
    private TextView selected;
    private ImageView indicator;
    public MenuAdapter menuAdapter;
    private HashMap<Integer, String> itemMap = new HashMap<Integer, String>();
    private ArrayList<Menu> menuList = new ArrayList<Menu>();
    /**
     * Index into menuList, not a map key; formatMenu and row clicks are the only places that
     * change it.
     */
    protected int selelectIndex = 0;
    private String flag;

    /**
     * Holds the id, as a string, and the name of the last picked row; it is only written in
     * updateSelectText.
     */
    private Status mCheckedData = new Status();
    private ICallBack callBack;
    public Status getmCheckedData() {
		return mCheckedData;
	}

	public void setmCheckedData(Status mCheckedData) {
		this.mCheckedData = mCheckedData;
	}

	/**
	 * Only the XML-inflation constructor exists, and the context must be an Activity because
	 * initMenu casts it to measure the screen.
	 */
	public DropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_drop_menu, null);
        selected = (TextView) v.findViewById(R.id.select);
        indicator = (ImageView) v.findViewById(R.id.indicator);
        indicator.setImageResource(R.drawable.slide_ticket_expand_off);
        initMenu();
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Refreshes the adapter before showing, so map changes made since the last open
                // appear; the arrow icon is reset in the dismiss listener.
                menuAdapter.notifyDataSetChanged();
                indicator.setImageResource(R.drawable.slide_ticket_expand_on);
                menu.showAsDropDown(v);
            }
        });
        addView(v);
    }

    private void initMenu() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_title_menu, null);
        ListView list = (ListView) view.findViewById(R.id.list);
        menuAdapter = new MenuAdapter();
        list.setAdapter(menuAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selelectIndex = position;
                updateSelectText();
                menu.dismiss();
            }
        });
        // The popup is 60% of the screen width, e.g. a 1080 px wide screen gives 648 px.
        int pWidth = (int) (ScreenUtil.getScreenWidth((Activity) getContext()) * 0.6);
        menu = new PopupWindow(view, pWidth, LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it; focusable lets the back key close it too.
        menu.setBackgroundDrawable(new ColorDrawable(0x00000000));
        menu.setFocusable(true);
        menu.setOutsideTouchable(true);
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                indicator.setImageResource(R.drawable.slide_ticket_expand_off);
            }
        });
    }

    /**
     * 设置菜单，键为500的项作为默认显示文字
     * 
     * @param menu
     *            菜单内容
     */
    
    public void setDefaultMenu(HashMap<Integer, String> menu) {
    	// Replaces the whole map, whereas setMenuData merges into it, with equal keys overwritten.
    	itemMap.clear();
        itemMap.putAll(menu);
        // If key 500 is absent, the label is set to null text.
        selected.setText(menu.get(500));
        formatMenu();
    }
    public void setMenuData(HashMap<Integer, String> menu) {
    	itemMap.putAll(menu);
    	formatMenu();
    }
    public void setDefaultText(String data) {
    	selected.setText(data);
    }
    public int getSelectId() {
    	// Returns 0 when the list is empty; otherwise it returns the id at the current index, not
    	// the index itself.
    	return menuList!=null && !menuList.isEmpty()?menuList.get(selelectIndex).id:0;
    }
    private void formatMenu() {
        // The chosen entry is found again by its id, as the rebuilt list can be in another order.
        Integer selectId = selelectIndex < menuList.size() ? menuList.get(selelectIndex).id : null;
        menuList.clear();
        selelectIndex = 0;
        // The list order follows HashMap iteration, not the order in which entries were put.
        for (Integer key : itemMap.keySet()) {
        	Menu menu = new Menu();
        	menu.id = key;
        	menu.name = itemMap.get(key);
            if(menu.id != 500) {
            	// The size before adding is the new entry's index; e.g. old id 3 and keys {1, 3,
            	// 500} put 1 at 0 and 3 at 1, so the index becomes 1.
            	if (menu.id.equals(selectId)) selelectIndex = menuList.size();
            	menuList.add(menu);
            }
        }
    }

    /**
     * Needs a non-empty list and a valid index, which a row click guarantees.
     */
    protected void updateSelectText() {
        selected.setText(menuList.get(selelectIndex).name);
        mCheckedData.id = String.valueOf(menuList.get(selelectIndex).id);
        mCheckedData.name = menuList.get(selelectIndex).name;
        doSth();
    }
    public interface ICallBack {
		public void postExec();
	}

	  public void setCallBack(ICallBack mCallBack) {
	    callBack = mCallBack;
	  }
	  public void doSth(){
		  // Throws if setCallBack was never called, so a callback must be set before any row is
		  // picked.
		  callBack.postExec();
	  }
    private class Menu {
        public Integer id;
        public String name;
    }

    public class MenuAdapter extends BaseAdapter {
        public int getCount() {
            return menuList.size();
        }

        public Menu getItem(int position) {
            return menuList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PopHolder holder = null;
            // Inflates a row only when there is nothing to recycle; recycled rows reuse the
            // TextView cached in the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_title_menu_item, null);
                holder = new PopHolder();
                holder.groupItem = (TextView)convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (PopHolder) convertView.getTag();
            }
            holder.groupItem.setText(menuList.get(position).name);
            return convertView;
        }
        public class PopHolder{
            private TextView groupItem;
        }
    }
}
