/*
 * Shows one goods item. onCreate reads the goods id from the intent, binds the views and requests
 * the detail. A successful result, or built-in sample data on failure, is stored in the static
 * goodsInfo and drawn by updateData2View. Picking a variant in GoodsFilterPopWindow calls back
 * postExec, which sets IS_SELECTED_GOODS_TYPE and builds the static singleGoodsInfo from goodsInfo
 * and the chosen options; buy-now and add-to-cart need that flag and a login, otherwise they open
 * the picker or the login flow. onResume writes this instance's own copies back into the statics,
 * so they follow whichever detail screen is in front.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.info.GoodsCommonInfo;
import com.lanmetro.app.shopping.model.GoodsDetail;
import com.lanmetro.app.shopping.model.GroupSub;
import com.lanmetro.app.shopping.model.GroupSuper;
import com.lanmetro.app.shopping.model.SelectedInfo;
import com.lanmetro.netapi.shopping.GoodsDetailDataRequest;
import com.lanmetro.netapi.shopping.ShoppingAdd2MyCollectionRequest;
import com.lanmetro.netapi.shopping.ShoppingEditCartRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.advertise.AdView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import java.util.ArrayList;

/**
 * Implements GoodsFilterPopWindow.ICallBack so the variant picker can hand its choice back through
 * postExec.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsFilterPopWindow.ICallBack {

	/**
	 * Both fields are static, so every instance of this activity shares them; each instance keeps
	 * its own copies and puts them back in onResume. Code elsewhere can read them after this
	 * screen is gone.
	 */
	public static GoodsDetail goodsInfo = new GoodsDetail();
	public static GoodsCommonInfo singleGoodsInfo = new GoodsCommonInfo();
	/**
	 * Point at the objects this instance last put into the statics. They stay null until the
	 * detail request answers or a variant is chosen, and while null onResume leaves the statics as
	 * they are.
	 */
	private GoodsDetail ownGoodsInfo;
	private GoodsCommonInfo ownSingleGoodsInfo;
	private View toInfo, toValuate;
	private Button toShop, add2FavoriteBtn, buyNowBtn, putCartBtn;
	private LinearLayout detailMenuView;
	private TextView detailTile, detailPrice, detailSelectedResult,
			allValuateView, similarityView, detailInfo, name;
	private ImageView detailIcon, cart;
	private View locationMark;
	private AdView adView;
	private ImageView back;
	private TextView title;
	private GoodsFilterPopWindow popMenu;
	/**
	 * Set true by the first postExec and never reset here. While false, buy-now and add-to-cart
	 * open the variant picker instead of acting.
	 */
	private boolean IS_SELECTED_GOODS_TYPE = false;
	/**
	 * currentShopID is set only from a successful detail response, and currentShopName is never
	 * assigned in this class, so the comment screen receives an empty shop name.
	 */
	private String currentShopID = "";
	private String currentGoodsID = "";
	private String currentShopName = "";
	/**
	 * Overwritten by every getCurrentToken call; it is not read as a cache anywhere else.
	 */
	private String currentToken = "";

	/**
	 * Holds the options from the most recent picker callback and is replaced on each postExec.
	 */
	private ArrayList<SelectedInfo> selectedData = new ArrayList<SelectedInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// The order matters: the detail request reads currentGoodsID, and its callbacks write into
		// views, so both the intent data and the view lookups must come first.
		getIntentData();
		findAllViews();
		requestGoodsDetailData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another detail screen opened on top may have replaced the statics; restoring them here
		// makes the cart, order and info screens read this item again.
		if (ownGoodsInfo != null) {
			goodsInfo = ownGoodsInfo;
		}
		if (ownSingleGoodsInfo != null) {
			singleGoodsInfo = ownSingleGoodsInfo;
		}
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		cart = (ImageView) findViewById(R.id.icon);
		cart.setImageResource(R.drawable.shopping_cart);
		cart.setVisibility(View.VISIBLE);
		adView = (AdView) findViewById(R.id.detail_img);
		detailTile = (TextView) findViewById(R.id.detail_title);
		detailPrice = (TextView) findViewById(R.id.detail_price);
		add2FavoriteBtn = (Button) findViewById(R.id.detail_love);
		detailMenuView = (LinearLayout) findViewById(R.id.detail_4_goods_select);
		detailSelectedResult = (TextView) findViewById(R.id.goods_detail_selected_result);
		locationMark = findViewById(R.id.location_mark);
		detailIcon = (ImageView) findViewById(R.id.detail_icon);
		name = (TextView) findViewById(R.id.detail_name);
		toShop = (Button) findViewById(R.id.detail_to_shop);
		toInfo = (View) findViewById(R.id.detail_to_info);
		detailInfo = (TextView) findViewById(R.id.detail_info);
		toValuate = (View) findViewById(R.id.detail_to_valuate);
		allValuateView = (TextView) findViewById(R.id.valuate_all_num);
		similarityView = (TextView) findViewById(R.id.valuate_like_value);
		buyNowBtn = (Button) findViewById(R.id.buy_now);
		putCartBtn = (Button) findViewById(R.id.put_cart);

		// Created early so the isShowing check in start2ChooseGoodsType always has an object;
		// start2ChooseGoodsType replaces it each time the menu opens.
		popMenu = new GoodsFilterPopWindow(this);

		back.setOnClickListener(clickListener);
		title.setText(R.string.goodsDetailTitle);
		title.getPaint().setFakeBoldText(true);// 中文加粗
		cart.setImageResource(R.drawable.shopping_cart);
		cart.setOnClickListener(clickListener);
		adView.setAdViewType(AdView.AdViewType.INDICATOR_TOP_CENTER_WITHOUT_TITLE);
		add2FavoriteBtn.setOnClickListener(clickListener);
		detailMenuView.setOnClickListener(clickListener);
		toShop.setOnClickListener(clickListener);
		toInfo.setOnClickListener(clickListener);
		toValuate.setOnClickListener(clickListener);
		buyNowBtn.setOnClickListener(clickListener);
		putCartBtn.setOnClickListener(clickListener);
	}

	private void setAdInfos(ArrayList<String> infos) {
		adView.setJustImgs(infos);
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id; R.id.icon is the
	 * header image that findAllViews turns into the cart button.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.detail_love:
				add2MyFavorite();
				break;

			case R.id.detail_4_goods_select:
				start2ChooseGoodsType();
				break;

			case R.id.detail_to_shop:
				go2ShopActivity();
				break;

			case R.id.detail_to_info:
				go2MoreDetailActivity();
				break;

			case R.id.detail_to_valuate:
				go2ValuateActivity();
				break;

			case R.id.buy_now:
				go2OrderActivity();
				break;

			case R.id.put_cart:
				putToCart();
				break;

			case R.id.icon:
				go2CartActivity();
				break;

			default:
				break;
			}
		}
	};

	protected void go2CartActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				com.lanmetro.app.shopping.ShoppingCartActivity.class);
		startActivity(intent);
	}

	protected void go2MoreDetailActivity() {
		Intent intent = new Intent();
		// Reads the static goodsInfo, which onResume keeps pointing at this screen's item.
		intent.putExtra("goodsDetailContent", goodsInfo.detailDescrip);
		intent.putStringArrayListExtra("goodsDetailImgs", goodsInfo.imgUrls);
		intent.setClass(this, CommodityInformationActivity.class);
		startActivity(intent);
	}

	protected void go2OrderActivity() {
		// The order screen receives submitType "1", the ids and the picker's visible result text,
		// so the text shown in detailSelectedResult is what gets submitted.
		if (IS_SELECTED_GOODS_TYPE) {
			if (GreenlandApplication.getInstance().haveLogined()) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ShoppingOrderSubmitActivity.class);
				intent.putExtra("submitType", "1");
				intent.putExtra("goodsId", currentGoodsID);
				intent.putExtra("shopId", currentShopID);
				intent.putExtra("goodsSelectedInfo", detailSelectedResult
						.getText().toString());
				startActivity(intent);
			} else {
				gotoLogin();
			}
		} else {
			start2ChooseGoodsType();
		}
	}

	protected void go2ShopActivity() {
		Intent intent = new Intent();
		intent.setClass(this, ShopDetailActivity.class);
		intent.putExtra("shopId", goodsInfo.shopId);
		startActivity(intent);
	}

	protected void go2ValuateActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CommonCommentActivity.class);
		intent.putExtra("commentMode", "goodsMode");
		intent.putExtra("goodsId", currentGoodsID);
		intent.putExtra("shopId", currentShopID);
		intent.putExtra("shopName", currentShopName);
		startActivity(intent);
	}

	protected void putToCart() {
		if (IS_SELECTED_GOODS_TYPE) {
			if (GreenlandApplication.getInstance().haveLogined()) {
				requestAdd2CartInfo();
			} else {
				gotoLogin();
			}
		} else {
			start2ChooseGoodsType();
		}
	}

	protected void add2MyFavorite() {
		if (GreenlandApplication.getInstance().haveLogined()) {
			// The action sent is the opposite of the current state: "1" while marked and "0" while
			// not. The local state only flips after the server succeeds.
			if (isMarked()) {
				requestAdd2Favorite("1");
			} else {
				requestAdd2Favorite("0");
			}
		} else {
			gotoLogin();
		}
	}

	protected void start2ChooseGoodsType() {
		// A second tap on the selector closes the open menu. Otherwise a fresh popup is built from
		// the current menuList, so options loaded after onCreate are used. The callback is
		// attached right after it is shown.
		if (popMenu != null && popMenu.isShowing()) {
			popMenu.dissmiss();
		} else {
			popMenu = new GoodsFilterPopWindow(GoodsDetailActivity.this);
			popMenu.setMenuInfos(goodsInfo.menuList);
			popMenu.showAtLocation(locationMark);
			popMenu.setCallBack(this);
		}
	}

	/**
	 * Both login callbacks are empty, so logging in elsewhere does not refresh this screen or its
	 * favorite state.
	 */
	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void getIntentData() {
		// Every caller sends the goods id as a String under "goodsId".
		currentGoodsID = getIntent().getStringExtra("goodsId");
	}

	/**
	 * Fills goodsInfo with sample data, used when the detail request fails.
	 */
	private void setTestData() {
		goodsInfo.shopId = "11111";
		goodsInfo.shopLogo = "assets://temp_dress_1.jpg";
		goodsInfo.shopName = "集美女装旗舰店";
		goodsInfo.shopAddress = "样板大厦 1楼A座101";
		goodsInfo.isMarked = "1";
		goodsInfo.imgUrls = new ArrayList<String>();
		goodsInfo.imgUrls.add("assets://temp_dress_1.jpg");
		goodsInfo.imgUrls.add("assets://temp_dress_2.jpg");
		goodsInfo.imgUrls.add("assets://temp_dress_3.jpg");
		goodsInfo.imgUrls.add("assets://temp_dress_2.jpg");
		goodsInfo.imgUrls.add("assets://temp_dress_1.jpg");
		goodsInfo.title = "今夏爆款最新长裙";
		goodsInfo.price = "388";
		goodsInfo.freight = "25";
		goodsInfo.menuList = new ArrayList<GroupSuper>();
		ArrayList<GroupSub> subSizeList = new ArrayList<GroupSub>();
		GroupSub subTemp = new GroupSub();
		subTemp.id = "0";
		subTemp.name = "S码";
		subSizeList.add(subTemp);
		GroupSub subTemp1 = new GroupSub();
		subTemp1.id = "1";
		subTemp1.name = "M码";
		subSizeList.add(subTemp1);
		GroupSub subTemp2 = new GroupSub();
		subTemp2.id = "2";
		subTemp2.name = "L码";
		subSizeList.add(subTemp2);
		GroupSub subTemp3 = new GroupSub();
		subTemp3.id = "3";
		subTemp3.name = "XL码";
		subSizeList.add(subTemp3);

		ArrayList<GroupSub> subColorList = new ArrayList<GroupSub>();
		GroupSub subTemp21 = new GroupSub();
		subTemp21.id = "0";
		subTemp21.name = "红色";
		subColorList.add(subTemp21);
		GroupSub subTemp22 = new GroupSub();
		subTemp22.id = "1";
		subTemp22.name = "蓝色";
		subColorList.add(subTemp22);
		GroupSub subTemp23 = new GroupSub();
		subTemp23.id = "2";
		subTemp23.name = "白色";
		subColorList.add(subTemp23);
		GroupSub subTemp24 = new GroupSub();
		subTemp24.id = "3";
		subTemp24.name = "咖啡色";
		subColorList.add(subTemp24);
		GroupSub subTemp25 = new GroupSub();
		subTemp25.id = "4";
		subTemp25.name = "褐色";
		subColorList.add(subTemp25);
		GroupSub subTemp26 = new GroupSub();
		subTemp26.id = "5";
		subTemp26.name = "5褐色";
		subColorList.add(subTemp26);
		GroupSub subTemp27 = new GroupSub();
		subTemp27.id = "6";
		subTemp27.name = "6褐色";
		subColorList.add(subTemp27);
		GroupSub subTemp28 = new GroupSub();
		subTemp28.id = "7";
		subTemp28.name = "7褐色";
		subColorList.add(subTemp28);
		GroupSub subTemp29 = new GroupSub();
		subTemp29.id = "8";
		subTemp29.name = "8褐色";
		subColorList.add(subTemp29);
		GroupSub subTemp210 = new GroupSub();
		subTemp210.id = "9";
		subTemp210.name = "9褐色";
		subColorList.add(subTemp210);

		ArrayList<GroupSub> subCaizhiList = new ArrayList<GroupSub>();
		GroupSub subTemp31 = new GroupSub();
		subTemp31.id = "0";
		subTemp31.name = "真丝";
		subCaizhiList.add(subTemp31);
		GroupSub subTemp32 = new GroupSub();
		subTemp32.id = "1";
		subTemp32.name = "化纤";
		subCaizhiList.add(subTemp32);
		GroupSub subTemp33 = new GroupSub();
		subTemp33.id = "2";
		subTemp33.name = "真皮";
		subCaizhiList.add(subTemp33);

		GroupSuper temp1 = new GroupSuper();
		temp1.id = "0";
		temp1.name = "尺码";
		temp1.menuItems.addAll(subSizeList);
		GroupSuper temp2 = new GroupSuper();
		temp2.id = "1";
		temp2.name = "颜色";
		temp2.menuItems.addAll(subColorList);
		GroupSuper temp3 = new GroupSuper();
		temp3.id = "2";
		temp3.name = "材料";
		temp3.menuItems.addAll(subCaizhiList);

		goodsInfo.menuList.add(temp1);
		goodsInfo.menuList.add(temp2);
		goodsInfo.menuList.add(temp3);

		goodsInfo.detailDescrip = "余量不多";
		goodsInfo.similarityValue = "4.8";
		goodsInfo.allCommentNum = "1230";
	}

	/**
	 * The price is prefixed with the yuan sign, so "388" shows as "￥388". The name view shows the
	 * shop address, not the shop name.
	 */
	protected void updateData2View() {
		setAdInfos(goodsInfo.imgUrls);
		detailTile.setText(goodsInfo.title);
		detailPrice.setText("￥" + goodsInfo.price);
		ImgCacheUtil.getInstance().setImage(detailIcon, goodsInfo.shopLogo);
		managerMarkBtnView();
		name.setText(goodsInfo.shopAddress);
		detailInfo.setText(goodsInfo.detailDescrip);
		similarityView.setText(goodsInfo.similarityValue);
		allValuateView.setText(goodsInfo.allCommentNum);
	}

	private boolean isMarked() {
		// Only the exact string "1" counts as marked; "0" or any other value reads as not marked.
		if (goodsInfo.isMarked.equals("1")) {
			return true;
		}
		return false;
	}

	private void managerMarkBtnView() {
		// The top drawable and the label both follow isMarked, so this must run after any change
		// to goodsInfo.isMarked to keep the button in step.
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

	/**
	 * Runs only after the server confirms, flipping the local flag and adjusting the application's
	 * collected-goods counter in the same direction.
	 */
	private void setBtnMark() {
		if (isMarked()) {
			goodsInfo.isMarked = "0";
			Toast.makeText(GoodsDetailActivity.this, R.string.is_un_marked,
					Toast.LENGTH_SHORT).show();
			updateUserGoodsNum(false);
		} else {
			goodsInfo.isMarked = "1";
			updateUserGoodsNum(true);
			Toast.makeText(GoodsDetailActivity.this, R.string.is_marked,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateUserGoodsNum(Boolean isAdd) {
		if (isAdd) {
			GreenlandApplication.getInstance().myGoodCollects += 1;
		} else {
			// Decrements stop at zero, so a count of 0 stays 0 on unmark. Increments have no upper
			// check.
			if (GreenlandApplication.getInstance().myGoodCollects > 0) {
				GreenlandApplication.getInstance().myGoodCollects -= 1;
			}
		}
	}

	@Override
	public void postExec(String selectedResult,
			ArrayList<SelectedInfo> selectedList) {
		IS_SELECTED_GOODS_TYPE = true;
		detailSelectedResult.setText(selectedResult);
		// Clearing and refilling copies the picker's entries instead of keeping its list object,
		// so later changes to that list do not reach this screen.
		selectedData.clear();
		selectedData.addAll(selectedList);
		recordGoodsData();
	}

	private void recordGoodsData() {
		// A new object each time means earlier references to singleGoodsInfo keep the old
		// selection; ownSingleGoodsInfo tracks the new one for onResume.
		singleGoodsInfo = new GoodsCommonInfo();
		ownSingleGoodsInfo = singleGoodsInfo;
		singleGoodsInfo.cartId = null;
		singleGoodsInfo.goodsId = goodsInfo.goodsId;
		singleGoodsInfo.shopId = goodsInfo.shopId;
		singleGoodsInfo.shopAddress = goodsInfo.shopAddress;
		// The first image URL serves as the item's thumbnail for the cart and order entries.
		singleGoodsInfo.goodsImg = goodsInfo.imgUrls.get(0);
		singleGoodsInfo.goodName = goodsInfo.title;
		// The displayed result text was just set in postExec, so this copies the picker's
		// selectedResult string.
		singleGoodsInfo.goodsDetailSelectedResult = detailSelectedResult
				.getText().toString();
		singleGoodsInfo.goodsSelectedInfoList = new ArrayList<SelectedInfo>();
		singleGoodsInfo.goodsSelectedInfoList.addAll(selectedData);
		singleGoodsInfo.goodsPrice = goodsInfo.price;
		// Quantity is fixed at "1" and cartId is null, so each selection describes one new unit
		// rather than an existing cart line.
		singleGoodsInfo.goodsNum = "1";
		singleGoodsInfo.goodsFreight = goodsInfo.freight;
	}

	/**
	 * Returns the logged-in user's token, or null when not logged in or when reading it throws;
	 * the same value is also stored in currentToken.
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

	private void requestAdd2CartInfo() {
		String token = getCurrentToken();
		String cartId = null;
		// All item fields come from singleGoodsInfo, so the request reflects the last postExec.
		// putToCart only calls this after IS_SELECTED_GOODS_TYPE is true.
		String goodsId = singleGoodsInfo.goodsId;
		String num = "1";
		// The type value "0" marks the entry as goods, as the inline note says.
		String type = "0";// 商品为0
		ArrayList<SelectedInfo> selectList = singleGoodsInfo.goodsSelectedInfoList;
		String selectedResult = singleGoodsInfo.goodsDetailSelectedResult;
		ShoppingEditCartRequest request = new ShoppingEditCartRequest(this,
				token, cartId, goodsId, num, type, selectList, selectedResult,
				new ShoppingEditCartRequest.OnShoppingEditCartRequestListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(getBaseContext(),
								getResources().getText(R.string.add_cart_success),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(getBaseContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				});
		request.startRequest();
	}

	private void requestGoodsDetailData() {
		String token = getCurrentToken();
		GoodsDetailDataRequest request = new GoodsDetailDataRequest(this,
				token, currentGoodsID,
				new GoodsDetailDataRequest.OnGoodsDetailRequestListener() {

					@Override
					public void onSuccess(GoodsDetail infos) {
						// A null result is ignored: goodsInfo keeps its previous value and the
						// views are not filled.
						if (infos != null) {
							goodsInfo = infos;
							ownGoodsInfo = infos;
							// Only the success path sets currentShopID; after a failure it stays
							// empty even though the sample data sets goodsInfo.shopId.
							currentShopID = infos.shopId;
							updateData2View();
						}
					}

					@Override
					public void onFail(String msg) {
						// On failure the sample data is written into a new GoodsDetail held in the
						// static goodsInfo, so other readers of it see the sample values too.
						goodsInfo = new GoodsDetail();
						ownGoodsInfo = goodsInfo;
						setTestData();
						updateData2View();
					}
				});
		request.startRequest();
	}

	private void requestAdd2Favorite(String action) {
		String token = getCurrentToken();
		// The action comes from add2MyFavorite, and currentGoodsID names the item.
		ShoppingAdd2MyCollectionRequest request = new ShoppingAdd2MyCollectionRequest(
				this, token, action, "0", currentGoodsID,
				new ShoppingAdd2MyCollectionRequest.OnShoppingAdd2MyCollectionRequestListener() {

					@Override
					public void onSuccess() {
						// The flag must flip before the button is redrawn, because
						// managerMarkBtnView reads isMarked.
						setBtnMark();
						managerMarkBtnView();
					}

					@Override
					public void onFail(String msg) {
						// On failure only a generic note is shown; the server's message is dropped
						// and the mark state, button and counter stay unchanged.
						Toast.makeText(getBaseContext(),
								com.lanmetro.R.string.submit_fail_note,
								Toast.LENGTH_SHORT).show();
					}
				});
		request.startRequest();
	}

}
