/*
 * Expandable-list adapter for coupon data. Each TicketInfo is one group whose groupInfo is drawn
 * as the header and whose detailInfos are its child rows. Rows are inflated once and then
 * recycled: a holder of looked-up views is stored in each row's tag, and the fill methods rebind
 * data on every call. setTicketInfos only appends, so callers must call notifyDataSetChanged
 * afterwards, as TicketView does.
 */
package com.lanmetro.app.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;

public class TicketDatapter extends BaseExpandableListAdapter {
 
	/**
	 * Caches the header row's views so recycled rows skip findViewById.
	 */
	private class GroupTicketHolder {
		public View group;
		public ImageView icon;
		public TextView title;
		public ImageView expand;
	}
	
	/**
	 * Caches the child row's views, including its action button.
	 */
	private class DetailTicketHolder {
		public ImageView icon;
		public TextView title;
		public Button use;
	}
	
	private Context mContext;
	/**
	 * Starts empty and is only ever appended to; group and child positions index straight into it.
	 */
	private ArrayList<TicketInfo> mTicketInfos = new ArrayList<TicketInfo>();
	
	public TicketDatapter(Context context) {
		mContext = context;
	}
	
	
	/**
	 * The button background and text are set on every bind, so a recycled row never shows stale
	 * data.
	 */
	private void fillDataToDetailView(TicketDetailInfo detialInfo, DetailTicketHolder holder) {
		holder.icon.setImageDrawable(detialInfo.icon);
		holder.title.setText(detialInfo.title);
		holder.use.setBackgroundResource(R.drawable.button_bkg);
		holder.use.setText(detialInfo.operation);
	}
	
	/**
	 * Expanded groups get the gray_1f background and the expand_on arrow, and collapsed ones the
	 * int -1 and expand_off. Both branches set values on every bind so a recycled row does not
	 * keep the other group's state.
	 */
	private void fillDataToGroupView(TicketGroupInfo groupInfo, boolean isExpand, GroupTicketHolder holder) {
		int color = -1;
		if (isExpand) {
			color = mContext.getResources().getColor(R.color.gray_1f);
		}
		holder.group.setBackgroundColor(color);
		holder.icon.setImageDrawable(groupInfo.icon);
		holder.title.setText(groupInfo.title);
		int res = R.drawable.slide_ticket_expand_off;
		if (isExpand) {
			res = R.drawable.slide_ticket_expand_on;
		}
		holder.expand.setBackgroundResource(res);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions must be in range; an out-of-range index makes ArrayList throw
		// IndexOutOfBoundsException.
		return mTicketInfos.get(groupPosition).detailInfos.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, matching hasStableIds returning false below.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mTicketInfos.get(groupPosition).detailInfos.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DetailTicketHolder holder = null;
		// A null convertView means no recycled row is available, so one is inflated without a
		// parent and its holder is kept in the tag; otherwise the tag is expected to hold a
		// DetailTicketHolder made here.
		if (convertView == null) {
			holder = new DetailTicketHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_ticket_detail_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.use = (Button)convertView.findViewById(R.id.use);
			convertView.setTag(holder);
		} else {
			holder = (DetailTicketHolder)convertView.getTag();
		}
		TicketDetailInfo detailInfo = mTicketInfos.get(groupPosition).detailInfos.get(childPosition);
		fillDataToDetailView(detailInfo, holder);
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mTicketInfos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mTicketInfos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupTicketHolder holder = null;
		// Same recycling pattern as getChildView, for header rows with a GroupTicketHolder tag.
		if (convertView == null) {
			holder = new GroupTicketHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_ticket_group_item, null);
			holder.group = convertView.findViewById(R.id.group);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.expand = (ImageView)convertView.findViewById(R.id.expand);
			convertView.setTag(holder);
		} else {
			holder = (GroupTicketHolder)convertView.getTag();
		}
		TicketGroupInfo groupInfo = mTicketInfos.get(groupPosition).groupInfo;
		fillDataToGroupView(groupInfo, isExpanded, holder);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps the list from treating child rows as selectable, so the list's
		// child-click callbacks do not fire for them.
		return false;
	}


	/**
	 * Appends rather than replaces, so calling twice with the same list shows every group twice; a
	 * null argument makes addAll throw.
	 */
	public void setTicketInfos(ArrayList<TicketInfo> data) {
		mTicketInfos.addAll(data);
	}
}
