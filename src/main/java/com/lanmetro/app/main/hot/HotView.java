/*
 * A compound view that inflates the hot-section layout into itself, sets a bold title and hosts a
 * ListView backed by a HotAdapter. Every constructor goes through init, so the child views and the
 * adapter exist before any setter is called. Callers push data through setHotList, which replaces
 * the adapter's contents and then notifies it so the list redraws. The "more" button is styled
 * here but gets no click handler.
 */
package com.lanmetro.app.main.hot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;

public class HotView extends FrameLayout{
    private Context mContext;
    private Button mHotMore;
    private ListView mHotList;
    private TextView mHotTitle;
    private HotAdapter mHotAdapter;
    
    public HotView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public HotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public HotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    public void setHotList(ArrayList<HotInfo> infos) {
        mHotAdapter.setHotList(infos);
        // Required because HotAdapter.setHotList changes the data without telling the ListView.
        mHotAdapter.notifyDataSetChanged();
    }
    
    private void init() {
        initView();
    }
    
    private void initView() {
        // Passing this as the root attaches the layout as a child, so the returned view is this
        // FrameLayout itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_main_hot, this);
        mHotTitle = (TextView) view.findViewById(R.id.title);
        mHotTitle.getPaint().setFakeBoldText(true);
        mHotTitle.setText(R.string.hot_title);
        mHotList = (ListView) view.findViewById(R.id.hot_list);
        mHotAdapter = new HotAdapter(mContext);
        mHotList.setAdapter(mHotAdapter);
        mHotMore = (Button) view.findViewById(R.id.hot_more);
        mHotMore.getPaint().setFakeBoldText(true);
    }
}
