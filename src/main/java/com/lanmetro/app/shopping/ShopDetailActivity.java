/*
 * Shows one shop's header details and a paged grid of its goods, and lets a logged-in user add the
 * shop to or remove it from their collection. onCreate reads the shop id from the launching
 * intent, binds the views, then starts two independent requests: one fills the header through
 * setData2View, the other appends goods pages to goodsList, which the adapter shows and item
 * clicks index into. Pulling up on the grid asks for the next page until currentPageID reaches
 * totalPage. The collect button sends a request chosen from shopInfo.isMarked, and only a
 * successful reply flips that flag, adjusts the app-wide collection counter and redraws the
 * button.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.adapter.SessionGoodsAdapter;
import com.lanmetro.app.shopping.info.GoodsInfo;
import com.lanmetro.app.shopping.info.GoodsListInfo;
import com.lanmetro.app.shopping.info.ShopDetail;
import com.lanmetro.netapi.shopping.ShopDetailDataRequest;
import com.lanmetro.netapi.shopping.ShopDetailDataRequest.OnShopDetailRequestListener;
import com.lanmetro.netapi.shopping.ShoppingAdd2MyCollectionRequest;
import com.lanmetro.netapi.shopping.ShoppingAdd2MyCollectionRequest.OnShoppingAdd2MyCollectionRequestListener;
import com.lanmetro.netapi.shopping.ShoppingGoodsListDataRequest;
import com.lanmetro.netapi.shopping.ShoppingGoodsListDataRequest.OnShoppingGoodsDListDataRequestListener;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backBtn;
	private ImageView cardBtn;
	private TextView title_title;

	/**
	 * Replaced in getIntentData by the "shopId" extra, so it is null if the launching intent lacks
	 * that extra.
	 */
	private String currentShopId = "";
	/**
	 * Only a cache of the last lookup; getCurrentToken overwrites it on every call.
	 */
	private String currentToken = "";

	private ImageView shop_message_top_img;
	private TextView shop_message_top_character;
	private ImageView shop_message_logo_img;
	private TextView shop_sign_goods_num;
	private TextView shop_sign_new_goods_num;
	private TextView add2FavoriteBtn;

	private PullToRefreshGridView goodsGridView;
	private SessionGoodsAdapter adapter;

	/**
	 * Starts empty and is replaced whole by a successful shop response, or filled with sample
	 * values by setTestData when that request fails.
	 */
	private ShopDetail shopInfo = new ShopDetail();
	/**
	 * Collects every loaded page in order; the same list is handed to the adapter, and grid click
	 * positions are read back from it.
	 */
	private ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();

	/**
	 * Count of pages loaded so far, sent as the page parameter of the next request, so the first
	 * request asks for page "0".
	 */
	private int currentPageID = 0;
	/**
	 * Zero means no total has been reported yet; requestGoodsData keeps fetching while it stays
	 * zero.
	 */
	private int totalPage = 0;

	/**
	 * The adapter is built here so it already exists when findAllView attaches it to the grid.
	 */
	public ShopDetailActivity() {
		adapter = new SessionGoodsAdapter(this);
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.shop_message_back:
			finish();
			break;
		case R.id.shop_message_icon:
			go2CartActivity();
			break;
		case R.id.shop_sign_goods_num:
			go2AllGoodsActivity(shopInfo.shopId);
			break;
		case R.id.shop_collect_name:
			add2MyFavorite();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_message);
		// The shop id must be read and the views bound before the requests below, because both
		// requests use the id and their callbacks write into these views.
		getIntentData();
		findAllView();
		
		// The two requests are not chained, so the header and the goods may arrive in either
		// order.
		requestShopData(currentShopId);
		requestGoodsData(currentShopId);
	}

	private void getIntentData() {
		Intent i = getIntent();
		currentShopId = i.getStringExtra("shopId");
	}

	private void findAllView() {
		backBtn = (ImageView) this.findViewById(R.id.shop_message_back);
		cardBtn = (ImageView) this.findViewById(R.id.shop_message_icon);
		title_title = (TextView) this.findViewById(R.id.shop_message_title);
		title_title.getPaint().setFakeBoldText(true);
		title_title.setText(R.string.shopMessageTitle);
		cardBtn.setBackgroundResource(R.drawable.shopping_cart);

		shop_message_top_character = (TextView) this
				.findViewById(R.id.shop_message_top_character);
		shop_sign_goods_num = (TextView) this
				.findViewById(R.id.shop_sign_goods_num);
		shop_sign_new_goods_num = (TextView) this
				.findViewById(R.id.shop_sign_new_goods_num);
		shop_message_top_img = (ImageView) this
				.findViewById(R.id.shop_message_top_img);
		shop_message_logo_img = (ImageView) this
				.findViewById(R.id.shop_sign_img);
		add2FavoriteBtn = (TextView) this.findViewById(R.id.shop_collect_name);
		add2FavoriteBtn.setOnClickListener(this);

		goodsGridView = (PullToRefreshGridView) this
				.findViewById(R.id.shop_message_goods);
		// Only pulling past the bottom triggers onRefresh, which makes the pull act as "load next
		// page" rather than a reload.
		goodsGridView.setMode(Mode.PULL_FROM_END);
		goodsGridView
				.setOnRefreshListener(new OnRefreshListener<GridView>() {
					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						requestGoodsData(currentShopId);
					}
				});
		goodsGridView.setAdapter(adapter);
		goodsGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on the grid position matching the index in goodsList, which holds as long
				// as the adapter shows that list in order.
				String goodId = goodsList.get(position).id;
				go2GoodsDetailActivity(goodId);
			}
		});

		backBtn.setOnClickListener(this);
		cardBtn.setOnClickListener(this);
		shop_sign_goods_num.setOnClickListener(this);
	}

	/**
	 * Returns null when no user is logged in or when reading the user's token throws, so requests
	 * built with it may carry a null token.
	 */
	public String getCurrentToken() {
		if (GreenlandApplication.getInstance().haveLogined()) {
			try {
				currentToken = GreenlandApplication.getInstance().getUserInfo().token;
			} catch (Exception e) {
				e.printStackTrace();
				currentToken = null;
			}
		} else {
			currentToken = null;
		}
		return currentToken;
	}

	@Override
	public void loginSuccess() {
	}
	@Override
	public void logoutSuccess() {
	}

	/**
	 * Called when the shop request fails: fills the header with sample values and appends six
	 * sample goods to goodsList, the same list that real pages are added to.
	 */
	protected void setTestData() {
		shopInfo.shopBackgroundImg = "assets://test_shop_message_top.png";
		shopInfo.shopName = "示例炫彩秋光女装专营店";
		shopInfo.shopLogo = "assets://test_goods_detail_icon.png";
		shopInfo.allGoodsNum = "200";
		shopInfo.newGoodsNum = "22";
		shopInfo.isMarked = "1";

		GoodsInfo info = new GoodsInfo();
		info.id = "001";
		info.imgUrl = "assets://test_goods_img_1.png";
		info.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info.price = "198.00";
		goodsList.add(info);
		GoodsInfo info1 = new GoodsInfo();
		info1.id = "002";
		info1.imgUrl = "assets://test_goods_img_2.png";
		info1.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info1.price = "198.00";
		goodsList.add(info1);
		GoodsInfo info2 = new GoodsInfo();
		info2.id = "003";
		info2.imgUrl = "assets://test_goods_img_3.png";
		info2.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info2.price = "198.00";
		goodsList.add(info2);
		GoodsInfo info3 = new GoodsInfo();
		info3.id = "004";
		info3.imgUrl = "assets://test_goods_img_4.png";
		info3.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info3.price = "198.00";
		goodsList.add(info3);
		GoodsInfo info4 = new GoodsInfo();
		info4.id = "005";
		info4.imgUrl = "assets://test_goods_img_5.png";
		info4.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info4.price = "198.00";
		goodsList.add(info4);
		GoodsInfo info5 = new GoodsInfo();
		info5.id = "006";
		info5.imgUrl = "assets://test_goods_img_6.png";
		info5.title = "少女连衣裙修身夏白色蕾丝仙女飘逸气质女";
		info5.price = "198.00";
		goodsList.add(info5);
		setGoodsInfo(goodsList);
		setData2View();
	}

	/**
	 * Pushes every header field of shopInfo into its view and then refreshes the collect button,
	 * so it must run after shopInfo is assigned.
	 */
	protected void setData2View() {
		ImgCacheUtil.getInstance().setImage(shop_message_top_img, shopInfo.shopBackgroundImg);
		shop_message_top_character.setText(shopInfo.shopName);
		ImgCacheUtil.getInstance().setImage(shop_message_logo_img,shopInfo.shopLogo);
		shop_sign_goods_num.setText(shopInfo.allGoodsNum);
		shop_sign_new_goods_num.setText(shopInfo.newGoodsNum);
		managerMarkBtn();
	}

	public void setGoodsInfo(ArrayList<GoodsInfo> infos) {
		adapter.setGoodsInfos(infos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The current flag is sent as is ("1" when already collected, "0" otherwise); the local flag
	 * changes only after the server accepts. Users who are not logged in are sent to login
	 * instead.
	 */
	protected void add2MyFavorite() {
		if (GreenlandApplication.getInstance().haveLogined()) {
			if (isMarked()) {
				requestAdd2Favorite("1",shopInfo.shopId);
			} else {
				requestAdd2Favorite("0",shopInfo.shopId);
			}
		} else {
			gotoLogin();
		}
	}

	// "1" means the shop is in the user's collection
	private boolean isMarked() {
		return shopInfo.isMarked.equals("1");
	}

	/**
	 * Flips the local flag, adjusts the shared counter and toasts the new state; it is called only
	 * after the server confirms the change.
	 */
	private void setBtnMark() {
		if (isMarked()) {
			shopInfo.isMarked = "0";
			updateUserShopNum(false);
			Toast.makeText(this, R.string.is_un_marked, Toast.LENGTH_SHORT).show();
		} else {
			shopInfo.isMarked = "1";
			updateUserShopNum(true);
			Toast.makeText(this, R.string.is_marked, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removal never lets the counter go below zero: with a count of 0, removing a shop leaves it
	 * at 0, while adding from 0 gives 1.
	 */
	private void updateUserShopNum(Boolean isAdd) {
		if (isAdd) {
			GreenlandApplication.getInstance().myShopCollects++;
		} else if (GreenlandApplication.getInstance().myShopCollects > 0) {
			GreenlandApplication.getInstance().myShopCollects--;
		}
	}

	/**
	 * Both drawables are loaded on every call, and the flag picks which one goes on top of the
	 * label together with the matching text.
	 */
	private void managerMarkBtn() {
		Drawable drawableTopOn = getResources().getDrawable(
				R.drawable.shop_collect_img);
		Drawable drawableTopOff = getResources().getDrawable(
				R.drawable.shop_collect_img_no);
		if (isMarked()) {
			add2FavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTopOn, null, null);
			add2FavoriteBtn.setText(R.string.goods_detail_collect_yes);
		} else {
			add2FavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTopOff, null, null);
			add2FavoriteBtn.setText(R.string.goods_detail_collect_no);
		}
	}

	private void go2CartActivity() {
		Intent i = new Intent();
		i.setClass(this, ShoppingCartActivity.class);
		startActivity(i);
	}

	/**
	 * Takes the id from the loaded shop data, which is still unset if the shop request has not
	 * succeeded yet.
	 */
	private void go2AllGoodsActivity(String shopId) {
		Intent i = new Intent();
		i.setClass(this, AllGoodsActivity.class);
		i.putExtra("shopId", shopId);
		startActivity(i);
	}

	/**
	 * Callers pass a goods id.
	 */
	private void go2GoodsDetailActivity(String shopId) {
		Intent i = new Intent(this, GoodsDetailActivity.class);
		i.putExtra("goodsId", shopId);
		this.startActivity(i);
	}

	private void requestShopData(String shopId){
		String token = getCurrentToken();
		ShopDetailDataRequest shopDetailDataRequest = new ShopDetailDataRequest(ShopDetailActivity.this,token,shopId,new OnShopDetailRequestListener() {
			@Override
			public void onSuccess(ShopDetail infos) {
				if(infos != null){
					shopInfo = infos;
					setData2View();
				}
			}
			@Override
			public void onFail(String msg) {
				// On failure the header and grid show sample data instead of staying empty, and
				// the user is also told the network failed.
				setTestData();
				Toast.makeText(getBaseContext(), R.string.net_fail_note,Toast.LENGTH_SHORT).show();
			}
		});
		shopDetailDataRequest.startRequest();
	}

	protected void requestGoodsData(String shopId) {
		String currentPage = String.valueOf(currentPageID);
		String keyWord = null;
		String marketingWay = null;
		// With totalPage 3, three successful loads leave currentPageID at 3, so the next pull
		// stops here and shows the end notice; onRefreshComplete is still needed to hide the pull
		// indicator.
		if (currentPageID == totalPage && totalPage != 0) {
			goodsGridView.onRefreshComplete();
			Toast.makeText(this, R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
		} else {
			ShoppingGoodsListDataRequest shoppingGoodsListDataRequest = new ShoppingGoodsListDataRequest(
					this, currentPage, shopId, keyWord, marketingWay,
					new OnShoppingGoodsDListDataRequestListener() {
						@Override
						public void onSuccess(GoodsListInfo goodsInfos) {
							goodsGridView.onRefreshComplete();
							// The counter advances on any success, even one with no body, so a
							// null response still moves on to the next page.
							currentPageID++;
							if (goodsInfos != null) {
								if (goodsInfos.infos != null) {
									// New items are appended, never swapped in, so each page adds
									// to what is already shown.
									goodsList.addAll(goodsInfos.infos);
								}
								// A reported total of zero or less leaves the earlier total in
								// place.
								if (Integer.parseInt(goodsInfos.totalPage) > 0) {
									totalPage = Integer.parseInt(goodsInfos.totalPage);
								}
								// The whole accumulated list is passed again and the adapter is
								// notified.
								setGoodsInfo(goodsList);
							}
						}

						@Override
						public void onFail(String msg) {
							goodsGridView.onRefreshComplete();
							// The counter only advances on success, so the next pull asks for
							// the failed page again.
						}
					});
			shoppingGoodsListDataRequest.startRequest();
		}
	}

	private void requestAdd2Favorite(String optionType,String shopId) {
		String token = getCurrentToken();
		// The token may be null here; add2MyFavorite only calls this after checking that a user is
		// logged in.
		ShoppingAdd2MyCollectionRequest shoppingAdd2MyCollectionRequest = 
				new ShoppingAdd2MyCollectionRequest(ShopDetailActivity.this,token,optionType,"1",shopId,
				new OnShoppingAdd2MyCollectionRequestListener() {
			@Override
			public void onSuccess() {
				// setBtnMark must run first, because managerMarkBtn draws the button from the flag
				// it has just flipped.
				setBtnMark();
				managerMarkBtn();
			}
			@Override
			public void onFail(String msg) {
				// On failure the flag and the counter stay unchanged, so the button still shows
				// the state the server last confirmed.
				Toast.makeText(getBaseContext(), R.string.submit_fail_note,Toast.LENGTH_SHORT).show();
			}
		});
		shoppingAdd2MyCollectionRequest.startRequest();
	}
}
