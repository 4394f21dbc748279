/*
 * Shows a paged list of food shops that can be filtered through three drop-down menus, and opens a
 * shop's detail screen when a row is tapped. onCreate binds the views, starts the menu requests
 * and asks for page 0. Pulling down reloads page 0 and pulling up asks for the next page; each
 * request sends the shared currentInfo with its page set. The result lands in shopInfos, and
 * refreshListView then either replaces or extends the list. A menu selection comes back through
 * postExec, which copies each menu's keyCode into currentInfo and reloads from page 0.
 */
package com.lanmetro.app.food;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.food.adapter.FoodShopCateAdapter;
import com.lanmetro.app.food.info.FoodShopCateRequestInfo;
import com.lanmetro.app.food.info.FoodShopCateResultInfo;
import com.lanmetro.app.food.info.FoodShopSummaryInfo;
import com.lanmetro.app.food.info.Status;
import com.lanmetro.netapi.food.FoodMenu4AtmosphereRequest;
import com.lanmetro.netapi.food.FoodMenu4TypeRequest;
import com.lanmetro.netapi.food.FoodShopCateRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 美食首页
 */
public class FoodMoreActivity<tempStatus> extends BaseActivity implements NewDropMenu.ICallBack {

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;

	private NewDropMenu foodTypeMenu;
	private NewDropMenu foodSituationMenu;
	private NewDropMenu foodSortMenu;

	/**
	 * Pull-to-refresh in BOTH modes, so it serves the pull-down reload and the pull-up next-page
	 * load.
	 */
	private PullToRefreshListView listView;
	private FoodShopCateAdapter adapter;

	/**
	 * These menu lists are replaced by reference when the server answers, so the menus must be
	 * redrawn after each replacement, not just after a mutation.
	 */
	private ArrayList<Status> menu4TypeInfos = new ArrayList<Status>();// 类型菜单
	private ArrayList<Status> menu4AtmoInfos = new ArrayList<Status>();// 氛围菜单
	private ArrayList<Status> menuSortInfos = new ArrayList<Status>();// 综合排序

	/**
	 * One request object is shared by every shop request: getMenuSelectedData writes the filters
	 * into it and requestShopData writes the page, so each request carries the last chosen
	 * filters.
	 */
	private FoodShopCateRequestInfo currentInfo = new FoodShopCateRequestInfo();// 当前请求参数

	/**
	 * Zero means no page count is known yet, and requestShopData then applies no upper limit; it
	 * is set only from a non-empty successful result.
	 */
	private int totalPageNum = 0;
	private int pageNum = 0;
	/**
	 * Holds only the most recent page, while allShopInfos accumulates every shown row so that row
	 * clicks can be mapped back to a shop.
	 */
	private ArrayList<FoodShopSummaryInfo> shopInfos = new ArrayList<FoodShopSummaryInfo>();// 美食列表
	private ArrayList<FoodShopSummaryInfo> allShopInfos = new ArrayList<FoodShopSummaryInfo>();// 已显示的全部美食

	public static final int TITLE_KEY = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_more);
		findAllViews();

		// Menu data and the first shop page are requested independently, so either may arrive
		// first.
		requestMenuData();
		requestShopData(pageNum);
	}

	private void findAllViews() {
		// findview
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);

		foodTypeMenu = (NewDropMenu) findViewById(R.id.food_type);
		foodSituationMenu = (NewDropMenu) findViewById(R.id.food_situation);
		foodSortMenu = (NewDropMenu) findViewById(R.id.food_sort);
		// The activity is the callback for all three menus, so any selection change ends up in
		// postExec.
		foodTypeMenu.setCallBack(this);
		foodSituationMenu.setCallBack(this);
		foodSortMenu.setCallBack(this);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setDefaultEmptyView(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 0, which makes refreshListView replace the
				// list rather than append to it.
				pageNum = 0;
				requestShopData(pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				requestShopData(pageNum);
			}
		});

		// init data
		mTitle.setText(R.string.main_food);
		mTitle.getPaint().setFakeBoldText(true);
		mLogin.setImageResource(R.drawable.login);

		adapter = new FoodShopCateAdapter(this);
		listView.setAdapter(adapter);
		mBack.setOnClickListener(listener);
		mLogin.setOnClickListener(listener);
		listView.setOnItemClickListener(itemListener);
	}

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions run one ahead of allShopInfos, so position 1 maps to index 0.
			String shopId = allShopInfos.get(position - 1).shopID;
			go2FoodDetailActivity(shopId);
		}
	};

	private void go2FoodDetailActivity(String shopId) {
		// The shop id travels to the detail screen as the "shopId" extra.
		Intent intent = new Intent(this, FoodDetailActivity.class);
		intent.putExtra("shopId", shopId);
		startActivity(intent);
	}

	/** 数据刷新ListView */
	private void refreshListView() {
		// On page 0 the accumulated list and the adapter both start over; on later pages the new
		// rows are appended, keeping allShopInfos in the same order as the adapter's rows.
		if (pageNum == 0) allShopInfos.clear();
		allShopInfos.addAll(shopInfos);
		if (pageNum == 0) adapter.setRefreshData(shopInfos);
		else adapter.setAddData(shopInfos);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.back:
					finish();
					break;
				case R.id.icon:
					// The title menu is anchored to the icon's parent view rather than to the icon
					// itself.
					showTitleMenu((View) v.getParent(), null);
					break;
			}
		}
	};

	/** 设置“综合排序菜单” */
	private void setSortMenuView() {
		// Built locally, not requested, with ids "0", "1" and "2" for most reviews, highest
		// average cost and lowest average cost.
		menuSortInfos.clear();
		Status temp = new Status();
		temp.id = "0";
		temp.name = getString(R.string.sort_by_comment_num); // 最多点评
		menuSortInfos.add(temp);
		Status temp1 = new Status();
		temp1.id = "1";
		temp1.name = getString(R.string.sort_by_high_cost);// 人均最高
		menuSortInfos.add(temp1);
		Status temp2 = new Status();
		temp2.id = "2";
		temp2.name = getString(R.string.sort_by_low_cost);// 人均最低
		menuSortInfos.add(temp2);
		foodSortMenu.setDefaultMenuData(menuSortInfos, getString(R.string.base_food_smart_sort));
	}

	/** 设置”环境“菜单 */
	private void setAtmoMenuView() {
		foodSituationMenu.setDefaultMenuData(menu4AtmoInfos, getString(R.string.base_food_eco));
	}

	/** 设置”类型“菜单 */
	private void setTypeMenuView() {
		foodTypeMenu.setDefaultMenuData(menu4TypeInfos, getString(R.string.base_food_type));
	}

	private void setTestMenuDataA() {
		// Fills the type menu with five fixed entries (ids "1" to "5") and redraws it.
		menu4TypeInfos.clear();
		Status temp = new Status();
		temp.id = "1";
		temp.name = "全部美食";
		menu4TypeInfos.add(temp);
		Status temp1 = new Status();
		temp1.id = "2";
		temp1.name = "川菜";
		menu4TypeInfos.add(temp1);
		Status temp2 = new Status();
		temp2.id = "3";
		temp2.name = "湘菜";
		menu4TypeInfos.add(temp2);
		Status temp3 = new Status();
		temp3.id = "4";
		temp3.name = "粤菜";
		menu4TypeInfos.add(temp3);
		Status temp4 = new Status();
		temp4.id = "5";
		temp4.name = "法国菜";
		menu4TypeInfos.add(temp4);
		setTypeMenuView();
	}

	private void setTestMenuDataB() {
		// Fills the atmosphere menu with four fixed entries; requestMenuData uses this when the
		// atmosphere request fails.
		menu4AtmoInfos.clear();
		Status temp = new Status();
		temp.id = "1";
		temp.name = "情侣约会";
		menu4AtmoInfos.add(temp);
		Status temp1 = new Status();
		temp1.id = "2";
		temp1.name = "商务宴请";
		menu4AtmoInfos.add(temp1);
		Status temp2 = new Status();
		temp2.id = "3";
		temp2.name = "家庭聚会";
		menu4AtmoInfos.add(temp2);
		Status temp3 = new Status();
		temp3.id = "4";
		temp3.name = "朋友聚餐";
		menu4AtmoInfos.add(temp3);
		setAtmoMenuView();
	}

	private void setShopsTestData() {
		// Builds fixed shop entries and appends them to the adapter directly; it leaves
		// allShopInfos untouched.
		new Status();
		FoodShopSummaryInfo tempInfo = new FoodShopSummaryInfo();
		Status tempStatus = new Status();
		tempStatus.id = "1";
		tempStatus.name = "川菜";
		tempInfo.shopID = "89757";
		tempInfo.shopName = "金陵大饭店";
		tempInfo.shopStar = "3.5";
		tempInfo.shopAverage = "165";
		tempInfo.shopType = tempStatus;
		tempInfo.shopImgPath = "xxxxxxxx";
		tempInfo.totalComment = "256个点评";
		shopInfos.add(tempInfo);

		FoodShopSummaryInfo tempInfo1 = new FoodShopSummaryInfo();
		Status tempStatus1 = new Status();
		tempStatus1.id = "2";
		tempStatus1.name = "日本料理";
		tempInfo1.shopID = "897572";
		tempInfo1.shopName = "赤坂亭";
		tempInfo1.shopStar = "5.0";
		tempInfo1.shopAverage = "225";
		tempInfo1.shopType = tempStatus1;
		tempInfo1.shopImgPath = "assets://temp_shoppping_center1.jpg";
		tempInfo1.totalComment = "333个点评";
		shopInfos.add(tempInfo1);

		FoodShopSummaryInfo tempInfo2 = new FoodShopSummaryInfo();
		Status tempStatus2 = new Status();
		tempStatus2.id = "3";
		tempStatus2.name = "烧烤";
		tempInfo2.shopID = "897572";
		tempInfo2.shopName = "买买提烧烤美食城";
		tempInfo2.shopStar = "5.0";
		tempInfo2.shopAverage = "180";
		tempInfo2.shopType = tempStatus2;
		tempInfo2.shopImgPath = "assets://temp_shoppping_center2.jpg";
		tempInfo2.totalComment = "23个点评";
		shopInfos.add(tempInfo2);

		FoodShopSummaryInfo tempInfo3 = new FoodShopSummaryInfo();
		Status tempStatus3 = new Status();
		tempStatus3.id = "4";
		tempStatus3.name = "海鲜";
		tempInfo3.shopID = "897572";
		tempInfo3.shopName = "海公公海鲜（江宁店）";
		tempInfo3.shopStar = "5.0";
		tempInfo3.shopAverage = "300";
		tempInfo3.shopType = tempStatus3;
		tempInfo3.shopImgPath = "assets://temp_shoppping_center3.jpg";
		tempInfo3.totalComment = "223个点评";
		shopInfos.add(tempInfo3);

		FoodShopSummaryInfo tempInfo4 = new FoodShopSummaryInfo();
		Status tempStatus4 = new Status();
		tempStatus4.id = "4";
		tempStatus4.name = "粤菜";
		tempInfo4.shopID = "897572";
		tempInfo4.shopName = "粤鸿城";
		tempInfo4.shopStar = "4.0";
		tempInfo4.shopAverage = "300";
		tempInfo4.shopType = tempStatus4;
		tempInfo4.shopImgPath = "assets://temp_shoppping_center4.jpg";
		tempInfo4.totalComment = "213个点评";
		shopInfos.add(tempInfo4);

		// 以下为自加的测试数据
		for (int i = 0; i < 3; i++) {
			shopInfos.add(tempInfo4);
		}

		adapter.setAddData(shopInfos);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void postExec(String key) {
		// The filters are read first, so the page 0 request already carries the new selection;
		// getMenuSelectedData also resets pageNum to 0 so the result replaces the list.
		getMenuSelectedData();
		requestShopData(0);
	}

	/* 获取选中菜单数据 */
	private void getMenuSelectedData() {
		pageNum = 0;
		// Each menu's keyCode becomes the matching filter field of the shared request.
		currentInfo.type = foodTypeMenu.keyCode;
		currentInfo.atmosphere = foodSituationMenu.keyCode;
		currentInfo.intelligentSort = foodSortMenu.keyCode;

		Log.e("devtag", "currentInfo.type= " + currentInfo.type);
		Log.e("devtag", "currentInfo.atmosphere= " + currentInfo.atmosphere);
		Log.e("devtag", "currentInfo.intelligentSort= " + currentInfo.intelligentSort);
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}

	/**
	 * @param pageId 页数编号
	 */
	private void requestShopData(int pageId) {
		// Stops once the page is past the last one. For example, with totalPageNum 3, pages 0, 1
		// and 2 are fetched, and a pull-up to page 3 shows the end-of-list toast and ends the
		// refresh animation without a request.
		if (pageId >= totalPageNum && totalPageNum != 0) {
			Toast.makeText(getBaseContext(), R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			return;
		}
		// The page is sent as a string.
		currentInfo.page = String.valueOf(pageId);
		FoodShopCateRequest request = new FoodShopCateRequest(this, new FoodShopCateRequest.onFoodShopCateRequestListener() {
			@Override
			public void onSuccess(FoodShopCateResultInfo info) {
				listView.onRefreshComplete();
				// The previous page is dropped before the new one is read. A null or empty result
				// leaves shopInfos empty and totalPageNum unchanged, and refreshListView still
				// runs, so on page 0 the list becomes empty.
				shopInfos.clear();
				if (info == null || info.foodShops.size() <= 0) {
				} else {
					shopInfos.addAll(info.foodShops);
					// totalPage arrives as a string and is parsed here.
					totalPageNum = Integer.parseInt(info.totalPage);
				}
				refreshListView();
			}

			@Override
			public void onFail(String msg) {
				listView.onRefreshComplete();
				Log.e("request", "FoodShopCateRequest fail : " + msg);
				// The failed page is asked for again on the next pull-up.
				if (pageId > 0 && pageId == pageNum) pageNum--;
				Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}, currentInfo);
		request.startRequest();
	}

	/** 菜单数据请求 */
	private void requestMenuData() {
		// The type and atmosphere requests run independently. A null success result leaves the
		// current menu as it is. A failed type request is only logged, while a failed atmosphere
		// request falls back to the built-in atmosphere list.
		FoodMenu4TypeRequest foodMenu4TypeRequest = new FoodMenu4TypeRequest(this,
				new FoodMenu4TypeRequest.onFoodMenu4TypeRequestListener() {
					@Override
					public void onSuccess(ArrayList<Status> foodMenu4TypeInfos) {
						if (foodMenu4TypeInfos != null) {
							menu4TypeInfos = foodMenu4TypeInfos;
							setTypeMenuView();
						}
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "FoodMenu4TypeRequest fail : " + msg);
					}
				});
		foodMenu4TypeRequest.startRequest();

		FoodMenu4AtmosphereRequest foodAtmosphereRequest = new FoodMenu4AtmosphereRequest(this,
				new FoodMenu4AtmosphereRequest.onFoodMenu4AtmosphereRequestListener() {
					@Override
					public void onSuccess(ArrayList<Status> foodAtmosphereInfos) {
						if (foodAtmosphereInfos != null) {
							menu4AtmoInfos = foodAtmosphereInfos;
							setAtmoMenuView();
						}
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "FoodMenu4AtmosphereRequest fail : " + msg);
						setTestMenuDataB();
					}
				});
		foodAtmosphereRequest.startRequest();
		// The sort menu needs no request, so it is filled straight away, before either menu
		// request returns.
		setSortMenuView();
	}
}
