/*
 * Hosts a vertically paging list of movies beside a SlideBar and keeps the two in step: picking on
 * the bar moves the pager, and each pager selection moves the bar back. Movies load page by page
 * through HotmovieRequest, which is sent with the current mMovieType and pageNum from setMovieType
 * and setPageNum. Each loaded page is appended to mInfos, every item view is rebuilt, and the list
 * goes to the bar as well. Reaching the last item asks for the next page. Every constructor casts
 * the context to BaseActivity.
 */
package com.lanmetro.app.movie.hot;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.movie.adapter.HotMovieAdapter;
import com.lanmetro.app.movie.info.HotMovieInfo;
import com.lanmetro.app.movie.info.MovieRequestInfo;
import com.lanmetro.netapi.movie.HotmovieRequest;
import com.lanmetro.util.LengthUtil;
import com.lanmetro.util.VerticalViewPager;

import java.util.ArrayList;

public class HotMovieView extends FrameLayout {
	private static final float MIN_SCALE = 0.85f;
	/**
	 * Holds every movie loaded so far across pages, in pager order; loading the first page clears
	 * it.
	 */
	private ArrayList<HotMovieInfo> mInfos = new ArrayList<HotMovieInfo>();
	public static final int COMING_MOVIE = 0;
	public static final int HOT_MOVIE = 1;

	BaseActivity mContext;
	private SlideBar slideBar;
	private VerticalViewPager mMoviepager;
	public int mMovieType;
	View mainView;
	public boolean isFirstShow;

	private int pageNum;
	private int totalPage;
	/**
	 * Stays false until the pager's scroll state first changes, so pages are left unscaled until
	 * then; nothing resets it.
	 */
	private boolean pageScrolled;

	private HotMovieAdapter mAdapter;

	public HotMovieView(Context context) {
		super(context);
		mContext = (BaseActivity) context;
		init();
	}

	public HotMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (BaseActivity) context;
		init();
	}

	public HotMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (BaseActivity) context;
		init();
	}

	private void init() {
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_movie_hot, null);
		addView(mainView);
		mMoviepager = (VerticalViewPager) mainView
				.findViewById(R.id.movie_pager);
		slideBar = (SlideBar) mainView.findViewById(R.id.slide_bar);
		slideBar.setOnSelectChangedListener(new SlideBar.OnSelectChangedListener() {

			@Override
			public void selectChanged(int selectedIndex) {
				mMoviepager.setCurrentItem(selectedIndex);

			}
		});

		mMoviepager.setPageTransformer(true, new ZoomOutPageTransformer());
		// A negative margin of 120 dp draws neighbouring pages that much closer, so they overlap
		// the current one.
		mMoviepager.setPageMargin(((int) LengthUtil.dip2px(mContext, -120)));

		mMoviepager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int currentPositon,
					float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				pageScrolled = true;
			}

			@Override
			public void onPageSelected(int position) {
				// The public overload marks the change as coming from the pager, so the bar does
				// not call selectChanged back and the two listeners don't loop.
				slideBar.updateSeleteByIndex(position);
				// The last movie shown asks for the next page, while there is one.
				if (position == mInfos.size() - 1 && pageNum + 1 < totalPage) {
					// With totalPage 3, pages 0, 1 and 2 are requested, and the check stops once
					// pageNum reaches 2.
					pageNum++;
					requestMovie();
				}
			}
		});

		mAdapter = new HotMovieAdapter(mContext);
		mAdapter.setMinScale(MIN_SCALE);
		mAdapter.setViewPager(mMoviepager);
		mMoviepager.setAdapter(mAdapter);
	}

	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			if (position < -1) {
				// [-Infinity,-1)
				// This page is way off-screen to the left.
			} else if (position <= 1 && pageScrolled) { // a页滑动至b页 ； a页从 0.0 ~
														// -1 ；b页从1 ~
														// 0.0
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				// Scale shrinks with distance from the centre and stops at MIN_SCALE: position 0.1
				// gives 0.9, and any position from 0.15 to 1 gives 0.85.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else {
				// (1,+Infinity]
				// This page is way off-screen to the right.
			}
		}
	}

	public void setHotMovieInfos(ArrayList<HotMovieInfo> infos) {

		ArrayList<View> views = new ArrayList<View>();
		for (HotMovieInfo info : infos) {
			View convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_movie_hot_item, null);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView value = (TextView) convertView.findViewById(R.id.value);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			name.setText(info.name);
			// Compares against the literal 1, which equals HOT_MOVIE; any other type shows the
			// coming-soon text.
			if (mMovieType == 1) { // 热映中
				// A score that arrives as the text "null" is treated like a missing score.
				if (info.score != null && !info.score.equals("null")) {
					value.setText(info.score);
				} else {
					value.setText(R.string.movie_noscore);
				}

			} else { // 即将上映
				value.setText(R.string.movie_coming);
			}
			img.setTag(info);
			views.add(convertView);
		}

		mAdapter.setHotMovieViews(views);
		mAdapter.notifyDataSetChanged();
	}

	public void requestMovie() {
		HotmovieRequest request = new HotmovieRequest(mContext, pageNum + ""
				+ "", mMovieType + "", new HotmovieRequest.OnHotRequestResultListener() {

			@Override
			public void onSuccess(MovieRequestInfo infos) {
				// An empty page appends two sample movies to mInfos instead, and totalPage is left
				// as it was.
				if(infos!=null && infos.infos!=null && infos.infos.size()==0){
					setTestData();
				}else{
					totalPage = Integer.parseInt(infos.totalPage);
					// The current item is captured before the rebuild so setCurrentItem below can
					// restore it; the first page always starts at item 0.
					int current = pageNum == 0 ? 0 : mMoviepager.getCurrentItem();
					if (pageNum == 0) {
						mInfos.clear();
					}
					mInfos.addAll(infos.infos);				
					setHotMovieInfos(mInfos);
					slideBar.setMovieInfos(mInfos);
					// Moves only the bar to its first segment; going through the pager-side
					// overload leaves the pager untouched, so the setCurrentItem below decides the
					// shown item.
					setDefaultPager();
					// A later page keeps the movie on show.
					mMoviepager.setCurrentItem(current);
				}
			}
			@Override
			public void onFail(String msg) {
				// A later page's counter is stepped back so it can be asked for again.
				mContext.showToastLong(msg);
				if (pageNum > 0) {
					pageNum--;
				}
			}
			private void setDefaultPager() {
				slideBar.updateSeleteByIndex(0);
			}

		});
		request.startRequest();

	}

	public void setMovieType(int type) {
		mMovieType = type;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;

	}
	public void setTestData(){
		HotMovieInfo info = new HotMovieInfo();
		info.id = "1";
		info.img_url = "";
		info.name = "美国队长";
		mInfos.add(info);
		HotMovieInfo info1 = new HotMovieInfo();
		info1.id = "2";
		info1.img_url = "";
		info1.name = "杀破狼";
		mInfos.add(info1);
		setHotMovieInfos(mInfos);
		slideBar.setMovieInfos(mInfos);
	}
}
