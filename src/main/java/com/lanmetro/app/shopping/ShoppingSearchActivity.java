/*
 * Runs a keyword search over either goods or shops and shows the results in two pull-to-refresh
 * lists that share one paging state. A click on the search button or on a sort tab highlights a
 * tab through goodsSearchUIManager, and then start2Search sends either a goods request or a shop
 * request, depending on IS_GOODS_SEARCH__MODE. Each response callback replaces the matching result
 * list on page 0 or appends to it on later pages, stores the page count and redraws through
 * updateGoodsView or updateShopView. The popup filter switches between the two modes, which clears
 * the keyword and both result lists. Both lists read and write the same pageNum and totalPageNum,
 * and findAllView must run before any click or text callback because every handler uses the views
 * it binds.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.AllGoodsAdapter;
import com.lanmetro.app.shopping.adapter.AllShopsAdapter;
import com.lanmetro.app.shopping.info.Search4GoodsInfo;
import com.lanmetro.app.shopping.info.Search4ShopInfo;
import com.lanmetro.app.shopping.model.GoodsShortDetail;
import com.lanmetro.app.shopping.model.ShopShortDetail;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.shopping.SearchGoodsDataRequest;
import com.lanmetro.netapi.shopping.SearchShopDataRequest;
import com.lanmetro.util.popWindow.CommonFilterPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Handles the clicks of the header buttons and the sort tabs itself, and watches the keyword box
 * so that the clear button shows only while there is text.
 */
public class ShoppingSearchActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private ImageView btnBack;
	private TextView selectedcType;
	private EditText inputContent;
	private ImageView btnClear;
	private Button btnSearch;
	/**
	 * Holds the two popup choices built by setViewData: id "0" with the goods label and id "1"
	 * with the shop label.
	 */
	private ArrayList<MapInfo> filterlist = new ArrayList<MapInfo>();
	private CommonFilterPopWindow popWindow;
	/**
	 * Text written into the keyword box by clearContent.
	 */
	private static final String DEFAULT_NOTE = "";

	private TextView goods_sell;
	private TextView goods_cost;
	private TextView goods_new;
	private LinearLayout goodsSearchResultview;
	private PullToRefreshListView goodsListView;
	private ArrayList<GoodsShortDetail> returnGoodsInfos = new ArrayList<GoodsShortDetail>();
	private ArrayList<ShopShortDetail> returnShopInfos = new ArrayList<ShopShortDetail>();
	private AllGoodsAdapter goodsAdapter;
	private AllShopsAdapter shopsAdapter;
	private LinearLayout goodsSearchActionBar;
	private View sell_line;
	private View cost_line;
	private View new_line;
	private PullToRefreshListView shopListView;
	/**
	 * True shows the goods results and sends goods requests. False shows the shop list and sends
	 * shop requests. setCurrentSearchMode is the only place that changes it.
	 */
	private boolean IS_GOODS_SEARCH__MODE = true;
	/**
	 * Is 0 until a response arrives, so a pull-up before any result makes pageNum 1, which meets
	 * the end check and only shows the toast.
	 */
	private int totalPageNum = 0;
	/**
	 * Is shared by the goods list and the shop list. The response callbacks read it, not the page
	 * they sent, when deciding whether to replace or append.
	 */
	private int pageNum = 0;
	/**
	 * Stays null until a sort tab or the search button is clicked, so a pull on the goods list
	 * before that sends a null sort mode.
	 */
	private String currentGoodsSearchMode = null;

	/**
	 * findAllView later gives both fields new adapters, and those are the ones attached to the
	 * lists.
	 */
	public ShoppingSearchActivity() {
		goodsAdapter = new AllGoodsAdapter(this);
		shopsAdapter = new AllShopsAdapter(this);
	}

	public void onClick(View v) {
		// Every click resets paging, even the back, clear and filter clicks, so the next response
		// of any search is treated as page 0 and replaces the list.
		pageNum = 0;
		int id = v.getId();
		switch (id) {
		case R.id.goods_sell:
			goodsSearchUIManager("0");
			start2Search("0", pageNum);
			break;
		case R.id.goods_cost:
			goodsSearchUIManager("1");
			start2Search("1", pageNum);
			break;
		case R.id.goods_new:
			goodsSearchUIManager("2");
			start2Search("2", pageNum);
			break;
		case R.id.btn_back_key:
			finish();
			break;
		case R.id.selected_type:
			openMenuPopWindow(filterlist);
			break;
		case R.id.btn_clear_key:
			clearContent();
			break;
		case R.id.btn_search_key:
			checkPage2Show();
			// An empty keyword only shows a toast and sends no request. The view is switched
			// first, so the sort bar at this point reflects the results already held.
			if (this.getInputContent().length() > 0) {
				// Always starts on the goods_sell tab. In shop mode the mode string is ignored by
				// start2Search, and the tab state is only kept for later.
				goodsSearchUIManager("0");
				start2Search("0", pageNum);
			} else {
				Toast.makeText(
						this.getApplicationContext(),
						this.getString(R.string.please_input_search_content_string),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search_view);

		// setContentView must come first, or findViewById returns null. setViewData fills the
		// popup items only after the views are bound.
		findAllView();
		setViewData();
	}

	private void findAllView() {
		btnBack = (ImageView) this.findViewById(R.id.btn_back_key);
		selectedcType = (TextView) this.findViewById(R.id.selected_type);
		inputContent = (EditText) this.findViewById(R.id.search_content);
		inputContent.addTextChangedListener(this);
		btnClear = (ImageView) this.findViewById(R.id.btn_clear_key);
		btnSearch = (Button) this.findViewById(R.id.btn_search_key);

		btnBack.setOnClickListener(this);
		selectedcType.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		/** init goods list view */
		goodsListView = (PullToRefreshListView) this
				.findViewById(R.id.serach_result_goods_list);
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The click position is one higher than the list index, so position 1 opens
				// element 0 of returnGoodsInfos.
				intent.putExtra("goodsId",
						returnGoodsInfos.get(position - 1).goodsId);
				intent.setClass(getBaseContext(), GoodsDetailActivity.class);
				startActivity(intent);
			}
		});
		goodsListView.setDefaultEmptyView(this);
		goodsAdapter = new AllGoodsAdapter(this);
		goodsListView.setAdapter(goodsAdapter);
		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
		goodsListView.setMode(PullToRefreshBase.Mode.BOTH);
		goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum = 0;
				// The sort mode of the highlighted tab is passed on to the request, and the tab is
				// left as it is.
				start2Search(currentGoodsSearchMode, pageNum); // pull down to refresh all
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Increments before the check. With totalPageNum 3, pulls request pages 1 and 2.
				// The next pull makes pageNum 3 and only shows the end-of-pages toast.
				pageNum++;
				if (pageNum >= totalPageNum) {
					Toast.makeText(getBaseContext(), R.string.is_2_page_end,
							Toast.LENGTH_SHORT).show();
					goodsListView.onRefreshComplete();
				} else {
					start2Search(currentGoodsSearchMode, pageNum); // pull up to refresh sub page
				}
			}
		});
		goodsAdapter.notifyDataSetChanged();

		/** init shop list view */
		shopListView = (PullToRefreshListView) this
				.findViewById(R.id.serach_result_shop_list);
		shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ShopDetailActivity.class);
				// The same offset applies as in the goods list: position 1 maps to the first shop.
				intent.putExtra("shopId", returnShopInfos.get(position - 1).shopId);
				startActivity(intent);
			}
		});
		shopListView.setDefaultEmptyView(this);
		shopsAdapter = new AllShopsAdapter(this);
		shopListView.setAdapter(shopsAdapter);
		shopListView.setMode(PullToRefreshBase.Mode.BOTH);
		shopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum = 0;
				// Shop requests take no sort mode, so null is passed and start2Search drops it.
				start2Search(null, pageNum); // pull down to refresh all
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Works like the goods pull-up, and uses the same counters, so a page count from a
				// goods response can end shop paging, and the reverse.
				pageNum++;
				if (pageNum >= totalPageNum) {
					Toast.makeText(getBaseContext(), R.string.is_2_page_end,
							Toast.LENGTH_SHORT).show();
					shopListView.onRefreshComplete();
				} else {
					start2Search(null, pageNum); // pull up to refresh sub page
				}
			}
		});
		shopsAdapter.notifyDataSetChanged();

		goods_sell = (TextView) this.findViewById(R.id.goods_sell);
		goods_cost = (TextView) this.findViewById(R.id.goods_cost);
		goods_new = (TextView) this.findViewById(R.id.goods_new);
		goods_sell.setOnClickListener(this);
		goods_cost.setOnClickListener(this);
		goods_new.setOnClickListener(this);

		sell_line = this.findViewById(R.id.sell_line);
		cost_line = this.findViewById(R.id.cost_line);
		new_line = this.findViewById(R.id.new_line);

		goodsSearchResultview = (LinearLayout) this
				.findViewById(R.id.goods_search_view);
		goodsSearchActionBar = (LinearLayout) this
				.findViewById(R.id.goods_search_action_bar);
	}

	/**
	 * Appends two items on each call, so the popup would list duplicates if this ran twice.
	 */
	private void setViewData() {
		MapInfo goods = new MapInfo();
		goods.id = "0";
		goods.name = getString(R.string.goods);
		filterlist.add(goods);
		MapInfo shops = new MapInfo();
		shops.id = "1";
		shops.name = getString(R.string.shop);
		filterlist.add(shops);
	}

	/**
	 * Only switches between the goods panel and the shop list. In goods mode the sort tabs appear
	 * only when at least one goods result is held.
	 */
	private void checkPage2Show() {
		if (IS_GOODS_SEARCH__MODE) {
			goodsSearchResultview.setVisibility(View.VISIBLE);
			shopListView.setVisibility(View.GONE);
			if (returnGoodsInfos.size() > 0) {
				goodsSearchActionBar.setVisibility(View.VISIBLE);
			} else {
				goodsSearchActionBar.setVisibility(View.GONE);
			}
		} else {
			goodsSearchResultview.setVisibility(View.GONE);
			shopListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs after each change to the keyword, including the change made by clearContent, so the
	 * clear button hides itself once the box is emptied.
	 */
	public void afterTextChanged(Editable s) {
		isNeed2Show(s);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as text
	 * appears.
	 */
	private void isNeed2Show(CharSequence s) {
		if (s.length() == 0) {
			btnClear.setVisibility(View.INVISIBLE);
		} else {
			btnClear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * clear the keyword which user has inputed
	 * */
	private void clearContent() {
		// Setting the text fires afterTextChanged, which then hides the clear button.
		inputContent.setText(DEFAULT_NOTE);
	}

	/**
	 * get the keyword which user has inputed
	 * */
	private String getInputContent() {
		return inputContent.getText().toString();
	}

	/**
	 * Toggles the popup. A click while it is showing only dismisses it, and any other click builds
	 * a new popup from the list passed in.
	 */
	private void openMenuPopWindow(final ArrayList<MapInfo> infos) {
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dissmiss();
		} else {
			popWindow = new CommonFilterPopWindow(this);
			popWindow.setItems(infos);
			popWindow.showDropDown((View) selectedcType.getParent(), 0, 0);
			popWindow
					.setOnPopWindowClickListener(new CommonFilterPopWindow.OnPopWindowClickListener() {
						public void onClick(int position) {
							// The chosen label is written first, because setCurrentSearchMode
							// decides the mode by reading this text back.
							selectedcType.setText(infos.get(position).name);
							setCurrentSearchMode();
							popWindow.dissmiss();
						}
					});
		}
	}

	/**
	 * Only a label equal to the shop string selects shop mode. Any other text, the goods label
	 * included, selects goods mode.
	 */
	private void setCurrentSearchMode() {
		if (selectedcType.getText().toString().equals(getString(R.string.shop))) {
			IS_GOODS_SEARCH__MODE = false;
		} else {
			IS_GOODS_SEARCH__MODE = true;
		}
		// Switching mode empties the keyword and both result lists, so results from the old mode
		// are never shown in the new view.
		clearAllData();
		checkPage2Show();
	}

	/**
	 * The adapters are given the emptied lists and told to redraw, so both lists show their empty
	 * state at once.
	 */
	private void clearAllData() {
		clearContent();
		returnGoodsInfos.clear();
		returnShopInfos.clear();
		shopsAdapter.setShopInfos(returnShopInfos);
		shopsAdapter.notifyDataSetChanged();
		goodsAdapter.setRefreshGoodsInfos(returnGoodsInfos);
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * Converts the page number to the string id the requests take. Only goods requests receive the
	 * sort mode.
	 */
	private void start2Search(String goodSearchMode, int pageNum) {
		String pageId = String.valueOf(pageNum);

		if (IS_GOODS_SEARCH__MODE) {
			requestGoodsData(goodSearchMode, pageId);
		} else {
			requestShopsData(pageId);
		}
	}

	/**
	 * Replaces the shop results with four fixed entries. It does not refresh the adapter, so
	 * updateShopView has to follow.
	 */
	protected void setShopTestData() {
		returnShopInfos.clear();

		ShopShortDetail tempInfo = new ShopShortDetail();
		tempInfo.shopLogo = "assets://temp_dress_1.jpg";
		tempInfo.shopName = "KFC";
		tempInfo.shopType = "快餐饮食";
		tempInfo.shopPraiseNum = "88%";
		tempInfo.shopSalesNum = "3240";
		tempInfo.shopGoodsNum = "44";
		returnShopInfos.add(tempInfo);

		ShopShortDetail tempInfo1 = new ShopShortDetail();
		tempInfo1.shopLogo = "assets://temp_dress_2.jpg";
		tempInfo1.shopName = "麦当劳";
		tempInfo1.shopType = "快餐饮食";
		tempInfo1.shopPraiseNum = "98%";
		tempInfo1.shopSalesNum = "3240";
		tempInfo1.shopGoodsNum = "44";

		returnShopInfos.add(tempInfo1);

		ShopShortDetail tempInfo2 = new ShopShortDetail();
		tempInfo2.shopLogo = "assets://temp_dress_2.jpg";
		tempInfo2.shopName = "必胜客";
		tempInfo2.shopType = "快餐饮食";
		tempInfo2.shopPraiseNum = "80%";
		tempInfo2.shopSalesNum = "3240";
		tempInfo2.shopGoodsNum = "44";

		returnShopInfos.add(tempInfo2);

		ShopShortDetail tempInfo3 = new ShopShortDetail();
		tempInfo3.shopLogo = "assets://temp_dress_3.jpg";
		tempInfo3.shopName = "文具一平";
		tempInfo3.shopType = "办公用品";
		tempInfo3.shopPraiseNum = "88%";
		tempInfo3.shopSalesNum = "340";
		tempInfo3.shopGoodsNum = "34";
		returnShopInfos.add(tempInfo3);
	}

	/**
	 * The empty view is set again when there are no shops, and the adapter is then given the
	 * current list.
	 */
	protected void updateShopView() {
		checkPage2Show();
		if (returnShopInfos.size() == 0) {
			shopListView.setDefaultEmptyView(this);
		}
		shopsAdapter.setShopInfos(returnShopInfos);
		shopsAdapter.notifyDataSetChanged();
	}

	/**
	 * Fake DATA for test
	 */
	protected void setGoodsTestData() {
		// Builds five fixed goods entries, clears the list and adds them in order. As with the
		// shop data, updateGoodsView must be called to show them.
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

		returnGoodsInfos.clear();
		returnGoodsInfos.add(good_1);
		returnGoodsInfos.add(good_2);
		returnGoodsInfos.add(good_3);
		returnGoodsInfos.add(good_4);
		returnGoodsInfos.add(good_5);
	}

	/**
	 * Calls checkPage2Show first, so the sort bar appears after the first non-empty response and
	 * hides again when a search returns nothing.
	 */
	protected void updateGoodsView() {
		checkPage2Show();
		if (returnGoodsInfos.size() == 0) {
			goodsListView.setDefaultEmptyView(this);
		}
		goodsAdapter.setRefreshGoodsInfos(returnGoodsInfos);
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * Remembers the mode for later pull refreshes, greys all three tabs and their lines, and then
	 * colours the one chosen tab.
	 */
	private void goodsSearchUIManager(String goodsSearchMode) {
		currentGoodsSearchMode = goodsSearchMode;
		goods_sell.setTextColor(getResources().getColor(
				R.color.no_select_option));
		sell_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		goods_cost.setTextColor(getResources().getColor(
				R.color.no_select_option));
		cost_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		goods_new.setTextColor(getResources().getColor(
				R.color.no_select_option));
		new_line.setBackgroundColor(getResources().getColor(
				R.color.no_select_line));

		// "0" colours goods_sell, "1" goods_cost and "2" goods_new. Any other non-null string
		// falls back to goods_sell.
		if (goodsSearchMode.equals("0")) {
			goods_sell.setTextColor(getResources().getColor(
					R.color.select_option));
			sell_line.setBackgroundColor(getResources().getColor(
					R.color.select_line));
		} else if (goodsSearchMode
				.equals("1")) {
			goods_cost.setTextColor(getResources().getColor(
					R.color.select_option));
			cost_line.setBackgroundColor(getResources().getColor(
					R.color.select_line));
		} else if (goodsSearchMode
				.equals("2")) {
			goods_new.setTextColor(getResources().getColor(
					R.color.select_option));
			new_line.setBackgroundColor(getResources().getColor(
					R.color.select_line));
		} else {
			goods_sell.setTextColor(getResources().getColor(
					R.color.select_option));
			sell_line.setBackgroundColor(getResources().getColor(
					R.color.select_line));
		}
	}

	/**
	 * No action is taken on login or logout.
	 */
	public void loginSuccess() {
	}

	public void logoutSuccess() {
	}

	/**
	 * The keyword is read when the request is built, so text typed later is not used until the
	 * next search or pull.
	 */
	private void requestShopsData(String pageId) {
		SearchShopDataRequest request = new SearchShopDataRequest(this,
				pageId, getInputContent(),
				new SearchShopDataRequest.OnSearchShopDataRequestListener() {
					public void onSuccess(Search4ShopInfo inInfos) {
						shopListView.onRefreshComplete();
						if (inInfos != null) {
							// On page 0 the list is replaced. On any later page the new shops are
							// appended after the ones already shown.
							if (pageNum == 0) {
								returnShopInfos.clear();
								returnShopInfos.addAll(inInfos.shopInfos);
							} else {
								returnShopInfos.addAll(inInfos.shopInfos);
							}
							// A totalPage that is not a whole number makes Integer.valueOf throw
							// NumberFormatException. A null inInfos skips every step, and only the
							// refresh indicator stops.
							totalPageNum = Integer.valueOf(inInfos.totalPage);
							updateShopView();
						}
					}

					public void onFail(String msg) {
						shopListView.onRefreshComplete();
						// On failure the list keeps the results it had.
						if (pageNum > 0) pageNum--;
						updateShopView();
					}
				});
		request.startRequest();
	}

	/**
	 * Sends the keyword, the page id and the sort mode, and the callbacks below merge the reply
	 * into returnGoodsInfos.
	 */
	private void requestGoodsData(String SearchMode, String pageId) {
		SearchGoodsDataRequest request = new SearchGoodsDataRequest(this,
				pageId, getInputContent(), SearchMode,
				new SearchGoodsDataRequest.OnSearchGoodsDataRequestListener() {
					public void onSuccess(Search4GoodsInfo inInfos) {
						goodsListView.onRefreshComplete();
						if (inInfos != null) {
							// Uses the same rule as the shop list: pageNum 0 replaces the results
							// and any higher page appends to them.
							if (pageNum == 0) {
								returnGoodsInfos.clear();
								returnGoodsInfos.addAll(inInfos.goodsInfos);
							} else {
								returnGoodsInfos.addAll(inInfos.goodsInfos);
							}
							// Holds the page count; pull-up may request the pages below it. It
							// is overwritten by every response, in either mode.
							totalPageNum = Integer.valueOf(inInfos.totalPage);
							updateGoodsView();
						}
					}

					public void onFail(String msg) {
						goodsListView.onRefreshComplete();
						// On failure the list keeps the results it had.
						if (pageNum > 0) pageNum--;
						updateGoodsView();
					}
				});
		request.startRequest();
	}
}
