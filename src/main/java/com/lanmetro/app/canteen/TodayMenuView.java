/*
 * One day's page in the canteen pager. It inflates a layout with breakfast, lunch and dinner
 * sections; each section has a title, a grid backed by its own CanteenAdapter, and a text view
 * that replaces the grid when that meal has no items. After a menu request the activity passes
 * each meal list to the matching setter. bindTab links the page to a tab underline so that show()
 * can toggle the line as the selected page changes.
 */
package com.lanmetro.app.canteen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.canteen.adapter.CanteenAdapter;
import com.lanmetro.app.canteen.info.CanteenDetailInfo;

import java.util.ArrayList;

public class TodayMenuView extends FrameLayout {

	private TextView mBreakfast;
	private TextView mLunch;
	private TextView mDinner;
	private TextView morn_tv;
	private TextView mid_tv;
	private TextView tonit_tv;
	private GridView mBreakfastGrid;
	private GridView mLunchGrid;
	private GridView mDinnerGrid;

	private CanteenAdapter mBreakfastAdapter;
	private CanteenAdapter mLunchAdapter;
	private CanteenAdapter mDinnerAdapter;

	private View mainView;
	private View line;
	/**
	 * Stays -1 until bindTab runs; show() compares it with the selected page index.
	 */
	private int index = -1;

	private Context mContext;

	/**
	 * Each of the three constructors calls init, so instances made in code and from layouts are
	 * set up the same way.
	 */
	public TodayMenuView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TodayMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TodayMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * findView must come after the layout is inflated and added, because it searches mainView.
	 */
	private void init() {
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_canteen_today, null);
		addView(mainView);

		findView();
		initView();
	}

	/**
	 * Each meal's title shares the id title, so it is found by searching inside its own section;
	 * searching mainView directly would return only the first match.
	 */
	private void findView() {
		mBreakfast = (TextView) mainView.findViewById(R.id.breafast_title)
				.findViewById(R.id.title);
		mLunch = (TextView) mainView.findViewById(R.id.lunch_title).findViewById(
				R.id.title);
		mDinner = (TextView) mainView.findViewById(R.id.dinner_title)
				.findViewById(R.id.title);
		mBreakfastGrid = (GridView) mainView.findViewById(R.id.breafast_gridView);
		mLunchGrid = (GridView) mainView.findViewById(R.id.lunch_gridView);
		mDinnerGrid = (GridView) mainView.findViewById(R.id.dinner_gridView);

		morn_tv = (TextView) mainView.findViewById(R.id.morn_tv);
		mid_tv = (TextView) mainView.findViewById(R.id.mid_tv);
		tonit_tv = (TextView) mainView.findViewById(R.id.tonit_tv);
	}

	private void initView() {
		mBreakfast.setText(R.string.canteen_mian_breakfast);
		mLunch.setText(R.string.canteen_mian_lunch);
		mDinner.setText(R.string.canteen_mian_dinner);

		mBreakfastAdapter = new CanteenAdapter(mContext);
		mBreakfastGrid.setAdapter(mBreakfastAdapter);
		mLunchAdapter = new CanteenAdapter(mContext);
		mLunchGrid.setAdapter(mLunchAdapter);
		mDinnerAdapter = new CanteenAdapter(mContext);
		mDinnerGrid.setAdapter(mDinnerAdapter);
	}

	/**
	 * A null or empty list hides the grid and shows the placeholder text; the adapter keeps its
	 * old items while hidden.
	 */
	public void setBreakfastData(ArrayList<CanteenDetailInfo> infos) {
		if (infos != null   &&  infos.size() > 0) {
			mBreakfastAdapter.setCanteenInfos(infos);
			mBreakfastAdapter.notifyDataSetChanged();
			morn_tv.setVisibility(View.GONE);
			mBreakfastGrid.setVisibility(View.VISIBLE);
		}else{
			mBreakfastGrid.setVisibility(View.GONE);
			morn_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same rule as breakfast: the grid is shown only for a non-empty list.
	 */
	public void setLunchData(ArrayList<CanteenDetailInfo> infos) {
		if (infos != null   &&  infos.size() > 0) {
			mLunchAdapter.setCanteenInfos(infos);
			mLunchAdapter.notifyDataSetChanged();
			mid_tv.setVisibility(View.GONE);
			mLunchGrid.setVisibility(View.VISIBLE);
		}else{
			mLunchGrid.setVisibility(View.GONE);
			mid_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same rule as breakfast: the grid is shown only for a non-empty list.
	 */
	public void setDinnerData(ArrayList<CanteenDetailInfo> infos) {
		if (infos != null  &&  infos.size() > 0) {
			mDinnerAdapter.setCanteenInfos(infos);
			mDinnerAdapter.notifyDataSetChanged();
			tonit_tv.setVisibility(View.GONE);
			mDinnerGrid.setVisibility(View.VISIBLE);
		}else{
			mDinnerGrid.setVisibility(View.GONE);
			tonit_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must be called before show(), which dereferences line.
	 */
	public void bindTab(int i, View line) {
		this.index = i;
		this.line = line;
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the line's space, so the tab row does not shift when the
	 * selection moves.
	 */
	public void show(int index) {
		if (this.index == index) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.INVISIBLE);
		}
	}

}
