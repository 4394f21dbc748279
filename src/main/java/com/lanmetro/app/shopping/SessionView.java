/*
 * Shows a list of Status entries as tappable items inside the LinearLayout from view_session, with
 * at most one item highlighted. setSessionData replaces the data and rebuilds the items, and the
 * first item starts highlighted green. lastView remembers the highlighted item. A tap turns that
 * item white, turns the tapped item green and passes the tapped item's id to the listener if one
 * is set.
 */
package com.lanmetro.app.shopping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.info.Status;

import java.util.ArrayList;

public class SessionView extends FrameLayout {
	private Context mContext;

	private ArrayList<Status> mSessionInfos = new ArrayList<Status>();

	private OnSessionItemClickListener onItemClickListener;

	private LinearLayout mSession;

	private View lastView = null;

	public SessionView(final Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SessionView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SessionView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public void setSessionData(ArrayList<Status> infos, OnSessionItemClickListener l){
		onItemClickListener = l;

		mSessionInfos.clear();
		mSessionInfos.addAll(infos);

		mSession.removeAllViews();
		// lastView is reset so refreshGrid marks the new first item instead of pointing at a
		// removed view.
		lastView = null;

		refreshGrid(mSessionInfos);
	}

	private void init(){
		View session = LayoutInflater.from(mContext).inflate(R.layout.view_session,null);

		mSession = (LinearLayout) session.findViewById(R.id.session);

		addView(session);
	}

	private void refreshGrid(ArrayList<Status> infos) {
		for (int i = 0; i < infos.size(); i++) {
			final String titleName = infos.get(i).name;

			View item = LayoutInflater.from(mContext).inflate(R.layout.view_session_item, null);

			// The Status id is stored as the tag and later reported through toString.
			item.setTag(infos.get(i).id);

			if(i==0){
				lastView = item;
				item.setBackgroundColor(mContext.getResources().getColor(R.color.green));
			}

			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(lastView == null){
						v.setBackgroundColor(mContext.getResources().getColor(R.color.green));

						lastView = v;
					}else{
						lastView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						v.setBackgroundColor(mContext.getResources().getColor(R.color.green));

						lastView = v;
					}

					// The listener may be null; the highlight still moves.
					if(onItemClickListener != null){
						onItemClickListener.onSessionItemClickListener(v.getTag().toString());
					}
				}
			});

			TextView itemName = (TextView) item.findViewById(R.id.name);
			itemName.setText(titleName);

			mSession.addView(item);
		}
	}

	public interface OnSessionItemClickListener{

		public void onSessionItemClickListener(String id);
	}
}
