/*
 * Builds a row of function entries, one inflated item per FunctionInfo, inside the LinearLayout
 * taken from its inflated layout. setMainFuncList is the only way to supply data: it stores the
 * click listener, clears both the info list and the row's child views, then rebuilds every item,
 * so repeated calls replace entries rather than append them. Each item carries its FunctionInfo as
 * its tag, and its click handler reads that tag back and passes it to the current listener.
 */
package com.lanmetro.app.main.mainfunc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.ScreenUtil;

import java.util.ArrayList;

public class MainFunctionView extends FrameLayout {
    private Context mContext;
    private LinearLayout mRow;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<FunctionInfo> mFuncInfos = new ArrayList<FunctionInfo>();

    public MainFunctionView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public MainFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public MainFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    /**
     * The index follows the order of the list last passed to setMainFuncList; an index out of
     * range yields null from getChildAt.
     */
    public View getChildViewAt(int index) {
        return mRow.getChildAt(index);
    }

    public void setMainFuncList(ArrayList<FunctionInfo> infos, OnItemClickListener l) {
        mOnItemClickListener = l;
        mFuncInfos.clear();
        // Without removing the old children, each call would append a second set of items to the
        // row.
        mRow.removeAllViews();
        addToInfoList(infos);
        refreshGrid();
    }
    
    private void addToInfoList(ArrayList<FunctionInfo> infos) {
        mFuncInfos.addAll(infos);
    }
    
    private void init() {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.view_main_func, null);
        mRow = (LinearLayout) mainView.findViewById(R.id.row);
        addView(mainView);
    }
    
    private void refreshGrid() {
        int size = mFuncInfos.size();
        final int COLUMN_NUM = 4;
        // The context must be an Activity, or this cast throws ClassCastException.
        int screenWidth = ScreenUtil.getScreenWidth((Activity) mContext);
        // Integer division: a 1080-pixel screen gives each item a minimum width of 270, and a
        // 1081-pixel screen also gives 270.
        int itemMinWidth = screenWidth / COLUMN_NUM;
        for (int i = 0; i < size; i++) {
            FunctionInfo info = mFuncInfos.get(i);
            
            View item = LayoutInflater.from(mContext).inflate(R.layout.view_main_func_item, null);
            ImageView itemIcon = (ImageView) item.findViewById(R.id.icon);
            itemIcon.setImageDrawable(info.icon);
            TextView itemName = (TextView) item.findViewById(R.id.name);
            itemName.setText(info.name);
            item.setMinimumWidth(itemMinWidth);
            item.setTag(info);
            mRow.addView(item);
            
            // The listener is looked up when the click happens, so a null listener makes clicks do
            // nothing, and the FunctionInfo comes from the tag rather than from the loop variable.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((FunctionInfo) v.getTag());
                    }
                }
            });
        }
    }
    
    /**
     * 点击事件监听
     */
    public interface OnItemClickListener{
        /**
         * Receives the FunctionInfo that was stored on the clicked item.
         */
        public void onItemClick(FunctionInfo info);
    }
}
