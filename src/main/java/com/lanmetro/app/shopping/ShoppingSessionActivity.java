/*
 * Shows the goods of one category as a paged, pull-to-refresh grid under a strip of
 * sub-classifications. The category id and title come from the launching Intent. The
 * sub-classification list is fetched first, and its success triggers the first goods request.
 * After that, each pull, or each tap on a SessionView item, calls requestGoodsData with the shared
 * fields currentCategoryId, currentClassificationId and pageNum. pageNum and totalPageNum track
 * paging across calls, and goodsDataList backs the grid adapter and is replaced or extended by
 * each accepted reply.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.SessionGoodsAdapter;
import com.lanmetro.app.shopping.info.GoodsCategoryListInfo;
import com.lanmetro.app.shopping.info.GoodsInfo;
import com.lanmetro.app.shopping.info.GoodsListInfo;
import com.lanmetro.app.shopping.info.Status;
import com.lanmetro.netapi.shopping.ShoppingCategoryListDataRequest;
import com.lanmetro.netapi.shopping.ShoppingGoodsListDataRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class ShoppingSessionActivity extends BaseActivity {
	private ImageView back;
	private TextView mainTitle;
	private ImageView cart;
	private SessionView sessionView;
	private PullToRefreshGridView goodsGridView;
	private SessionGoodsAdapter adapter;
	/**
	 * Sub-classification entries handed to SessionView; cleared and refilled on each successful
	 * list reply.
	 */
	ArrayList<Status> categoryDataList = new ArrayList<Status>();
	/**
	 * Backing list for the grid adapter and for item-click lookups by position.
	 */
	ArrayList<GoodsInfo> goodsDataList = new ArrayList<GoodsInfo>();
	/**
	 * Taken from the Intent extra "categoryId"; null if the extra is absent.
	 */
	private String currentCategoryId;
	/**
	 * Stays null until a SessionView item is tapped, so early requests pass null as the
	 * classification.
	 */
	private String currentClassificationId;
	private String currentCategoryTitle;
	
	/**
	 * Zero-based number of the last page asked for; pull-down and classification changes reset it
	 * to 0.
	 */
	private int pageNum = 0; 
	/**
	 * Page count from the last accepted reply; 0 means not yet known, which disables the
	 * end-of-list check.
	 */
	private int totalPageNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_session);
		// Views must be bound before getIntentData/upDateView write the title into mainTitle, and
		// the network replies touch goodsGridView.
		findAllViews();
		getIntentData();
		upDateView();
		// The goods grid is first loaded only from this request's success callback.
		requestClassificationList();
	}

	private void findAllViews()
	{
		back = (ImageView) findViewById(R.id.back);
		mainTitle = (TextView) findViewById(R.id.title);
		cart = (ImageView) findViewById(R.id.icon);
		sessionView = (SessionView) findViewById(R.id.session);
		goodsGridView = (PullToRefreshGridView) findViewById(R.id.goods_view);
		
		//  添加了上拉加载更多,下拉刷新
		goodsGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// Pull-down restarts at page 0, and pull-up asks for the next page with the current
		// category and classification.
		goodsGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum = 0;
                requestGoodsData(currentCategoryId, currentClassificationId, pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum++;
                requestGoodsData(currentCategoryId, currentClassificationId, pageNum);
            }
	   });
		
		mainTitle.getPaint().setFakeBoldText(true);
		back.setOnClickListener(clickListener);
		cart.setImageResource(R.drawable.shopping_cart);
		cart.setOnClickListener(clickListener);
		
		adapter = new SessionGoodsAdapter(this);
		goodsGridView.setAdapter(adapter);
		goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty list means nothing is loaded yet, so a tap does nothing rather than
				// indexing into it.
				if(goodsDataList.size() > 0){
					String goodsId = goodsDataList.get(position).id;
					go2GoodsDetailActivity(goodsId);
				}
				
			}
		});
		
	}
	
	private void getIntentData()
	{
		Intent intent = getIntent();
		currentCategoryId = intent.getStringExtra("categoryId");
		currentCategoryTitle = intent.getStringExtra("categoryTitle");
	}
	
	private void upDateView()
	{
		mainTitle.setText(currentCategoryTitle);
	}
	
	public void setSessionInfo(ArrayList<Status> infos)
	{
		// The listener resets paging to page 0 and reloads the grid for the tapped classification
		// id.
		sessionView.setSessionData(infos,new SessionView.OnSessionItemClickListener()
		{
			
			@Override
			public void onSessionItemClickListener(String currentId) {
				Toast.makeText(getBaseContext(), currentId, Toast.LENGTH_SHORT).show();
				pageNum = 0;
				currentClassificationId = currentId;
				requestGoodsData(currentCategoryId, currentClassificationId, pageNum);
			}
		});
	}
	
	protected void upDateGridView()
	{
		// Hands the whole current list to the adapter and redraws. The adapter is reassigned
		// before the notify call.
		adapter.setRefreshGoodsInfos(goodsDataList);
		goodsGridView.setAdapter(adapter); 
        adapter.notifyDataSetChanged();
	}
	
	public void setTitle(String titleStr)
	{
		mainTitle.setText(titleStr);
	}
	
	private void go2GoodsDetailActivity(String goodsId)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		startActivity(intent);
	}
	
	private void setTestData4GridView()
	{
		goodsDataList.clear();
		GoodsInfo info = new GoodsInfo();
		info.imgUrl = "assets://test_goods_img_1.png";
		info.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info.price = "198.00";
		info.id = "111";
		goodsDataList.add(info);
		
		GoodsInfo info1 = new GoodsInfo();
		info1.imgUrl = "assets://test_goods_img_2.png";
		info1.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info1.price = "198.00";
		info1.id = "11231";
		goodsDataList.add(info1);
		
		GoodsInfo info2 = new GoodsInfo();
		info2.imgUrl = "assets://test_goods_img_3.png";
		info2.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info2.price = "198.00";
		info2.id = "121211";
		goodsDataList.add(info2);
		
		GoodsInfo info3 = new GoodsInfo();
		info3.imgUrl = "assets://test_goods_img_4.png";
		info3.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info3.price = "198.00";
		info3.id = "1";
		goodsDataList.add(info3);
		
		GoodsInfo info4 = new GoodsInfo();
		info4.imgUrl = "assets://test_goods_img_5.png";
		info4.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info4.price = "198.00";
		info4.id = "311";
		goodsDataList.add(info4);
		
		GoodsInfo info5 = new GoodsInfo();
		info5.imgUrl = "assets://test_goods_img_6.png";
		info5.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info5.price = "198.00";
		info5.id = "11313131";
		goodsDataList.add(info5);
		
		upDateGridView();
	}
	
	private void setTestData4Title()
	{
		categoryDataList.clear();
		Status tempInfo = new Status();
		tempInfo.id = "0";
		tempInfo.name = "连衣裙";
		categoryDataList.add(tempInfo);
		
		Status tempInfo1 = new Status();
		tempInfo1.id = "1";
		tempInfo1.name = "半身裙";
		categoryDataList.add(tempInfo1);
		
		Status tempInfo2 = new Status();
		tempInfo2.id = "2";
		tempInfo2.name = "衬衫";
		categoryDataList.add(tempInfo2);
		
		Status tempInfo3 = new Status();
		tempInfo3.id = "3";
		tempInfo3.name = "牛仔裤";
		categoryDataList.add(tempInfo3);
		
		Status tempInfo4 = new Status();
		tempInfo4.id = "4";
		tempInfo4.name = "七分裤";
		categoryDataList.add(tempInfo4);
		
		Status tempInfo5 = new Status();
		tempInfo5.id = "5";
		tempInfo5.name = "T恤衫";
		categoryDataList.add(tempInfo5);
		
		Status tempInfo6 = new Status();
		tempInfo6.id = "6";
		tempInfo6.name = "短裙";
		categoryDataList.add(tempInfo6);
		
		Status tempInfo7 = new Status();
		tempInfo7.id = "7";
		tempInfo7.name = "中裤";
		categoryDataList.add(tempInfo7);
		
		Status tempInfo8 = new Status();
		tempInfo8.id = "8";
		tempInfo8.name = "休闲裤";
		categoryDataList.add(tempInfo8);
		
		Status tempInfo9 = new Status();
		tempInfo9.id = "9";
		tempInfo9.name = "内衣";
		categoryDataList.add(tempInfo9);
		
		Log.e("devuser", "===SIZE= "+categoryDataList.size());
		setSessionInfo(categoryDataList);
	}
	
	/**
	 * Back and cart icons share this listener, which dispatches on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				gotoCart();
				break;
			default:
				break;
			}
			
		}

	};
	
	protected void gotoCart() {
		Intent intent = new Intent(this,ShoppingCartActivity.class);
		startActivity(intent);
	}
	
	/**
	 * With totalPageNum 3, pages 0, 1 and 2 are fetched, and a request for page 3 only shows the
	 * end-of-list toast and stops the refresh spinner. pageId and classificationID are captured so
	 * the callbacks can tell whether the reply still matches the current state.
	 */
	protected void requestGoodsData(String categoryId, final String classificationID,final int pageId)
	{
		if(pageId >= totalPageNum && totalPageNum != 0){
			Toast.makeText(getBaseContext(), R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
			goodsGridView.onRefreshComplete();
			return;
		}
		
		// The request takes the page number as a string, for example "2".
		String currentPageId = String.valueOf(pageId);
		ShoppingGoodsListDataRequest request = new ShoppingGoodsListDataRequest(this, currentPageId, null, categoryId, classificationID, new ShoppingGoodsListDataRequest.OnShoppingGoodsDListDataRequestListener() {
			
			@Override
			public void onSuccess(GoodsListInfo goodsInfos) {
				goodsGridView.onRefreshComplete();
				// A reply for another classification, or for a page after the one last asked for,
				// is dropped.
				if(pageId > pageNum || !TextUtils.equals(classificationID, currentClassificationId)){
					return;
				}
				if(goodsInfos != null){
					// Page 0 replaces the list, and any later page is appended to it.
					if(pageId == 0){
						goodsDataList.clear();
						goodsDataList.addAll(goodsInfos.infos);
					}else{
						goodsDataList.addAll(goodsInfos.infos);
					}
					// Integer.valueOf throws NumberFormatException if totalPage is not a plain
					// integer string.
					totalPageNum = Integer.valueOf(goodsInfos.totalPage);
					upDateGridView();
				}
			}
			
			@Override
			public void onFail(String msg) {
				goodsGridView.onRefreshComplete();
				// The failed page is asked for again on the next pull-up.
				if(pageId > 0 && pageId == pageNum) pageNum--;
				Toast.makeText(getBaseContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}
	
	private void requestClassificationList()
	{
		ShoppingCategoryListDataRequest request = new ShoppingCategoryListDataRequest(this, currentCategoryId, new ShoppingCategoryListDataRequest.OnShoppingCategoryListDataRequestListener() {
			
			@Override
			public void onSuccess(GoodsCategoryListInfo listInfo) {
				if(listInfo != null){
					categoryDataList.clear();
					categoryDataList.addAll(listInfo.infos);
					setSessionInfo(categoryDataList);
					
					// Every successful classification load starts the goods grid from page 0.
					pageNum = 0;
					requestGoodsData(currentCategoryId, currentClassificationId, pageNum);
				}
			}
			
			@Override
			public void onFail(String msg) {
				Toast.makeText(getBaseContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
				// On failure the fixed local entries fill the strip, and no goods request is made.
				setTestData4Title();
			}
		});
		request.startRequest();
	}
	
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
