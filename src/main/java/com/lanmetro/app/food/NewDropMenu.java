/*
 * Shows a selected label with an arrow indicator and, when tapped, drops a popup list of Status
 * entries below itself. Construction inflates the label, builds the popup and its adapter, and
 * installs the tap handler, and every piece then reads one shared list, currentMenuList.
 * setDefaultMenuData fills that list and the label. A tap refreshes the adapter and opens the
 * popup, and picking a row updates the label, stores the entry's id in keyCode and passes it to
 * the ICallBack. setCallBack has to be called before the first pick, because doSth calls the
 * callback directly.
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

@SuppressWarnings("deprecation")
public class NewDropMenu extends FrameLayout {
    private TextView markedView;
    private PopupWindow menu;
    private ImageView indicator;
    public MenuAdapter menuAdapter;
    private ArrayList<Status> currentMenuList = new ArrayList<Status>();
    public String keyCode;
    private ICallBack callBack;

    /**
     * Constructor used when the view is inflated from XML. The label and popup are built right
     * away, so the context must already be the hosting Activity, as the cast in initMenu requires.
     */
    public NewDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // Inflated with no parent and attached through addView at the end of init, so the inflated
        // layout becomes this frame's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_drop_menu, null);
        markedView = (TextView) view.findViewById(R.id.select);
        indicator = (ImageView) view.findViewById(R.id.indicator);
        indicator.setImageResource(R.drawable.slide_ticket_expand_off);
        initMenu();
        // The whole frame, not only the label, opens the menu. The adapter is refreshed first so
        // the list shows data set since the last opening, because setDefaultMenuData does not
        // notify it.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                menuAdapter.notifyDataSetChanged();
                indicator.setImageResource(R.drawable.slide_ticket_expand_on);
                menu.showAsDropDown(v);
            }
        });
        this.addView(view);
    }

    private void initMenu() {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_title_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        menuAdapter = new MenuAdapter();
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and callback are updated before dismissing, and the dismiss listener
                // then resets the arrow.
                updateSelectText(position);
                menu.dismiss();
            }

        });

        // The popup is 60% of the screen width: a 1080 px screen gives (int) 648.0 = 648 px. The
        // cast means the context must be an Activity.
        int menuWidth = (int) (ScreenUtil.getScreenWidth((Activity) getContext()) * 0.6);
        menu = new PopupWindow(view, menuWidth, LayoutParams.WRAP_CONTENT);
        menu.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable and outside-touchable together with a background let a tap outside the popup
        // or the Back key close it, which also fires the dismiss listener below.
        menu.setFocusable(true);
        menu.setOutsideTouchable(true);
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                indicator.setImageResource(R.drawable.slide_ticket_expand_off);
            }
        });
    }

    public void setDefaultMenuData(ArrayList<Status> inMenuDataList, String title) {
        currentMenuList.clear();
        currentMenuList.addAll(inMenuDataList);
        markedView.setText(title);
    }

    /**
     * The argument is a list position from onItemClick, not a Status id: position 0 shows the
     * first entry's name and stores that entry's id in keyCode.
     */
    protected void updateSelectText(int id) {
        markedView.setText(currentMenuList.get(id).name);
        keyCode = currentMenuList.get(id).id;
        doSth(keyCode);
    }

    /**
     * 选中菜单项后，以该项的id回调
     * */
    public interface ICallBack {
        public void postExec(String key);
    }

    public void setCallBack(ICallBack mCallBack) {
        callBack = mCallBack;
    }
    
    public void doSth(String key){
        callBack.postExec(key);
    }

    /**
     * Reads currentMenuList directly, so the rows match whatever the enclosing view holds when
     * notifyDataSetChanged runs.
     */
    public class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return currentMenuList.size();
        }

        @Override
        public Status getItem(int position) {
            return currentMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopHolder holder = null;
            // Rows are recycled: a new row stores its holder as a tag, a reused row gets its
            // holder back, and only the text is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_title_menu_item, null);
                holder = new PopHolder();
                holder.groupItem = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (PopHolder) convertView.getTag();
            }
            holder.groupItem.setText(currentMenuList.get(position).name);
            return convertView;
        }

        public class PopHolder {
            private TextView groupItem;
        }
    }
}
