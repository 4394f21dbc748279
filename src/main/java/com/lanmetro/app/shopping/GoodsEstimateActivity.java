/*
 * Shows a product's customer reviews in a pull-to-refresh list split into three tabs: good, middle
 * and bad. A title bar's back arrow closes the screen. onCreate builds the views and listeners,
 * reads the shop and goods ids from the launching Intent, requests data, then writes the three tab
 * counts and the commentInfos list into the views and adapter. The tab listener and the pull
 * listeners share currentMode, pageNum, pulldown and commentInfos. A pull-down clears the list and
 * restarts at page 0, a pull-up advances the page, and a tab switch resets the list and page
 * before requesting data for its mode.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.GoodsCommentAdapter;
import com.lanmetro.app.shopping.model.GoodsCommentInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class GoodsEstimateActivity extends BaseActivity {

	private ImageView title_back;
	private ImageView title_icon;
	private TextView title_title;

	private PullToRefreshListView goodsCommentListView;

	private TextView estimate_good;
	private TextView estimate_center;
	private TextView estimate_bad;

	private View estimate_good_line;
	private View estimate_center_line;
	private View estimate_bad_line;

	private String currentShopId;
	private String currentGoodsId;

	/**
	 * Holds one of the three key strings below; starting at "0" matches the good tab that initView
	 * highlights first.
	 */
	private String currentMode = "0";
	private final String COMMENT_GOOD_KEY = "0";
	private final String COMMENT_MID_KEY = "1";
	private final String COMMENT_BAD_KEY = "2";

	private ArrayList<GoodsCommentInfo> commentInfos = new ArrayList<GoodsCommentInfo>();

	/**
	 * Built when the activity object is constructed, before onCreate runs, so it already exists
	 * when initView attaches it to the list view.
	 */
	private GoodsCommentAdapter adapter = new GoodsCommentAdapter(this);

	/**
	 * Kept as strings because upDateView passes them straight as format arguments to the tab label
	 * resources; each stays "0" until something replaces it.
	 */
	private String goodCommentCounter = "0";
	private String middleCommentCounter = "0";
	private String badCommentCounter = "0";

	/**
	 * Zero-based page index: pull-down and tab switches set it to 0, and each pull-up adds one, so
	 * two pull-ups after a tab switch give page 2.
	 */
	private int pageNum = 0;
	/**
	 * Direction of the last pull: true after a pull-down, false after a pull-up; it starts true
	 * because the first load also begins from page 0.
	 */
	private boolean pulldown = true;

	/**
	 * Must run after setContentView, since findViewById only searches the inflated layout. Every
	 * tappable view shares one Click instance, and the method ends by highlighting the good tab so
	 * the visuals agree with the initial currentMode.
	 */
	private void initView() {
		Click click = new Click();

		title_back = (ImageView) findViewById(R.id.back);
		title_icon = (ImageView) findViewById(R.id.icon);
		title_title = (TextView) findViewById(R.id.title);

		// Makes the paint draw the title in a synthetic bold without needing a bold typeface.
		title_title.getPaint().setFakeBoldText(true);

		title_title.setText(R.string.goods_estimate);

		title_icon.setBackgroundResource(R.drawable.shopping_cart);

		title_back.setOnClickListener(click);
		title_icon.setOnClickListener(click);

		estimate_good = (TextView) findViewById(R.id.estimate_good);
		estimate_center = (TextView) findViewById(R.id.estimate_center);
		estimate_bad = (TextView) findViewById(R.id.estimate_bad);

		estimate_good_line = findViewById(R.id.estimate_good_line);
		estimate_center_line = findViewById(R.id.estimate_center_line);
		estimate_bad_line = findViewById(R.id.estimate_bad_line);

		estimate_good.setOnClickListener(click);
		estimate_center.setOnClickListener(click);
		estimate_bad.setOnClickListener(click);

		goodsCommentListView = (PullToRefreshListView) findViewById(R.id.goods_estimate_list);
		// Gives the list a default view to show while it has no rows.
		goodsCommentListView.setDefaultEmptyView(this);
		goodsCommentListView.setAdapter(adapter);
		// BOTH enables the pull-down and pull-up gestures, which arrive at the two callbacks
		// registered just below.
		goodsCommentListView.setMode(PullToRefreshBase.Mode.BOTH);
		goodsCommentListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down throws away the loaded comments and returns to page 0, so
						// the following request starts the list afresh.
						pulldown = true;
						commentInfos.clear();
						pageNum = 0;
						requestData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-up keeps the existing rows and moves to the next page; starting
						// from page 0, one pull-up requests page 1.
						pulldown = false;
						pageNum++;
						requestData();
					}
				});
		selectGood();
	}

	/**
	 * Each of the three select methods paints all three tabs. The chosen tab gets select_option
	 * text and a select_line underline, and the other two get the no_select colours, so the
	 * previously highlighted tab is always cleared.
	 */
	private void selectBad() {
		estimate_good.setTextColor(getResources().getColor(
				R.color.no_select_option));
		estimate_good_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		estimate_center.setTextColor(getResources().getColor(
				R.color.no_select_option));
		estimate_center_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		estimate_bad.setTextColor(getResources().getColor(R.color.select_option));
		estimate_bad_line.setBackgroundColor(getResources().getColor(
				R.color.select_line));
	}

	/**
	 * Highlights only the middle tab, using the same colour scheme as selectBad.
	 */
	private void selectCenter() {
		estimate_good.setTextColor(getResources().getColor(
				R.color.no_select_option));
		estimate_good_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		estimate_center.setTextColor(getResources().getColor(R.color.select_option));
		estimate_center_line.setBackgroundColor(getResources().getColor(
				R.color.select_line));

		estimate_bad.setTextColor(getResources().getColor(R.color.no_select_option));
		estimate_bad_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));
	}

	/**
	 * Highlights only the good tab; it is also the state initView sets at start-up.
	 */
	private void selectGood() {
		estimate_good.setTextColor(getResources().getColor(R.color.select_option));
		estimate_good_line.setBackgroundColor(getResources().getColor(
				R.color.select_line));

		estimate_center.setTextColor(getResources().getColor(
				R.color.no_select_option));
		estimate_center_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		estimate_bad.setTextColor(getResources().getColor(R.color.no_select_option));
		estimate_bad_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_estimate);

		// Order matters here. Views must exist before any of them are touched, and the ids are
		// read before the first request. upDateView runs last so it writes the counters and list
		// into views that are already bound.
		initView();
		getIntentData();
		requestData();
		upDateView();
	}

	/**
	 * Overrides the login hook from BaseActivity with no action on this screen.
	 */
	@Override
	public void loginSuccess() {

	}

	/**
	 * Overrides the logout hook likewise with no action.
	 */
	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
		// TODO 请求评论数据，参数为 currentMode 和 pageNum
		String.valueOf(pageNum);
	}

	// 测试数据
	protected void setTestData() {

		// 各类评论的数量
		goodCommentCounter = "100";
		middleCommentCounter = "10";
		badCommentCounter = "1";

		GoodsCommentInfo tempInfo = new GoodsCommentInfo();

		tempInfo.commentID = "00101";
		tempInfo.commentDate = "2015-07-03";
		tempInfo.commentContent = "\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519";
		tempInfo.commentPersonName = "测试用户";
		tempInfo.star = "3.5";
		tempInfo.commentImgs = new ArrayList<String>();
		tempInfo.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo.commentImgs
				.add("http://news.baidu.com/resource/img/logo_news_276_88.png?date=20150104");
		tempInfo.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf01.jpg");
		tempInfo.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf02.jpg");
		tempInfo.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf03.jpg");

		commentInfos.add(tempInfo);

		GoodsCommentInfo tempInfo1 = new GoodsCommentInfo();

		tempInfo1.commentID = "00101";
		tempInfo1.commentDate = "2015-07-03";
		tempInfo1.commentContent = "\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519";
		tempInfo1.commentPersonName = "测HHHHH";
		tempInfo1.star = "3.5";
		tempInfo1.commentImgs = new ArrayList<String>();
		tempInfo1.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo1.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo1.commentImgs
				.add("http://news.baidu.com/resource/img/logo_news_276_88.png?date=20150104");
		tempInfo1.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo1.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo1.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf01.jpg");
		tempInfo1.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo1.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo1.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf02.jpg");
		tempInfo1.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf03.jpg");

		commentInfos.add(tempInfo1);

		GoodsCommentInfo tempInfo2 = new GoodsCommentInfo();

		tempInfo2.commentID = "00201";
		tempInfo2.commentDate = "2015-07-05";
		tempInfo2.commentContent = "\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519\u8fd9\u8d27\u771f\u4e0d\u9519";
		tempInfo2.commentPersonName = "测MMMMM";
		tempInfo2.star = "2.5";
		tempInfo2.commentImgs = new ArrayList<String>();
		tempInfo2.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo2.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo2.commentImgs
				.add("http://news.baidu.com/resource/img/logo_news_276_88.png?date=20150104");
		tempInfo2.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo2.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo2.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf01.jpg");
		tempInfo2.commentImgs.add("https://www.baidu.com/img/bd_logo1.png");
		tempInfo2.commentImgs.add("http://img2.tuicool.com/6nQjAbA.jpg");
		tempInfo2.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf02.jpg");
		tempInfo2.commentImgs
				.add("http://news.online.sh.cn/news/gb/content/attachement/jpg/site1/20150615/0c54a505619e16e865bf03.jpg");

		commentInfos.add(tempInfo2);
	}

	/**
	 * Formats each tab label with its counter string, for example good_estimate filled with
	 * goodCommentCounter. It then hands commentInfos to the adapter and notifies it so the list
	 * redraws.
	 */
	private void upDateView() {
		estimate_good.setText(getString(R.string.good_estimate,
				goodCommentCounter));
		estimate_center.setText(getString(R.string.center_estimate,
				middleCommentCounter));
		estimate_bad.setText(getString(R.string.bad_estimate, badCommentCounter));
		adapter.setCommentInfo(commentInfos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empties the list and returns to page 0, then notifies the adapter at once, so the previous
	 * tab's rows disappear before any new data is requested.
	 */
	private void resetComments() {
		commentInfos.clear();
		pageNum = 0;
		adapter.setCommentInfo(commentInfos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads the "shopId" and "goodsId" extras; getStringExtra returns null for any extra the
	 * caller did not put in the Intent.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		currentShopId = intent.getStringExtra("shopId");
		currentGoodsId = intent.getStringExtra("goodsId");
	}

	/**
	 * A single listener for all five clickable views. It dispatches by comparing the clicked
	 * view's id with each field's id, so initView must have bound every field before the first
	 * click.
	 */
	private class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == title_back.getId()) {
				// The back arrow closes this activity and returns to whatever screen launched it.
				GoodsEstimateActivity.this.finish();
			} else if (v.getId() == title_icon.getId()) {
				// TODO 暂时为空

			} else if (v.getId() == estimate_good.getId()) {
				// Each tab first redraws the highlight, then records its mode, then empties the list
				// and goes back to page 0, then requests data, so the request uses the new mode.
				selectGood();
				currentMode = COMMENT_GOOD_KEY;
				resetComments();
				requestData();
			} else if (v.getId() == estimate_center.getId()) {
				selectCenter();
				currentMode = COMMENT_MID_KEY;
				resetComments();
				requestData();
			} else if (v.getId() == estimate_bad.getId()) {
				selectBad();
				currentMode = COMMENT_BAD_KEY;
				resetComments();
				requestData();
			}
		}

	}

}
