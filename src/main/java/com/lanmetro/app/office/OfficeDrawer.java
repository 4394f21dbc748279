/*
 * A bottom drawer whose head is a gray handle image. Its content is a pager of function pages
 * above four indicator dots. initView builds both parts and hands them to BottomDrawer through
 * setHeadView and setContentView, and selecting a page relights the dots. setFuncViews replaces
 * the pages. The XML constructor also fills four pages, each a grid of the same eight entries.
 * Tapping entry 0 or 3 on any of those grids starts the customer or the approval activity.
 */
package com.lanmetro.app.office;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.office.approve.ApproveMainActivity;
import com.lanmetro.app.office.custom.CustomerManagementActivity;
import com.lanmetro.util.LengthUtil;
import com.lanmetro.util.bottomdrawer.BottomDrawer;

import java.util.ArrayList;

public class OfficeDrawer extends BottomDrawer{
	private Context mContext;
	
	private ImageView drawBtn;
	private ViewPager viewPager;
	
	private DrawerFuncAdapter drawerFuncAdapter;
	
	/**
	 * Exactly four dots, matched to pages 0 to 3 by updateIndicator; a fifth page would light
	 * none.
	 */
	private ImageView indicator0;
	private ImageView indicator1;
	private ImageView indicator2;
	private ImageView indicator3;
	
	/**
	 * Builds the views only, so the pager stays empty until setFuncViews is called.
	 */
	public OfficeDrawer(Context context) {
		super(context);
		mContext = context;
		
		initView();
	}

	/**
	 * initView must run first, because setTestData uses the adapter and indicator fields that it
	 * creates.
	 */
	public OfficeDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		initView();
		setTestData();
	}
	
	/**
	 * Notifying the adapter makes the pager ask getCount again and rebuild its pages from the new
	 * list.
	 */
	public void setFuncViews(ArrayList<View> views){
		drawerFuncAdapter.setViews(views);
		drawerFuncAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shared by every grid, and position is the index within one grid, so the same two actions
	 * fire from any page. Position 0 opens customer management, 3 opens approval, and other
	 * positions do nothing.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(position == 0){
				Intent intent = new Intent();
				intent.setClass(mContext, CustomerManagementActivity.class);
				mContext.startActivity(intent);
			}else if(position == 3){
				Intent intent = new Intent();
				intent.setClass(mContext, ApproveMainActivity.class);
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * The head is a full-width ImageView with a gray background and 5dp vertical padding.
	 */
	private void initView(){
		drawBtn = new ImageView(mContext);
		drawBtn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bf));
		drawBtn.setImageResource(R.drawable.drawer_btn_img);
		drawBtn.setPadding(0, LengthUtil.dip2px(mContext, 5), 0, LengthUtil.dip2px(mContext, 5));
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setHeadView(drawBtn, headParams);
		
		// Inflated with no parent, so its sizing comes from the contentParams passed to
		// setContentView.
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_office_drawer, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.drawer_pager);
		drawerFuncAdapter = new DrawerFuncAdapter();
		viewPager.setAdapter(drawerFuncAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				updateIndicator(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		indicator0 = (ImageView) contentView.findViewById(R.id.drawer_indicator_0);
		indicator1 = (ImageView) contentView.findViewById(R.id.drawer_indicator_1);
		indicator2 = (ImageView) contentView.findViewById(R.id.drawer_indicator_2);
		indicator3 = (ImageView) contentView.findViewById(R.id.drawer_indicator_3);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(contentView, contentParams);
	}
	
	/**
	 * Label text and drawable id for one grid cell.
	 */
	private class DrawerFuncInfo{
		public String name;
		public int iconId;
	}
	
	/**
	 * Each page is a supplied view itself. instantiateItem adds that stored view to the pager and
	 * returns it as the page key, which is why isViewFromObject compares identity. destroyItem
	 * detaches the same instance so it can be added again later. With an empty list,
	 * instantiateItem returns null and nothing is added.
	 */
	private class DrawerFuncAdapter extends PagerAdapter{
		private ArrayList<View> mViews = new ArrayList<View>();
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(mViews.size() > 0){
				((ViewPager)container).removeView(mViews.get(position));
			}
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View v = null;
			if(mViews.size() > 0){
				v = mViews.get(position);
				((ViewPager)container).addView(v);
			}
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
		
		public void setViews(ArrayList<View> views){
			mViews.clear();
			mViews.addAll(views);
		}
	}
	
	/**
	 * Inflates a new cell for every call without reusing convertView; the item id is just the
	 * position.
	 */
	private class GridFuncAdapter extends BaseAdapter{
		private ArrayList<DrawerFuncInfo> infos = new ArrayList<DrawerFuncInfo>();
		private Context mContext;
		
		public GridFuncAdapter(Context context){
			mContext = context;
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
			View v = LayoutInflater.from(mContext).inflate(R.layout.office_drawer_grid_item, null);
			ImageView icon = (ImageView) v.findViewById(R.id.icon);
			TextView name = (TextView) v.findViewById(R.id.name);
			DrawerFuncInfo info = infos.get(position);
			icon.setImageResource(info.iconId);
			name.setText(info.name);
			
			return v;
		}
		
		/**
		 * Copies the entries into this adapter's own list. The entry objects themselves are shared
		 * with any adapter filled from the same list, as all four grids are.
		 */
		public void setFuncInfos(ArrayList<DrawerFuncInfo> infos){
			this.infos.clear();
			this.infos.addAll(infos);
		}
	}
	
	/**
	 * Entry order matters: the click listener maps index 0 to the first entry and index 3 to the
	 * fourth. The four grids share the entry list but each has its own adapter.
	 */
	private void setTestData(){
		ArrayList<DrawerFuncInfo> infos = new ArrayList<DrawerFuncInfo>();
		DrawerFuncInfo info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_custom;
		info.name = "客户";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_attend;
		info.name = "考勤";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_address;
		info.name = "通讯录";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_approval;
		info.name = "审批";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_doc;
		info.name = "文档";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_mission;
		info.name = "任务";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_memo;
		info.name = "备忘";
		infos.add(info);
		info = new DrawerFuncInfo();
		info.iconId = R.drawable.office_drawer_setting;
		info.name = "设置";
		infos.add(info);
		
		ArrayList<View> views = new ArrayList<View>();
		GridView func0 = (GridView) LayoutInflater.from(mContext).inflate(R.layout.office_drawer_grid, null);
		GridFuncAdapter funcAdapter0 = new GridFuncAdapter(mContext);
		funcAdapter0.setFuncInfos(infos);
		func0.setAdapter(funcAdapter0);
		func0.setOnItemClickListener(itemClickListener);
		views.add(func0);
		
		GridView func1 = (GridView) LayoutInflater.from(mContext).inflate(R.layout.office_drawer_grid, null);
		GridFuncAdapter funcAdapter1 = new GridFuncAdapter(mContext);
		funcAdapter1.setFuncInfos(infos);
		func1.setAdapter(funcAdapter1);
		func1.setOnItemClickListener(itemClickListener);
		views.add(func1);
		
		GridView func2 = (GridView) LayoutInflater.from(mContext).inflate(R.layout.office_drawer_grid, null);
		GridFuncAdapter funcAdapter2 = new GridFuncAdapter(mContext);
		funcAdapter2.setFuncInfos(infos);
		func2.setAdapter(funcAdapter2);
		func2.setOnItemClickListener(itemClickListener);
		views.add(func2);
		
		GridView func3 = (GridView) LayoutInflater.from(mContext).inflate(R.layout.office_drawer_grid, null);
		GridFuncAdapter funcAdapter3 = new GridFuncAdapter(mContext);
		funcAdapter3.setFuncInfos(infos);
		func3.setAdapter(funcAdapter3);
		func3.setOnItemClickListener(itemClickListener);
		views.add(func3);
		
		setFuncViews(views);
		// Lights the first dot up front, since the pager opens on page 0.
		updateIndicator(0);
	}
	
	/**
	 * Resets all dots to off, then lights the one matching index. For example, index 2 lights the
	 * third dot only, and any index outside 0 to 3 leaves all four off.
	 */
	protected void updateIndicator(int index) {
		indicator0.setImageResource(R.drawable.indicator_off);
		indicator1.setImageResource(R.drawable.indicator_off);
		indicator2.setImageResource(R.drawable.indicator_off);
		indicator3.setImageResource(R.drawable.indicator_off);
		if(index == 0){
			indicator0.setImageResource(R.drawable.indicator_on);
		}
		if(index == 1){
			indicator1.setImageResource(R.drawable.indicator_on);
		}
		if(index == 2){
			indicator2.setImageResource(R.drawable.indicator_on);
		}
		if(index == 3){
			indicator3.setImageResource(R.drawable.indicator_on);
		}
	}
}
