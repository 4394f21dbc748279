/*
 * Shows a movie's comments split by star rating, with six tab buttons over a six-page ViewPager
 * whose indexes match: 0 is all comments, then five stars down to one star at 5. onCreate reads
 * the movie name and id from the launching intent, finds the views, builds the pages and adapter,
 * sets plain button labels and opens index 0. Tapping a button or swiping both reach setStarButton
 * for the highlight and showSelect, which has that page load comments for its own star type. The
 * all-comments page reports counts back through CommentNumListener, and those counts are appended
 * to the button labels. The write link opens MovieEvaluateActivity for a result, and an OK result
 * reloads the page on screen.
 */
package com.lanmetro.app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.movie.info.CommentNumListener;
import com.lanmetro.util.info.CommentNum;
import com.lanmetro.util.ui.adapter.CommentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MovieEvaluateDetailActivity extends BaseActivity {
	/**
	 * Filled in findView in the same order as views, so one index selects both a button and its
	 * page.
	 */
	private ArrayList<Button> buttonList;
	private ImageView mBack;
	private TextView mTitle;
	private LinearLayout starSelectView;
	private Button all;
	private View allLine;

	private Button five;
	private View fiveLine;

	private Button four;
	private View fourLine;

	private Button three;
	private View threeLine;

	private Button two;
	private View twoLine;

	private Button one;
	private View oneLine;

	private TextView write;

	private String movieId;

	private String movieName;

	private static int paperId = 0;
	private ImageView mLogin;
	private List<View> views;
	private CommentPagerAdapter pagerAdapter;
	private MovieCommentContentView mAllCommintView;
	private MovieCommentContentView mFiveCommintView;
	private MovieCommentContentView mFourCommintView;
	private MovieCommentContentView mThreeCommintView;
	private MovieCommentContentView mTwoCommintView;
	private MovieCommentContentView mOneCommintView;

	/**
	 * Highlights the button first, then moves the pager. If the item actually changes,
	 * setCurrentItem also fires onPageSelected, which runs setStarButton and showSelect again for
	 * the same index.
	 */
	private void showItem(int i) {
		setStarButton(i);
		pager.setCurrentItem(i);
	}

	/**
	 * Resets every button to the plain background and gray text, then marks only index i. An index
	 * outside 0 to 5 throws from buttonList.get.
	 */
	private void setStarButton(int i) {
		for (Button btn : buttonList) {
			btn.setBackgroundResource(R.drawable.star_bg);
			btn.setTextColor(getResources().getColor(R.color.gray_9f));
		}
		buttonList.get(i).setBackgroundResource(R.drawable.star_press_bg);
		buttonList.get(i).setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Must run before initView and setData, which use these fields. The add order (all, five,
	 * four, three, two, one) is the index order that the click switch and the pager rely on.
	 */
	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mLogin = (ImageView) findViewById(R.id.icon);
		mTitle = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.pager);
		write = (TextView) findViewById(R.id.comment_write);
		all = (Button) findViewById(R.id.all);
		five = (Button) findViewById(R.id.five);
		four = (Button) findViewById(R.id.four);
		three = (Button) findViewById(R.id.three);
		two = (Button) findViewById(R.id.two);
		one = (Button) findViewById(R.id.one);
		buttonList = new ArrayList<Button>();
		buttonList.add(all);
		buttonList.add(five);
		buttonList.add(four);
		buttonList.add(three);
		buttonList.add(two);
		buttonList.add(one);
	}

	private void gotoWrite() {
		Intent intent = new Intent();
		intent.setClass(this, MovieEvaluateActivity.class);
		intent.putExtra("movieName", movieName);
		intent.putExtra("movieId", movieId);
		// Request code 7 is the case that onActivityResult handles.
		startActivityForResult(intent, 7);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each star button calls showSelect and then showItem with its pager index, and the
			// back, write and login icons have their own actions.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.all:
				showSelect(0);
				showItem(0);
				break;
			case R.id.five:
				showSelect(1);
				showItem(1);
				break;
			case R.id.four:
				showSelect(2);
				showItem(2);
				break;
			case R.id.three:
				showSelect(3);
				showItem(3);
				break;
			case R.id.two:
				showSelect(4);
				showItem(4);
				break;
			case R.id.one:
				showSelect(5);
				showItem(5);
				break;
			case R.id.comment_write:
				gotoWrite();
				break;
			case R.id.icon:
				gotoLogin();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Assigned in findView; until then any call that touches the pager would fail.
	 */
	private ViewPager pager = null;

	private boolean endingL = false;
	private boolean endingR = false;

	// OnPageChangeListener不同情况下切换的事件监听
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int i) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Runs for swipes as well as taps, so the highlight and the loaded list follow the
			// page that ends up on screen.
			setStarButton(position);
			showSelect(position);
		}
	};

	private void initPagerViewList() {
		views = new ArrayList<View>();
		// Each page gets the movie id and its star Type. The add order must match buttonList,
		// because the pager index and the button index are the same number.
		views.add(mAllCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.ALL));
		views.add(mFiveCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.FIVIE));
		views.add(mFourCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.FOUR));
		views.add(mThreeCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.THREE));
		views.add(mTwoCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.TWO));
		views.add(mOneCommintView = new MovieCommentContentView(this, null, 0,
				movieId, MovieCommentContentView.Type.ONE));
		// Only the all-comments page reports counts. Each entry's star text is compared with the
		// label strings, and an entry matching none of them is skipped. For example, an entry
		// whose star equals all_star_string with nums 12 sets the all button to that string
		// followed by 12.
		mAllCommintView
				.setNumUpdateListener(new CommentNumListener() {

					@Override
					public void updateCommentNum(ArrayList<CommentNum> list) {
						for (CommentNum item : list) {
							if (item.star
									.equals(getResources().getString(
											R.string.all_star_string))) {
								all.setText(getResources().getString(
										R.string.all_star_string)
										+ item.nums);
							} else if (item.star.equals(getResources()
									.getString(R.string.star_5_string))) {
								five.setText(getResources().getString(
										R.string.star_5_string)
										+ item.nums);
							} else if (item.star.equals(getResources()
									.getString(R.string.star_4_string))) {
								four.setText(getResources().getString(
										R.string.star_4_string)
										+ item.nums);
							} else if (item.star.equals(getResources()
									.getString(R.string.star_3_string))) {
								three.setText(getResources().getString(
										R.string.star_3_string)
										+ item.nums);
							} else if (item.star.equals(getResources()
									.getString(R.string.star_2_string))) {
								two.setText(getResources().getString(
										R.string.star_2_string)
										+ item.nums);
							} else if (item.star.equals(getResources()
									.getString(R.string.star_1_string))) {
								one.setText(getResources().getString(
										R.string.star_1_string)
										+ item.nums);
							}
						}
					}
				});
		// Starts loading the all-comments page before the adapter is attached; onCreate later
		// reaches showSelect(0) again through showItem(0).
		showSelect(0);
	}

	/**
	 * Each case asks its own page for comments with the page's Type, 0 and the movie id. Any index
	 * outside 0 to 5 matches no case and does nothing.
	 */
	private void showSelect(int i) {
		switch (i) {
		case 0:
			mAllCommintView.showGoods(MovieCommentContentView.Type.ALL, 0, movieId);
			break;
		case 1:
			mFiveCommintView.showGoods(MovieCommentContentView.Type.FIVIE, 0, movieId);
			break;
		case 2:
			mFourCommintView.showGoods(MovieCommentContentView.Type.FOUR, 0, movieId);
			break;
		case 3:
			mThreeCommintView.showGoods(MovieCommentContentView.Type.THREE, 0, movieId);
			break;
		case 4:
			mTwoCommintView.showGoods(MovieCommentContentView.Type.TWO, 0, movieId);
			break;
		case 5:
			mOneCommintView.showGoods(MovieCommentContentView.Type.ONE, 0, movieId);
			break;
		}
	}

	/**
	 * Depends on initData having set movieName and movieId, because the pages are created here
	 * with that id. The adapter gets the same views list that initPagerViewList filled.
	 */
	private void initView() {
		mTitle.setText(movieName);
		mTitle.getPaint().setFakeBoldText(true);
		mLogin.setImageResource(R.drawable.login);
		initPagerViewList();
		pager.setAdapter(new MyPageAdapter(views));
		pager.setOnPageChangeListener(onPageChangeListener);
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		write.setOnClickListener(clickListener);
		all.setOnClickListener(clickListener);
		five.setOnClickListener(clickListener);
		four.setOnClickListener(clickListener);
		three.setOnClickListener(clickListener);
		two.setOnClickListener(clickListener);
		one.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The steps below run in order: intent data, view lookup, page and listener setup, default
		// labels, then the first page shown.
		setContentView(R.layout.activity_movie_comment_list_view);
		initData();
		findView();
		initView();
		setData();
		showItem(0);
	}

	private void updateCommentNum(String allNum, String num1, String num2,
			String num3, String num4, String num5) {
		Log.e("a", allNum);
		all.setText(getResources().getString(R.string.all_star_string) + allNum);
		five.setText(getResources().getString(R.string.star_1_string) + num1);
		four.setText(getResources().getString(R.string.star_2_string) + num1);
		three.setText(getResources().getString(R.string.star_3_string) + num1);
		two.setText(getResources().getString(R.string.star_4_string) + num4);
		one.setText(getResources().getString(R.string.star_5_string) + num5);
	}

	/**
	 * With no intent or no extras, movieName and movieId stay null and are passed on as null.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (null != intent && null != intent.getExtras()) {
			movieName = intent.getExtras().getString("movieName");
			movieId = intent.getExtras().getString("movieId");
		}
	}

	/**
	 * Labels start without counts; the all page's listener appends the numbers once they arrive.
	 */
	private void setData() {
		all.setText(R.string.all_star_string);
		five.setText(R.string.star_5_string);
		four.setText(R.string.star_4_string);
		three.setText(R.string.star_3_string);
		two.setText(R.string.star_2_string);
		one.setText(R.string.star_1_string);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 7:
			// A canceled result or a missing data intent changes nothing.
			if (resultCode != RESULT_OK || data == null) {
				break;
			}
			String filter = data.getStringExtra("filter");
			// The extra defaults to true, so an OK result without it still reloads.
			Boolean needRefresh = data.getBooleanExtra("refresh", true);
			String movieId = data.getStringExtra("movieId");
			if (needRefresh) {
				refreshData(filter, movieId);
			}
			break;
		}
	}

	private void refreshData(String filter, String movieId) {
		// Only the page on screen reloads, from its first page with its own star filter. The pager
		// position doubles as the index into views.
		int showItem = pager.getCurrentItem();
		showSelect(showItem);
	}

	// ViewPager加载界面视图的适配器
	private class MyPageAdapter extends PagerAdapter {
		private List<View> list = null;

		private MyPageAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) view);
			// Only detaches the view from the pager; the list keeps it, so instantiateItem can add
			// it again later.
			pViewPager.removeView(list.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ViewPager pViewPager = ((ViewPager) view);
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity.
			pViewPager.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter stores no state of its own for the pager to
			// restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

}
