/*
 * One page of the coupon pager: a pull-to-refresh list of coupons for a single filter id, fed page
 * by page by CouponListRequest. requestData is the only path to the network. Pull-down reloads
 * page 0, pull-up asks for the next page until totalPage is reached, and the result handler either
 * replaces or appends adapter rows. Each non-empty reply also stores the server's second-level
 * filter list, which the hosting activity reads through setSecondFilterList to fill its filter
 * popup. mContext is cast to RewriteCouponMainActivity, so the page must be created by that
 * activity.
 */
package com.lanmetro.app.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.coupon.adapter.CouponContextAdapter;
import com.lanmetro.app.coupon.info.CouponAllInfo;
import com.lanmetro.app.coupon.info.CouponListInfo;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.conpon.CouponListRequest;
import com.lanmetro.netapi.conpon.CouponListRequest.OnCouponListRequestResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CouponViewPagerView extends FrameLayout {

	private Activity mContext;
	private PullToRefreshListView list;
	private CouponContextAdapter adapter;
	private View view;

	/**
	 * Page count from the latest non-empty reply. It is 0 until then, and the pull-up check treats
	 * 0 as no limit.
	 */
	public int totalPage;

	/**
	 * Index of the last page asked for: requestData overwrites it, pull-up increments it and
	 * onFail steps it back.
	 */
	private int currentpage;

	private ArrayList<CouponAllInfo> infos;

	private boolean update = true;

	private String filterId;
	private String mfilt;
	/**
	 * Replaced by each non-empty reply and pushed to the activity by setSecondFilterList. It is
	 * empty until the first reply.
	 */
	public ArrayList<MapInfo> secondFilterList = new ArrayList<MapInfo>();
	/**
	 * Starts as "0", but the constructor's first request sets it to null, so pulls send null until
	 * a popup choice supplies an id.
	 */
	private String mSecondFilterId = "0";

	/**
	 * Position in the activity's pager. Only position 0 notifies the activity when data arrives.
	 */
	private int viewPosition;
	boolean hasShow = false;

	public CouponViewPagerView(Activity context, String filter, int position) {
		super(context);
		mContext = context;
		filterId = filter;
		viewPosition = position;
		initView();
	}

	/**
	 * Guarded by hasShow, so selecting the same tab again does not reload it; only the first call
	 * sends a page 0 request.
	 */
	public void onShow() {
		if (!hasShow) {
			hasShow = true;
			requestData(filterId, null, 0);
		}
	}

	private void textData() {
		infos = new ArrayList<CouponAllInfo>();
		CouponAllInfo inf1 = new CouponAllInfo();
		inf1.shopName = "陆地店";
		inf1.validDate = "2015-6-16";
		inf1.downloadTimes = "8";
		inf1.name = "8折优惠";
		infos.add(inf1);
		CouponAllInfo inf = new CouponAllInfo();
		inf.shopName = "陆地店";
		inf.validDate = "2015-6-16";
		inf.downloadTimes = "8";
		inf.name = "8折优惠";
		infos.add(inf);
		CouponAllInfo inf2 = new CouponAllInfo();
		inf2.shopName = "陆地店";
		inf2.validDate = "2015-6-16";
		inf2.downloadTimes = "8";
		inf2.name = "8折优惠";
		infos.add(inf2);
		CouponAllInfo inf3 = new CouponAllInfo();
		inf3.shopName = "皇马";
		inf3.validDate = "2015-6-16";
		inf3.downloadTimes = "8";
		inf3.name = "8折优惠";
		infos.add(inf3);
		adapter.setData(infos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * findViewById runs on this view and works because the inflated layout was added just before.
	 * Mode.BOTH enables both pull directions before the first page 0 request goes out.
	 */
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_rewrite_coupon_main_viewpager, null);
		addView(view);
		list = (PullToRefreshListView) findViewById(R.id.coupon_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new CouponContextAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(Mode.BOTH);
		requestData(filterId, null, 0);

		list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				update = true;
				// Pull-down resets paging and reloads page 0 with the current second filter, which
				// replaces the rows.
				currentpage = 0;
				requestData(filterId, mSecondFilterId, 0);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The counter advances before the check. With totalPage 3 (pages 0 to 2), the pull
				// that makes currentpage 3 shows the end toast, and every later pull keeps
				// incrementing. While totalPage is 0, pulls never stop.
				currentpage++;
				update = false;
				if (currentpage >= totalPage && totalPage != 0) {
					Toast.makeText(mContext, R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
					list.onRefreshComplete();

				} else {
					requestData(filterId, mSecondFilterId, currentpage);
				}

			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.setClass(mContext, CouponDetailActivity.class);
				// The list reports positions one higher than adapter indexes, so tapping position
				// 1 opens adapter item 0. That coupon's id is passed as the "coupondId" extra.
				CouponAllInfo info = (CouponAllInfo) adapter
						.getItem(position - 1);
				String id1 = info.id;
				intent.putExtra("coupondId", id1);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Hands the latest secondFilterList to the activity, which shows it in the filter popup.
	 */
	public void setSecondFilterList() {
		((RewriteCouponMainActivity) mContext)
				.setSecondFilterList(secondFilterList);
	}

	/**
	 * Stores both filter ids and the page, and sends the page number as a decimal string. A
	 * successful, non-empty result shows the returned rows (page 0) or adds them (later pages).
	 * An empty result disables pulling in both directions until a later non-empty result
	 * restores Mode.BOTH; an empty page 0 also empties the list.
	 */
	public void requestData(String filterId, String secondFilterId, final int pageNum) {
		mfilt = filterId;
		mSecondFilterId = secondFilterId;
		currentpage = pageNum;
		// The StringBuilder holds the same text as String.valueOf, so page 2 is sent as "2".
		CouponListRequest request = new CouponListRequest(mContext, filterId,
				secondFilterId, new StringBuilder(String.valueOf(pageNum))
						.toString(),
				new OnCouponListRequestResultListener() {

					@Override
					public void onSuccess(CouponListInfo allInfo) {
						// A null or empty infos list counts as empty. In that case totalPage and
						// secondFilterList keep their previous values.
						if (allInfo.infos != null && allInfo.infos.size() > 0) {
							totalPage = allInfo.totalPage;
							list.setMode(Mode.BOTH);
							if (pageNum == 0) {
								adapter.setData(allInfo.infos);
							} else {
								adapter.addData(allInfo.infos);
							}
							secondFilterList = allInfo.secondFilterList;
							// Only the first pager page pushes its list to the activity here; this
							// covers the tab that is visible before any selection is made.
							if (viewPosition == 0) {
								((RewriteCouponMainActivity) mContext)
										.setFirstTImeFilter();
							}
							adapter.notifyDataSetChanged();
						} else {
							list.setMode(Mode.DISABLED);
							if (pageNum == 0) {
								adapter.setData(new ArrayList<CouponAllInfo>());
								adapter.notifyDataSetChanged();
							}
						}
						// Runs after both branches, so the pull header is released whether rows
						// arrived or not.
						list.onRefreshComplete();
					}

					@Override
					public void onFail(String msg) {
						// The failed page is asked for again on the next pull-up.
						if (pageNum > 0 && pageNum == currentpage) currentpage--;
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						list.onRefreshComplete();
					}
				});
		request.startRequest();
	}
}
