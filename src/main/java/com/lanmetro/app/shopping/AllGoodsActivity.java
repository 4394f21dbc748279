/*
 * Lists a shop's goods in a pull-to-refresh list that is sorted by one of three tabs, and loads
 * the goods from the server page by page. onCreate reads the shop id, wires the views and selects
 * the first tab. Each tab click resets pageNum to 0, recolours the tab strip and calls
 * requestGoodsData with the tab's mode, which the pull gestures then reuse through
 * currentPageMode. Each ShopGoodsDataRequest callback either replaces the list (page 0) or appends
 * to it (later pages), records the page total and rebinds the adapter. Tapping a row opens the
 * goods detail screen, and the title icon opens the cart.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.AllGoodsAdapter;
import com.lanmetro.app.shopping.model.GoodsRequesDataInfo;
import com.lanmetro.app.shopping.model.GoodsShortDetail;
import com.lanmetro.netapi.shopping.ShopGoodsDataRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AllGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	
	private LinearLayout goods_cost_ll;
	private ImageView title_back;
	private ImageView title_icon;
	private TextView title_title;
	
	private TextView goods_sell;
	private TextView goods_cost;
	private TextView goods_new;
	
	private View sell_line;
	private View cost_line;
	private View new_line;
	
	private PullToRefreshListView goodsListView;
	
	/**商品数据******/
	private ArrayList<GoodsShortDetail> returnGoodsInfos = new ArrayList<GoodsShortDetail>();
	
	/**
	 * Built during field initialisation with this activity; upDateListView passes it the
	 * returnGoodsInfos list on each refresh.
	 */
	private AllGoodsAdapter adapter = new AllGoodsAdapter(this);

	/**总页数***/
	private int totalPageNum = 0;
	/**
	 * Zero-based index of the page last asked for; pull-down resets it to 0 and pull-up adds 1
	 * before asking. The response handler reads this field, not the page it asked for, to decide
	 * between replacing and appending.
	 */
	private int pageNum = 0;
	
	/**
	 * Sort mode last passed to requestGoodsData and reused by the pull gestures; the sell, cost
	 * and new tabs set "0", "1" and "2". The initial "default" is overwritten by selectSell in
	 * onCreate before any pull can happen.
	 */
	private String currentPageMode = "default";
	
	/**
	 * Shop id from the launching Intent's "shopId" extra, or null if the extra is absent; it is
	 * passed unchanged to every request.
	 */
	private String currentShopId ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView; the layout supplies its own back, title and cart views
		// in place of the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_goods);
		getIntentData();
		findAllViews();
		// Selecting the sell tab triggers the first load: page 0 in mode "0".
		selectSell();
	}

	private void getIntentData(){
		currentShopId= this.getIntent().getStringExtra("shopId");
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {		
			// Dispatches by comparing the clicked view's id with each stored view's id; the cost
			// tab listens on its enclosing layout goods_cost_ll, not on the goods_cost text.
			if(v.getId() == title_back.getId()){
				finish();
			}else if(v.getId() == title_icon.getId()){
				gotoCart();
			}else if(v.getId() == goods_sell.getId()){
				selectSell();
			}else if(v.getId() == goods_cost_ll.getId()){
				selectCost();
			}else if(v.getId() == goods_new.getId()){
				selectNew();
			}
		}
	};
	
	private void gotoCart(){
		Intent intent = new Intent(); 
		intent.setClass(this, ShoppingCartActivity.class);
		startActivity(intent);
	}
	
	private void findAllViews(){
		title_back = (ImageView)findViewById(R.id.back);
		title_icon = (ImageView)findViewById(R.id.icon);
		title_title = (TextView)findViewById(R.id.title);
		title_title.getPaint().setFakeBoldText(true);
		title_title.setText(R.string.allGoodsTitle);
		title_icon.setBackgroundResource(R.drawable.shopping_cart);
		
		title_back.setOnClickListener(clickListener);
		title_icon.setOnClickListener(clickListener);
		
		goods_sell = (TextView)findViewById(R.id.goods_sell);
		goods_cost = (TextView)findViewById(R.id.goods_cost);
		goods_new = (TextView)findViewById(R.id.goods_new);
		
		sell_line = findViewById(R.id.sell_line);
		cost_line = findViewById(R.id.cost_line);
		new_line = findViewById(R.id.new_line);
		
		goods_cost_ll = (LinearLayout) findViewById(R.id.goods_cost_ll);
		goodsListView = (PullToRefreshListView)findViewById(R.id.goods_list);
		goodsListView.setDefaultEmptyView(this);
		// BOTH enables pull-down to reload page 0 and pull-up to load the next page.
		goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 0;
				requestGoodsData(currentPageMode, pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Increments before the request, so the new value is the page asked for. onFail
				// steps it back if that page fails, and requestGoodsData skips the request once it
				// reaches totalPageNum.
				pageNum++;
				requestGoodsData(currentPageMode, pageNum);		
			}
    		
    });
		
		goodsListView.setOnItemClickListener(this);;
		
		goods_sell.setOnClickListener(clickListener);
		goods_cost_ll.setOnClickListener(clickListener);
		goods_new.setOnClickListener(clickListener);
	}
	
	/**
	 * Appends five hard-coded sample items with asset images.
	 */
	private void setTestData(){
		GoodsShortDetail good_1 = new GoodsShortDetail();
		good_1.goodsImg = "assets://temp_dress_1.jpg";
		good_1.goodsSynopsis = "少女连衣裙学生夏白色修生蕾丝仙女连衣裙女飘逸气质雪纺长裙夏";
		good_1.goodsPrice = "399";
		good_1.goodsVolume = "2000";
		
		
		GoodsShortDetail good_2 = new GoodsShortDetail();
		good_2.goodsImg = "assets://temp_dress_2.jpg";
		good_2.goodsSynopsis = "2014夏装新款女款上衣打底衫韩版修身纯棉短袖T白色半袖t恤";
		good_2.goodsPrice = "115";
		good_2.goodsVolume = "314";
		
		GoodsShortDetail good_3 = new GoodsShortDetail();
		good_3.goodsImg = "assets://temp_dress_3.jpg";
		good_3.goodsSynopsis = "正品女装可爱57数字竖纹连衣裙夏新特";
		good_3.goodsPrice = "399";
		good_3.goodsVolume = "2000";
		
		GoodsShortDetail good_4 = new GoodsShortDetail();
		good_4.goodsImg = "assets://temp_dress_3.jpg";
		good_4.goodsSynopsis = "原单重磅多层次剪裁，亚麻棉麻无袖长裙";
		good_4.goodsPrice = "399";
		good_4.goodsVolume = "2000";
		
		GoodsShortDetail good_5 = new GoodsShortDetail();
		good_5.goodsImg = "assets://temp_dress_2.jpg";
		good_5.goodsSynopsis = "品牌2014夏季新款蘑菇街小清新宽松淑女女装短袖t恤时尚学生上衣";
		good_5.goodsPrice = "309";
		good_5.goodsVolume = "2100";
		
		returnGoodsInfos.add(good_1);
		returnGoodsInfos.add(good_2);
		returnGoodsInfos.add(good_3);
		returnGoodsInfos.add(good_4);
		returnGoodsInfos.add(good_5);
		
		upDateListView();
	}
	
	private void selectCost(){
		
		// Resetting to page 0 makes the response replace the list instead of appending to it.
		pageNum = 0;
		
		goods_sell.setTextColor(getResources().getColor(R.color.no_select_option));
		sell_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		goods_cost.setTextColor(getResources().getColor(R.color.select_option));
		cost_line.setBackgroundColor(getResources().getColor(R.color.select_line));
		goods_new.setTextColor(getResources().getColor(R.color.no_select_option));
		new_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		
		// Mode "1" is sent for this tab and becomes currentPageMode for later pulls.
		requestGoodsData("1",pageNum);
	}
	
	private void selectNew(){
		
		pageNum = 0;
		
		goods_sell.setTextColor(getResources().getColor(R.color.no_select_option));
		sell_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		goods_cost.setTextColor(getResources().getColor(R.color.no_select_option));
		cost_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		goods_new.setTextColor(getResources().getColor(R.color.select_option));
		new_line.setBackgroundColor(getResources().getColor(R.color.select_line));		
		
		requestGoodsData("2",pageNum);
	}
	
	private void selectSell(){
		
		goods_sell.setTextColor(getResources().getColor(R.color.select_option));
		sell_line.setBackgroundColor(getResources().getColor(R.color.select_line));
		goods_cost.setTextColor(getResources().getColor(R.color.no_select_option));
		cost_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		goods_new.setTextColor(getResources().getColor(R.color.no_select_option));
		new_line.setBackgroundColor(getResources().getColor(R.color.no_select_line));
		
		pageNum = 0;
		
		requestGoodsData("0",pageNum);
	}

	/**
	 * Login and logout events need no handling on this screen.
	 */
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	
	protected void upDateListView() {
		// Rebinds the adapter to the shared list on every update, then notifies it so the rows
		// redraw.
		adapter.setRefreshGoodsInfos(returnGoodsInfos);
		
		goodsListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long arg3) {
		// The list's header row comes first, so position 1 is element 0.
		String goodsId = returnGoodsInfos.get(positon - 1).goodsId;
		go2GoodsDetail(goodsId);
	}
	
	private void go2GoodsDetail(String goodsId){
		Intent intent = new Intent();
		intent.setClass(this, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		startActivity(intent);
	}
	
	/**请求商品数据**/
	private void requestGoodsData(String currentRequestMode,int pageId){
		// Stored before the limit check, so later pulls keep this mode even when this request is
		// skipped.
		currentPageMode = currentRequestMode;
		// A totalPageNum of 0 means no total has arrived yet, so no limit applies. With totalPage
		// 3, pages 0 to 2 are requested, and a pull-up to page 3 only shows the end-of-list toast
		// and stops the spinner.
		if(pageId >= totalPageNum && totalPageNum != 0){
			Toast.makeText(getBaseContext(), R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
			goodsListView.onRefreshComplete();
		}else{
			// The page index goes to the server as a decimal string; for example, 2 becomes "2".
			String currentPageId = String.valueOf(pageId);
			ShopGoodsDataRequest requset = new ShopGoodsDataRequest(this,currentShopId, currentRequestMode, currentPageId, new ShopGoodsDataRequest.OnShopGoodsDataRequestListener(){

				@Override
				public void onSuccess(GoodsRequesDataInfo returnInfo) {
					// Stops the refresh indicator before any branch runs, so it never keeps
					// spinning after a response.
					goodsListView.onRefreshComplete();
					// A null or empty result leaves totalPageNum unchanged, and the list too
					// unless it answers page 0, which empties the list.
					if(returnInfo != null&& returnInfo.infos.size()>0){
						if(pageNum == 0){
							returnGoodsInfos.clear();
						}
						returnGoodsInfos.addAll(returnInfo.infos);
						// Integer.valueOf throws NumberFormatException if totalPage is not a
						// decimal integer, so the server must send a number here.
						totalPageNum = Integer.valueOf(returnInfo.totalPage);
						upDateListView();
					}else if(pageNum == 0){
						returnGoodsInfos.clear();
						upDateListView();
					}
				}

				@Override
				public void onFail(String msg) {
					goodsListView.onRefreshComplete();
					// The failed page is asked for again on the next pull-up.
					if(pageId > 0 && pageId == pageNum) pageNum--;
					Toast.makeText(getBaseContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
				}
			
			});
			requset.startRequest();
		}
	}
}
