/*
 * Backs the notice list as a timeline. The activity either replaces the notices or appends to
 * them, and after each change initShowNodes works out which rows start a new time group. getView
 * shows the time and a node marker only on those rows. It draws joining lines above and below each
 * row, except at the two ends, and loads the row image through ImgCacheUtil. A tap opens
 * NotifyDetailActivity with the row's url appended to WEB_BASE_URL.
 */
package com.lanmetro.app.notify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.app.notify.info.NotifyInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.util.ImgCacheUtil;

import java.util.LinkedList;

public class NotifyAdapter extends BaseAdapter {

	private LinkedList<NotifyInfo> infos = new LinkedList<NotifyInfo>();
	private Context mContext;
	/**
	 * Holds one flag per notice, true where the row's time differs from the row before it. It is
	 * rebuilt on every data change so that its length matches infos, which getView relies on.
	 */
	private Boolean[] showNodes;
	
	public NotifyAdapter(Context context) {
		mContext = context;
	}
	
	public void setRefreshData(LinkedList<NotifyInfo> list){
		infos.clear();
		infos.addAll(list);
		initShowNodes();
	}
	
	public void setLoadData(LinkedList<NotifyInfo> list){
		infos.addAll(list);
		initShowNodes();
	}
	
	private void initShowNodes() {
		showNodes = new Boolean[infos.size()];
		String tempTime = "";
		// Only neighbouring rows are compared, so each time shows once only if the notices arrive
		// grouped by time. For example, times A, A, B, A give true, false, true, true.
		for (int i = 0; i < infos.size(); i++) {
			NotifyInfo info = infos.get(i);
			
			if (!tempTime.equals(info.time)) {//本来没有
				tempTime = info.time;
				showNodes[i] = true;
			}else {//已经有了
				showNodes[i] = false;
			}
		}
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder item = null;
		if (convertView == null) {
			item = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_note_item, null);
			item.view = (LinearLayout) convertView.findViewById(R.id.layout);
			item.noteTime = (TextView) convertView.findViewById(R.id.noteTime);
			item.noteNode = (ImageView) convertView.findViewById(R.id.noteNode);
			item.noteTitle = (TextView) convertView.findViewById(R.id.noteTitle);
			item.noteImage = (ImageView) convertView.findViewById(R.id.image);
			
			//上下线
			item.upLine = (ImageView) convertView.findViewById(R.id.up_line);
			item.downLine = (ImageView) convertView.findViewById(R.id.down_line);
			
			convertView.setTag(item);
		}else {
			item = (ViewHolder) convertView.getTag();
		}
		NotifyInfo info = infos.get(position);
		// A recycled row carries the previous row's state. The node image is therefore set on
		// every row, and both branches below set the time text and the visibility.
		item.noteNode.setImageResource(R.drawable.indicator_on);
		if (showNodes[position]) {
			item.noteTime.setText(info.time);
			item.noteNode.setVisibility(View.VISIBLE);
		} else {
			item.noteTime.setText("");
			item.noteNode.setVisibility(View.INVISIBLE);
		}
		item.noteTitle.setText(info.title);
		// The url is stored on the row's tag so that the one shared listener can tell which notice
		// was tapped.
		item.view.setTag(info.url);
		item.view.setOnClickListener(listener);
		ImgCacheUtil.getInstance().setImage(item.noteImage, info.img_url);
		
		//显示上下线
		if (position == 0) {
			item.upLine.setVisibility(View.INVISIBLE);
			item.downLine.setVisibility(View.VISIBLE);
		}else if (position == infos.size() - 1) {
			item.upLine.setVisibility(View.VISIBLE);
			item.downLine.setVisibility(View.INVISIBLE);
		}else {
			item.upLine.setVisibility(View.VISIBLE);
			item.downLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		public LinearLayout view;
		public TextView noteTime;//时间
		public ImageView noteNode;//时间节点
		public TextView noteTitle;//标题
		public ImageView noteImage;
		public ImageView upLine;
		public ImageView downLine;
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			goDetailActivity(url);
		}
	};

	protected void goDetailActivity(String url) {
		Intent intent = new Intent(mContext, NotifyDetailActivity.class);
		// The row's url is joined directly onto WEB_BASE_URL, with no separator added.
		intent.putExtra("url", GreenlandUrlManager.WEB_BASE_URL + url);
		mContext.startActivity(intent);
	}
	
}
