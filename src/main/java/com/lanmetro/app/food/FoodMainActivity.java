/*
 * Builds a food home screen with an advertising banner, a grid of shop summaries, a coupon list
 * and a comment list, all filled from one FoodHomePageInfo fetched over the network. onCreate
 * inflates the layout, then findAllViews wires views, adapters and listeners, and only after that
 * requestData starts a FoodSummaryRequest. On success the result replaces the homePageInfo field
 * and upDateView pushes each of its lists into the matching adapter or the banner. The click
 * handlers read back from that same field by position, so what is shown and the field must stay in
 * step. Most clicks open another activity through an explicit Intent, usually carrying an ID
 * extra.
 */
package com.lanmetro.app.food;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.coupon.CouponDetailActivity;
import com.lanmetro.app.coupon.RewriteCouponMainActivity;
import com.lanmetro.app.food.adapter.CommentMsgListAdapter;
import com.lanmetro.app.food.adapter.DiscountMgsListAdapter;
import com.lanmetro.app.food.adapter.RecommendMsgListAdapter;
import com.lanmetro.app.food.info.BanderInfo;
import com.lanmetro.app.food.info.CommentSummaryInfo;
import com.lanmetro.app.food.info.CouponSummaryInfo;
import com.lanmetro.app.food.info.FoodHomePageInfo;
import com.lanmetro.app.food.info.FoodSummaryInfo;
import com.lanmetro.netapi.food.FoodSummaryRequest;
import com.lanmetro.netapi.food.FoodSummaryRequest.OnFoodSummaryRequestRequestListener;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.MyGridView;
import com.lanmetro.util.advertise.AdInfo;
import com.lanmetro.util.advertise.AdView;
import com.lanmetro.util.advertise.AdView.AdViewType;
import com.lanmetro.util.advertise.AdView.OnPageClickListener;

import java.util.ArrayList;

public class FoodMainActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private ImageView login;

	/**
	 * Banner pages are built from homePageInfo.recommendFoods in list order, so page index n
	 * corresponds to recommendFoods.get(n).
	 */
	private AdView ad;

	private TextView discoveryTitle;
	private TextView discoveryMore;
	private MyGridView discoveryGridView;
	private RecommendMsgListAdapter discoveryAdapter;

	private TextView discountTitle;
	private TextView discountMore;
	private ListScrollView discountListView;
	private DiscountMgsListAdapter discountAdapter;

	private TextView commentTitle;
	private ListScrollView commentListView;
	private CommentMsgListAdapter commentAdapter;

	/**
	 * One arrow drawable is shared by both "more" labels; its bounds are set once in findAllViews.
	 */
	private Drawable moreDrawable;
	
	/**
	 * Starts as an empty instance so the listeners have an object to read before the network reply
	 * arrives; onSuccess replaces it wholesale rather than merging.
	 */
	FoodHomePageInfo homePageInfo = new FoodHomePageInfo(); //首页列表数据

	/**
	 * Must run after setContentView, because findViewById only searches the layout that is already
	 * inflated.
	 */
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);
		ad = (AdView) findViewById(R.id.ad);
		ad.setAdViewType(AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE);
		ad.setOnPageClickListener(new OnPageClickListener() {

			@Override
			public void onPageClick(int index) {
				// Before banner data exists the click does nothing. Otherwise the page index
				// selects the item: tapping the third page gives index 2 and opens
				// recommendFoods.get(2).foodID.
				if(homePageInfo.recommendFoods.size()>0){
					// The banner's foodID is sent to FoodDetailActivity under the "shopId" extra
					// key, the same key the grid and comment paths use.
					String act_url = homePageInfo.recommendFoods.get(index).foodID;
					go2FoodDetailActivity(act_url);
				}

			}
		});

		// Each section header is a sub-layout whose children reuse the ids title and right_title,
		// so those lookups go through the section's root view. The grids and lists have unique ids
		// and are found from the activity.
		View discoveryView = findViewById(R.id.discovery);
		discoveryTitle = (TextView) discoveryView.findViewById(R.id.title);
		discoveryMore = (TextView) discoveryView.findViewById(R.id.right_title);
		discoveryGridView = (MyGridView) findViewById(R.id.discovery_grid);

		View discountView = findViewById(R.id.discount);
		discountTitle = (TextView) discountView.findViewById(R.id.title);
		discountMore = (TextView) discountView.findViewById(R.id.right_title);
		discountListView = (ListScrollView) findViewById(R.id.discount_list);

		View commentView = findViewById(R.id.comment);
		commentTitle = (TextView) commentView.findViewById(R.id.title);
		commentListView = (ListScrollView) findViewById(R.id.comment_list);
		// The comment list gets its own listener, which indexes commentSummaryInfos directly with
		// the row position.
		commentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shopId = homePageInfo.commentSummaryInfos.get(position).shopId;
				go2FoodDetailActivity(shopId);
			}
		});

		// The back button and the login icon share clickListener, which tells them apart by view
		// id.
		back.setOnClickListener(clickListener);
		title.setText(R.string.main_food);
		title.getPaint().setFakeBoldText(true);

		login.setImageResource(R.drawable.login);
		login.setOnClickListener(clickListener);

		// setCompoundDrawables draws a drawable only within the bounds it already has, so the
		// bounds are set to the intrinsic size here before the drawable is attached.
		moreDrawable = getResources().getDrawable(
				R.drawable.arrow_gray_right_size_s);
		moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(),
				moreDrawable.getIntrinsicHeight());

		discoveryTitle.setText(R.string.food_discovery);

		discoveryMore.setText(R.string.general_more);
		// Gap in pixels between the "more" text and the arrow on its right.
		discoveryMore.setCompoundDrawablePadding(5);
		discoveryMore
				.setCompoundDrawables(null, null, moreDrawable, null);
		discoveryMore.setOnClickListener(clickListener);
		discoveryAdapter = new RecommendMsgListAdapter(this);
		discoveryGridView.setAdapter(discoveryAdapter);
		discoveryGridView.setOnItemClickListener(itemClickListener);

		discountTitle.setText(R.string.food_main_discount);

		discountMore.setText(R.string.general_more);
		discountMore.setCompoundDrawablePadding(5);
		discountMore.setCompoundDrawables(null, null,
				moreDrawable, null);
		discountMore.setOnClickListener(clickListener);
		discountAdapter = new DiscountMgsListAdapter(this);
		discountListView.setAdapter(discountAdapter);
		discountListView.setOnItemClickListener(itemClickListener);

		commentTitle.setText(R.string.food_main_comment);
		commentAdapter = new CommentMsgListAdapter(this);
		commentListView.setAdapter(commentAdapter);
	}

	/**
	 * Back and login are matched by resource id. The two "more" labels are compared by object
	 * reference, because both carry the id right_title inside their sections and the id alone
	 * cannot tell them apart.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.back) {
				finish();
			} else if (viewId == R.id.icon) {
				gotoLogin();
			} else if (v.equals(discoveryMore)) {
				gotoDiscovery();
			} else if (v.equals(discountMore)) {
				go2RewriteCouponMainActivity();
			}

		}
	};
	/**
	 * Shared by the discovery grid and the discount list. The branch is chosen by comparing the
	 * parent with the stored view fields, and each branch indexes the homePageInfo list that feeds
	 * that adapter.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(parent.equals(commentListView)){
				 String shopId = homePageInfo.commentSummaryInfos.get(position-1).shopId;
				 go2FoodDetailActivity(shopId);
			}else if(parent.equals(discountListView)){
				 // Row n of the discount list maps to couponSummaryInfos.get(n), the same list
				 // given to discountAdapter in setDiscountData.
				 String couponID = homePageInfo.couponSummaryInfos.get(position).couponID;
				 go2DiscountDetaiActivity(couponID);
			}else if(parent.equals(discoveryGridView)){
				 // Grid cell n maps to foodSummaryInfos.get(n), matching the order handed to
				 // discoveryAdapter.
				 String shopId = homePageInfo.foodSummaryInfos.get(position).shopID;
				 go2FoodDetailActivity(shopId);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findAllViews looks up its views.
		setContentView(R.layout.activity_food_main);
		findAllViews();
		 // Started last, since the success callback calls upDateView, which needs the adapters and
		 // the banner that findAllViews created.
		 requestData();//请求网络数据
	}


	@Override
	public void loginSuccess() {

	}
	
	

	/**
	 * A null result in onSuccess is ignored, so the previous homePageInfo and views stay as they
	 * were. onFail likewise leaves the data untouched and only shows a short toast.
	 */
	private void requestData() {
		FoodSummaryRequest request = new FoodSummaryRequest(this,new OnFoodSummaryRequestRequestListener() {
			
			@Override
			public void onSuccess(FoodHomePageInfo info) {
				if(info!=null){
					homePageInfo = info;
					upDateView(homePageInfo);
				}
			}
			
			@Override
			public void onFail(String msg) {
				Toast.makeText(getBaseContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
			}
		});
		// Nothing is fetched until startRequest is called. The listener passed to the constructor
		// receives the outcome.
		request.startRequest();
	}
	
	

	/**
	 * Only recommendFoods is null-checked, because setAdData loops over its size. The other three
	 * lists go straight to their adapters. The parameter shadows the field; when called from
	 * onSuccess both refer to the same object.
	 */
	protected void upDateView(FoodHomePageInfo homePageInfo) {
		if(homePageInfo.recommendFoods!=null){
			setAdData(homePageInfo.recommendFoods);
		}
		setCommentData(homePageInfo.commentSummaryInfos);
		setDiscountData(homePageInfo.couponSummaryInfos);
		setDiscoveryData(homePageInfo.foodSummaryInfos);
	}

	/**
	 * Copies each BanderInfo into a fresh AdInfo (foodID to id, foodDesc to title, foodImgPath to
	 * imageUrl), keeping the order so page indexes line up with recommendFoods. An empty list
	 * gives the banner an empty list of pages.
	 */
	private void setAdData(ArrayList<BanderInfo> recommendFoodInfos) {
		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
		for (int i=0;i<recommendFoodInfos.size();i++) {
			AdInfo info = new AdInfo();
			info.id =  recommendFoodInfos.get(i).foodID;
			info.title = recommendFoodInfos.get(i).foodDesc;
			info.imageUrl=recommendFoodInfos.get(i).foodImgPath;
			adInfos.add(info);
		}
		ad.setAdInfos(adInfos);
	}

	private void setCommentData(ArrayList<CommentSummaryInfo> commentSummaryInfos) {
		// The adapter only holds the new list; notifyDataSetChanged is what makes the attached
		// list view redraw its rows.
		commentAdapter.setListInfos(commentSummaryInfos);
		commentAdapter.notifyDataSetChanged();
	}

	private void setDiscountData(ArrayList<CouponSummaryInfo> couponSummaryInfos) {
		// Same pattern as the comment list: swap the data, then notify so the rows are rebuilt.
		discountAdapter.setListInfos(couponSummaryInfos);
		discountAdapter.notifyDataSetChanged();
	}
	private void setDiscoveryData(ArrayList<FoodSummaryInfo> foodSummaryInfos) {
		// This adapter takes its data through setDiscoveryInfos rather than setListInfos; the
		// notify step is still required to refresh the grid.
		discoveryAdapter.setDiscoveryInfos(foodSummaryInfos);
		discoveryAdapter.notifyDataSetChanged();
	}
	
	private void setTestData(){
		ArrayList<CommentSummaryInfo> testCommentSummaryInfos = new ArrayList<CommentSummaryInfo>();
		CommentSummaryInfo testCommentSummaryInfo = new CommentSummaryInfo();
		testCommentSummaryInfo.commentContent = "怎么会，怎么会这么有嚼劲，就算是碱水面也没有办法象它这么Q啊，用了大量的辣椒，照理说应该会辣到令人喷火的地步，可是他的搭配，光看就令人觉得清凉的冷汤，使得辣的口感意外顺口...";
		testCommentSummaryInfo.commentDate = "2015-06-05";
		testCommentSummaryInfo.commentID = "10000";
		testCommentSummaryInfo.commentPersonName = "特色美食家";
		testCommentSummaryInfo.commentStar = "4.5";
		testCommentSummaryInfo.shopId = "CTID-100000";
		testCommentSummaryInfo.shopImgUrl = "assets://temp_food_view1.jpg";
		testCommentSummaryInfos.add(testCommentSummaryInfo);


		CommentSummaryInfo testCommentSummaryInfo1 = new CommentSummaryInfo();
		testCommentSummaryInfo1.commentContent = "面在嘴里慢慢的融化，这种口感是多么细致而高雅，这个红白粉是砂糖，他竟然把面做成甜点的形式，香味也极为高雅..";
		testCommentSummaryInfo1.commentDate = "2015-06-05";
		testCommentSummaryInfo1.commentID = "10000";
		testCommentSummaryInfo1.commentPersonName = "黑暗料理实习者";
		testCommentSummaryInfo1.commentStar = "3.5";
		testCommentSummaryInfo1.shopId = "CTID-100000";
		testCommentSummaryInfo1.shopImgUrl = "assets://temp_food_view2.jpg";
		testCommentSummaryInfos.add(testCommentSummaryInfo1);


		CommentSummaryInfo testCommentSummaryInfo2 = new CommentSummaryInfo();
		testCommentSummaryInfo2.commentContent = "这个面，仿佛突然有一股强大的力量从体内涌出来，这个汤又醇厚又香浓，用大量的骨头经过很长时间熬出来的汤头，与其说在喝，不如说在吃，这个面经过揉打，咬起来嚼劲十足，我从来没吃过这么Q的面，面里面没有多余的调味，但是却与汤头十分搭配..";
		testCommentSummaryInfo2.commentDate = "2015-06-05";
		testCommentSummaryInfo2.commentID = "10000";
		testCommentSummaryInfo2.commentPersonName = "中华小当家";
		testCommentSummaryInfo2.commentStar = "2.5";
		testCommentSummaryInfo2.shopId = "CTID-100000";
		testCommentSummaryInfo2.shopImgUrl = "assets://temp_food_view3.jpg";
		testCommentSummaryInfos.add(testCommentSummaryInfo2);



	//优惠信息列表
		ArrayList<CouponSummaryInfo> testCouponSummaryInfos = new ArrayList<CouponSummaryInfo>();
		CouponSummaryInfo testCouponSummaryInfo = new CouponSummaryInfo();
		testCouponSummaryInfo.couponID = "12345";
		testCouponSummaryInfo.couponTitle = "周末美食大酬宾只要999就能吃饱喝好";
		testCouponSummaryInfos.add(testCouponSummaryInfo);

		CouponSummaryInfo testCouponSummaryInfo1 = new CouponSummaryInfo();
		testCouponSummaryInfo1.couponID = "12345";
		testCouponSummaryInfo1.couponTitle = "金秋高淳螃蟹节大酬宾";
		testCouponSummaryInfos.add(testCouponSummaryInfo1);

		CouponSummaryInfo testCouponSummaryInfo2 = new CouponSummaryInfo();
		testCouponSummaryInfo2.couponID = "12345";
		testCouponSummaryInfo2.couponTitle = "高考生持准考证免单";
		testCouponSummaryInfos.add(testCouponSummaryInfo2);


//美食发现区列表
		ArrayList<FoodSummaryInfo> testFoodSummaryInfos = new ArrayList<FoodSummaryInfo>();
		FoodSummaryInfo foodSummaryInfo = new FoodSummaryInfo();
		foodSummaryInfo.shopID =  "ID12345";
		foodSummaryInfo.shopStar = "3.2";
		foodSummaryInfo.shopName = "[湖南路]北京烤鸭";
		foodSummaryInfo.totalComment = "200";
		foodSummaryInfo.shopImgUrl = "assets://temp_food_view3.jpg";
		testFoodSummaryInfos.add(foodSummaryInfo);

		FoodSummaryInfo foodSummaryInfo1 = new FoodSummaryInfo();
		foodSummaryInfo1.shopID =  "ID12345";
		foodSummaryInfo1.shopStar = "3.2";
		foodSummaryInfo1.shopName ="[南京路]纸上烤肉BBQ";
		foodSummaryInfo1.totalComment = "200";
		foodSummaryInfo1.shopImgUrl = "assets://temp_food_view2.jpg";
		testFoodSummaryInfos.add(foodSummaryInfo1);

		FoodSummaryInfo foodSummaryInfo2 = new FoodSummaryInfo();
		foodSummaryInfo2.shopID =  "ID12345";
		foodSummaryInfo2.shopStar = "3.2";
		foodSummaryInfo2.shopName = "[盛泰路]四季鱼鲜";
		foodSummaryInfo2.totalComment = "200";
		foodSummaryInfo2.shopImgUrl = "assets://temp_food_view1.jpg";
		testFoodSummaryInfos.add(foodSummaryInfo2);

		FoodSummaryInfo foodSummaryInfo3 = new FoodSummaryInfo();
		foodSummaryInfo3.shopID =  "ID12345";
		foodSummaryInfo3.shopStar = "3.2";
		foodSummaryInfo3.shopName = "[长江路]农夫鱼";
		foodSummaryInfo3.totalComment = "200";
		foodSummaryInfo3.shopImgUrl = "assets://temp_food_view2.jpg";
		testFoodSummaryInfos.add(foodSummaryInfo3);


		//广告滚动栏列表
		ArrayList<BanderInfo> testRecommendFoodInfos = new ArrayList<BanderInfo>();
		BanderInfo testRecommendFoodInfo = new BanderInfo();
		testRecommendFoodInfo.foodID ="美食ID-01";
		testRecommendFoodInfo.foodDesc = "真的很好吃哦！！！";
		testRecommendFoodInfo.foodImgPath = "assets://temp_food_view1.jpg";

		testRecommendFoodInfos.add(testRecommendFoodInfo);
		BanderInfo testRecommendFoodInfo1 = new BanderInfo();
		testRecommendFoodInfo1.foodID = "美食ID-01";
		testRecommendFoodInfo1.foodDesc = "美味尊享！！！";
		testRecommendFoodInfo1.foodImgPath ="assets://temp_food_view2.jpg";

		testRecommendFoodInfos.add(testRecommendFoodInfo1);
		BanderInfo testRecommendFoodInfo2 = new BanderInfo();
		testRecommendFoodInfo2.foodID =  "美食ID-01";
		testRecommendFoodInfo2.foodDesc =  "鲜美一口";
		testRecommendFoodInfo2.foodImgPath ="assets://temp_food_view3.jpg";
		testRecommendFoodInfos.add(testRecommendFoodInfo2);

		BanderInfo testRecommendFoodInfo3 = new BanderInfo();
		testRecommendFoodInfo3.foodID =   "美食ID-01";
		testRecommendFoodInfo3.foodDesc =    "鲜美一口22";
		testRecommendFoodInfo3.foodImgPath = "assets://temp_food_view4.jpg";
	testRecommendFoodInfos.add(testRecommendFoodInfo3);


		homePageInfo.commentSummaryInfos = testCommentSummaryInfos;
		homePageInfo.couponSummaryInfos = testCouponSummaryInfos;
		homePageInfo.foodSummaryInfos = testFoodSummaryInfos;
		homePageInfo.recommendFoods= testRecommendFoodInfos;
		upDateView(homePageInfo);
	}

	@Override
	public void logoutSuccess() {
	}
	/**
	 * Reached from the discount section's "more" label and opens the coupon listing with no
	 * extras.
	 */
	private void go2RewriteCouponMainActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), RewriteCouponMainActivity.class);
		startActivity(intent);
	}
	/**
	 * Opens coupon detail for one coupon chosen from the discount list.
	 */
	private void go2DiscountDetaiActivity(String couponID) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CouponDetailActivity.class);
		// The extra key is the exact string "coupondId". Intent extras are looked up by exact key,
		// so the receiving activity must read this same string.
		intent.putExtra("coupondId", couponID);
		startActivity(intent);
	}
	/**
	 * Shared by three paths: a banner page tap, a comment row tap and a discovery grid tap. Each
	 * passes its ID under the "shopId" key.
	 */
	private void go2FoodDetailActivity(String shopId) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), FoodDetailActivity.class);
		intent.putExtra("shopId", shopId);
		startActivity(intent);
	}



	/**
	 * Reached from the discovery section's "more" label and opens FoodMoreActivity with no extras.
	 */
	protected void gotoDiscovery() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), FoodMoreActivity.class);
		startActivity(intent);
	}

}
