/*
 * A compound view for a notice section: a title, a ListView of NotifyInfo backed by NotifyAdapter,
 * and a "more" button. Tapping a row opens NotifyDetailActivity with the row's url appended to
 * GreenlandUrlManager.WEB_BASE_URL. Tapping the button opens NotifyMainActivity when the
 * application reports a login; otherwise it starts LoginActivity for a result. setNoticeList and
 * setNoInterntButton switch the button's label between the look-more text and the no-network text.
 */
package com.lanmetro.app.main.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.app.notify.NotifyMainActivity;
import com.lanmetro.app.notify.adapter.NotifyAdapter;
import com.lanmetro.app.notify.info.NotifyInfo;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.LinkedList;

public class NoticeView extends FrameLayout{
    /**
     * The request code for the login screen; the hosting activity receives it as the requestCode
     * in onActivityResult.
     */
    private static final int NOTE = 4;
    private Context mContext;
    private Button mNoticeMore;
    private TextView mNoticeTitle;
    private ListView mNoticeList;
    private NotifyAdapter mNoticeAdapter;
    
    public NoticeView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    /**
     * The Boolean is unboxed, so null throws NullPointerException; GONE also removes the button
     * from the layout instead of only hiding it.
     */
    public void setButtonVisiable(Boolean key) {
    	if (key) {
    		mNoticeMore.setVisibility(View.VISIBLE);
		} else {
			mNoticeMore.setVisibility(View.GONE);
		}
    }
    
    public void setNoticeList(LinkedList<NotifyInfo> infos) {
        mNoticeAdapter.setLoadData(infos);
        mNoticeAdapter.notifyDataSetChanged();
        // Restores the label in case setNoInterntButton changed it earlier.
        mNoticeMore.setText(R.string.general_look_more);
    }
    
    private void init() {
        initView();
    }
    
    /**
     * 无网络连接
     */
    public void setNoInterntButton() {
    	// Only the label changes; the button's click handler stays the same.
    	mNoticeMore.setText(R.string.not_avilable_network);
	}
    
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_main_notice, this);
        mNoticeTitle = (TextView) view.findViewById(R.id.title);
        mNoticeTitle.setText(R.string.sub_note);
        
        mNoticeList = (ListView) view.findViewById(R.id.notice_list);
        mNoticeAdapter = new NotifyAdapter(mContext);
        mNoticeList.setAdapter(mNoticeAdapter);
        // The listener fields are initialised before the constructor body calls init, so they are
        // already non-null here.
        mNoticeList.setOnItemClickListener(itemListener);

        mNoticeMore = (Button) view.findViewById(R.id.notice_more);
        mNoticeMore.setOnClickListener(mListener);
    }
    /**
     * 子项点击事件
     */
    private AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes the adapter directly because this ListView adds no header rows.
			NotifyInfo info=(NotifyInfo)mNoticeAdapter.getItem(position);
			String url=info.url;
			
			 Intent wintent = new Intent(mContext, NotifyDetailActivity.class);
			 // Plain string concatenation, so a null url is appended as the text "null".
			 wintent.putExtra("url", GreenlandUrlManager.WEB_BASE_URL+url);
		     mContext.startActivity(wintent);

		}
	};
	/**
	 * 更多点击事件
	 */
    private android.view.View.OnClickListener mListener=new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			   Intent intent = new Intent();
			   
			   // The login state is checked on every click, not once when the view is built.
			   if (GreenlandApplication.getInstance().haveLogined()){
				   intent.setClass(mContext, NotifyMainActivity.class);
				   mContext.startActivity(intent);
			   }else {
				   // The context must be an Activity for this cast; the login result goes to that
				   // activity with request code NOTE.
				   intent.setClass(mContext, LoginActivity.class);
				   ((Activity)mContext).startActivityForResult(intent, NOTE);
			   }
		}
	};
}
