/*
 * Backs a pinned-header list of car brands grouped by first letter, and lets the user pick at most
 * five brands, keyed by brand name. Grouping comes from two parallel lists: the letter labels, and
 * the ascending start row of each letter's group in mDatas. getSectionForPosition and
 * getPositionForSection translate between rows and groups. getView, the pinned-header callbacks
 * and onScroll all build on that translation.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.BrandInfo;
import com.lanmetro.util.pinnedlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Read by getPinnedHeaderState, where -1 means no row is marked; that method resets it to -1
     * once its first check passes.
     */
    private int mLocationPosition = -1;
    private static final int MAX_NUM = 5;
    // 首字母集
    private List<String> mLettersSections;
    // 首字母位置集
    private List<Integer> mLettersPositions;
    // 数据列表
    private LinkedList<BrandInfo> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Names of the selected brands, in tap order, capped at MAX_NUM by the click handler in
     * getView.
     */
    private ArrayList<String> selectIds = new ArrayList<String>();

    public CarBrandAdapter(Context context, LinkedList<BrandInfo> datas,
            List<String> lettersSections,List<Integer> lettersPositions) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mLettersSections = lettersSections;
        mLettersPositions = lettersPositions;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	final int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pinnedlistview_item, null);
        }
        TextView mHeaderText = (TextView) convertView.findViewById(R.id.header_text);
        // Only the first row of a group shows the letter header: with starts [0, 3, 7], rows 0, 3
        // and 7 show it and row 5 does not.
        if (getPositionForSection(section) == position) {
            mHeaderText.setVisibility(View.VISIBLE);
            mHeaderText.setText(mLettersSections.get(section));
        } else {
        	mHeaderText.setVisibility(View.GONE);
        }
        final TextView textView = (TextView) convertView.findViewById(R.id.item);

        textView.setText(mDatas.get(position).name);
        textView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String id = mDatas.get(position).name;
				// A tap removes a selected name or adds a new one; a sixth add is refused with a
				// toast and leaves the list unchanged.
				if(selectIds.contains(id)){
					selectIds.remove(id);
					changeBrandBkg(v, id);
				}else{
					if(selectIds.size()<MAX_NUM){
						selectIds.add(id);
						changeBrandBkg(v, id);
					}else{
						Toast.makeText(mContext, R.string.max_grand, Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
        // Runs on every bind because a recycled row keeps the background of the brand it showed
        // before.
        String id = mDatas.get(position).name;
        changeBrandBkg(textView, id);
        
        return convertView;
    }

    /**
	 * 改变品牌选择框背景颜色状态
	 */
	private void changeBrandBkg(View textView,String id) {
		if(selectIds.contains(id)){
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.green));
		}else{
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Lets a PinnedHeaderListView redraw its floating header for the new first visible row;
        // other list types are left alone.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    // 0: header hidden, 1: header visible, 2: header pushed up by the next section
    public int getPinnedHeaderState(int position) {
    	int realPosition = position ;
        if (realPosition < 0
                || (mLocationPosition!=-1 && mLocationPosition == realPosition)) {
            return 0;
        }
        mLocationPosition = -1;
        // State 2 marks the last row of a group: with starts [0, 3, 7], row 2 is in group 0, the
        // next group starts at 3, and 2 == 3 - 1. In the final group getPositionForSection returns
        // -1, so state 2 never occurs there.
        int section = getSectionForPosition(realPosition);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    public void configurePinnedHeader(View header, int position, int alpha) {
    	int realPosition = position;
        int section = getSectionForPosition(realPosition);
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.list_header_text)).setText(title);

    }

    public Object[] getSections() {
        // Builds a new array from the labels on each call.
        return mLettersSections.toArray();
    }

    public int getPositionForSection(int section) {
        if (section < 0 || section >= mLettersSections.size()) {
            return -1;
        }

        return mLettersPositions.get(section);
    }

    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        int index = Arrays.binarySearch(mLettersPositions.toArray(), position);
        // binarySearch needs mLettersPositions sorted ascending. A hit returns the group index
        // directly. A miss returns -(insertion point) - 1, so -index - 2 gives the group that
        // starts just before the row. With starts [0, 3, 7], row 5 yields -3, and -(-3) - 2 = 1. A
        // row before the first start gives -1.
        return index >= 0 ? index : -index - 2;
    }
    public ArrayList<String> getSelectIds(){
    	return selectIds;
    }


    
    
}
