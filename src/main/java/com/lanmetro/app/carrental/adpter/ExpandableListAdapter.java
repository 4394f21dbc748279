/*
 * Groups brand records under their upper-cased index letter and shows them as an expandable list
 * of letter headers with brand rows beneath. The constructor fills an insertion-ordered map and a
 * parallel list of its keys, and every group position is turned into a letter through that list
 * before the map lookup. Tapping a brand toggles its id in a shared selection list, redraws so the
 * highlights follow, and passes the selection to the listener. Two helpers convert between letters
 * and flat row indexes that count one header per group plus its children.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.BrandInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

public class ExpandableListAdapter extends BaseExpandableListAdapter{
	/**
	 * key : B/C/G
	 * value: BrandInfo
	 */
	private LinkedHashMap<String,LinkedList<BrandInfo>> groups = new LinkedHashMap<String,LinkedList<BrandInfo>>();
	/**
	 * Mirrors the keys of groups in the same first-seen order, so group positions index into it.
	 */
	private LinkedList<String> groupNames = new LinkedList<String>();
	private ArrayList<String> selectBrandIds = new ArrayList<String>();
	private LayoutInflater inflater;
	private BrandView brand;
	private GroupView group;
	private Context context;
	private OnBrandReturnListener mListenr;
	public ExpandableListAdapter(Context context,LinkedList<BrandInfo> infos,OnBrandReturnListener l){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.mListenr = l;
		initGroups(infos);
	}
	
	/**
	 * A new letter creates its group and is appended to groupNames. Later brands whose letter
	 * matches, ignoring case, join that group in input order.
	 */
	private void initGroups(LinkedList<BrandInfo> infos) {
		for (BrandInfo info : infos) {
			String groupName = info.letter.toUpperCase(Locale.ENGLISH);
			if (groups.containsKey(groupName)) {
				LinkedList<BrandInfo> lists = groups.get(groupName);
				lists.add(info);
			} else {
				LinkedList<BrandInfo> lists = new LinkedList<BrandInfo>();
				lists.add(info);
				groups.put(groupName, lists);
				groupNames.add(groupName);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupNames.get(groupPosition)).get(childPosition);
			
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupNames.get(groupPosition)).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is not reused, so each row gets a listener bound to its own brand.
		View view = inflater.inflate(R.layout.adapter_child, null);
		brand = new BrandView();
		brand.name = (TextView)view.findViewById(R.id.textview);
		final BrandInfo brandInfo = groups.get(groupNames.get(groupPosition)).get(childPosition);
		brand.name.setText(brandInfo.name);
		brand.name.setTextColor(context.getResources().getColor(R.color.gray_dark));
		if(selectBrandIds.contains(brandInfo.id)){
			brand.name.setBackgroundResource(R.color.green);
		}else{
			brand.name.setBackgroundResource(R.color.transparent);
		}
		brand.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectBrandIds.contains(brandInfo.id)){
					selectBrandIds.remove(brandInfo.id);
				}else{
					selectBrandIds.add(brandInfo.id);
				}
				// The listener receives the adapter's own selection list, not a copy.
				notifyDataSetChanged();
				mListenr.returnData(selectBrandIds);
			}
		});
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView != null) {
			group = (GroupView) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_group, null);
			group = new GroupView();
			group.title = (TextView) convertView.findViewById(R.id.brand_title);
			convertView.setTag(group);
		}
		group.title.setText(groupNames.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class BrandView {
		public TextView name;
	}

	class GroupView {
		public TextView title;
	}

	/**
	 * Adds one for each group header and pre-increments for each child, then returns the letter of
	 * the first child where the count reaches postion. With B(2) and C(3) and postion 4, B gives
	 * 1, its children give 2 and 3, C gives 4, and C's first child gives 5, so "C" is returned.
	 * Returns null if the count never reaches postion.
	 */
	public String getGroupNameByPostion(int postion) {
		int currPostion = 0;
		for (String key : groups.keySet()) {
			currPostion++;
			LinkedList<BrandInfo> infos = groups.get(key);
			Iterator<BrandInfo> iterator = infos.iterator();
			while (iterator.hasNext()) {
				BrandInfo info = iterator.next();
				if(++currPostion >= postion) {
					return info.letter.toUpperCase(Locale.ENGLISH);
				}
			}
		}
		return null;
	}
	
	/**
	 * Snaps the letter to the nearest group, then sums one header plus the children of each
	 * earlier group. With B(2), C(3) and G(1), C is at 3 and G is at 7. If nothing matches, the
	 * total is logged and returned.
	 */
	public int getGroupLocationByName(String groupName) {
		groupName = getNearestGroupName(groupName);
		int groupLocation = 0;
		for (String key : groups.keySet()) {
			if (key.equals(groupName)) {
				return groupLocation;
			}
			groupLocation++;
			LinkedList<BrandInfo> infos = groups.get(key);
			groupLocation += infos.size();
		}
		Log.e(getClass().getName(), "get groupLocation WRONG !! = " + groupLocation);
		return groupLocation;
	}
	
	/**
	 * Finds the closest group by the char code of the first character, so groupName must be
	 * non-empty. The strict comparison keeps the earlier of tied groups: with B, C and G and the
	 * input "E", C wins over G.
	 */
	private String getNearestGroupName(String groupName) {
		int delta = Integer.MAX_VALUE;
		int nearstCharInt = groupName.charAt(0);
		char nearstChar = groupName.charAt(0);
		for (String group : groupNames) {
			int groupCharInt = group.charAt(0);
			if(Math.abs(groupCharInt - nearstCharInt) < delta){
				nearstChar = group.charAt(0);
				delta = Math.abs(groupCharInt - nearstCharInt);
			}
		}
		return nearstChar+"";
	}
	
	public interface OnBrandReturnListener{
		public void returnData(ArrayList<String> brandIds);
	}
}
