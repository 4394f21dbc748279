/*
 * Builds the side menu shown to a signed-in user inside MainActivity. It inflates its layout,
 * fills the header with the current user's avatar and name, and fetches pending counts from the
 * server, which it stores on the GreenlandApplication singleton and shows as badges. The
 * constructors run initView, setData, refresh and setListener in that order, and refresh reads
 * getUserInfo() fields directly, so a user must be set before the view is built. One click
 * listener sends each row to its activity, and logging out only clears the user info and
 * broadcasts "logout_success".
 */
package com.lanmetro.app.slidemenu;

import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.app.shopping.ShoppingCartActivity;
import com.lanmetro.app.user.address.ManageAddress;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.collect.CollectedGoodsActivity;
import com.lanmetro.app.user.collect.CollectedShopsActivity;
import com.lanmetro.app.user.evaluation.EvaluationMainActivity;
import com.lanmetro.app.user.order.MyReservationMainActivity;
import com.lanmetro.app.user.refund.RefundMainActivity;
import com.lanmetro.app.user.system.SystemSettingActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.netapi.user.userInfo.UserUnFinishedRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ui.CircularImage;

public class SlideMenuView extends FrameLayout {
	/**
	 * mCollectNum shows the collected-goods count and mShopCartNum the collected-shops count,
	 * while shopping_cart_num shows the cart count (see refreshMenuData and the setAll*Num
	 * setters).
	 */
	private TextView mUserName, mCollectNum, mShopCartNum, mTradeNum,
			mOrderNum, mApplyNum, shopping_cart_num;
	private final static int MYORDER = 7;
	private CircularImage mLoginIn;
	private RelativeLayout mTrade, mOrder, mApply, mCollect, mShop,
			mShoppingCart, mEvaluation, mRefund, mSetting;
	private TextView mAddress;
	private Button mDelete;
	/**
	 * Typed as MainActivity, so only that activity can host the menu; every navigation,
	 * startActivityForResult call and broadcast goes through it.
	 */
	private MainActivity mContext;

	public SlideMenuView(MainActivity context) {
		super(context);
		mContext = context;
		init();
	}

	public SlideMenuView(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SlideMenuView(MainActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * initView must run first because every later step uses the fields it assigns; the placeholder
	 * name from setData is overwritten at once by refresh with the real username.
	 */
	private void init() {
		initView();
		setData();
		refresh();
		setListener();
	}

	private void setListener() {
		mTrade.setOnClickListener(mListener);
		mOrder.setOnClickListener(mListener);
		mApply.setOnClickListener(mListener);
		mCollect.setOnClickListener(mListener);
		mShop.setOnClickListener(mListener);
		mAddress.setOnClickListener(mListener);
		mShoppingCart.setOnClickListener(mListener);
		mEvaluation.setOnClickListener(mListener);
		mRefund.setOnClickListener(mListener);
		mSetting.setOnClickListener(mListener);
		mLoginIn.setOnClickListener(mListener);
		mDelete.setOnClickListener(mListener);

	}

	private void setData() {
		mUserName.setText("个人用户");
	}

	private void setVisible() {
		mDelete.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		// Passing this as the root attaches the inflated layout to this FrameLayout, so the
		// returned view is this view; each id looked up below must exist in view_slide_menu or
		// setListener will dereference null.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_slide_menu, this);
		mLoginIn = (CircularImage) view.findViewById(R.id.login_in);
		mUserName = (TextView) view.findViewById(R.id.user_name);
		mCollectNum = (TextView) view.findViewById(R.id.collect_num);
		mShopCartNum = (TextView) view.findViewById(R.id.shop_cart_num);
		shopping_cart_num = (TextView) view
				.findViewById(R.id.shopping_cart_num);
		mTrade = (RelativeLayout) view.findViewById(R.id.my_trade);
		mOrder = (RelativeLayout) view.findViewById(R.id.my_order);
		mApply = (RelativeLayout) view.findViewById(R.id.my_apply);
		mCollect = (RelativeLayout) view.findViewById(R.id.my_collect);
		mShop = (RelativeLayout) view.findViewById(R.id.my_shop);
		mAddress = (TextView) view.findViewById(R.id.user_address);
		mShoppingCart = (RelativeLayout) view.findViewById(R.id.shopping_cart);
		mTradeNum = (TextView) view.findViewById(R.id.trade_num);
		mOrderNum = (TextView) view.findViewById(R.id.order_num);
		mApplyNum = (TextView) view.findViewById(R.id.apply_num);
		mEvaluation = (RelativeLayout) view.findViewById(R.id.my_tevaluation);
		mRefund = (RelativeLayout) view.findViewById(R.id.my_refund);
		mSetting = (RelativeLayout) view.findViewById(R.id.my_setting);
		mDelete = (Button) view.findViewById(R.id.delete);
	}

	/**
	 * Public, unlike the other navigation methods, so code outside the menu can open the address
	 * screen the same way; it passes the int 1 under the "token" extra.
	 */
	public void gotoAddress() {
		Intent intent = new Intent();
		intent.putExtra("token", 1);
		intent.setClass(mContext, ManageAddress.class);
		mContext.startActivity(intent);
	}

	/**
	 * Dispatches on the clicked view's id to the matching navigation method; ids not listed are
	 * ignored.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_in:
				gotologin();
				break;
			case R.id.my_trade:
				gotoMyTrade();
				break;
			case R.id.my_order:
				gotoMyOrder();
				break;
			case R.id.my_apply:
				gotoMyApply();
				break;
			case R.id.my_collect:
				gotoCollect();
				break;
			case R.id.my_shop:
				gotoCollectShop();
				break;
			case R.id.user_address:
				gotoAddress();
				break;
			case R.id.shopping_cart:
				gotoShopoingCart();
				break;
			case R.id.my_tevaluation:
				gotoEvaluation();
				break;
			case R.id.my_refund:
				gotoRefund();
				break;
			case R.id.my_setting:
				gotoSetting();
				break;
			case R.id.delete:
				gotologout();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Resets only the avatar and name to the signed-out look; the badge texts and the logout
	 * button's visibility are left as they are.
	 */
	public void logout() {
		invalidate();
		mLoginIn.setImageResource(R.drawable.login_zz);
		mUserName.setText(R.string.click_to_login);
	}

	public void testData() {
		mCollectNum.setText("20");
		mShopCartNum.setText("10");
		mTradeNum.setText("3");
		mOrderNum.setText("5");
		mApplyNum.setText("1");
		shopping_cart_num.setText("3");
	}

	/**
	 * Reloads the header from the current user info and starts the async count request, whose
	 * result reaches the badges later through json2UserData; it also makes the logout button
	 * visible.
	 */
	public void refresh() {
		ImgCacheUtil.getInstance().setImage(mLoginIn,
				GreenlandApplication.getInstance().getUserInfo().head_img);
		mUserName.setText(GreenlandApplication.getInstance().getUserInfo().username);
		requestUnfinishedInfo();
		// Runs right after the cached-image call, so the fixed login_success drawable is set last
		// on the avatar.
		mLoginIn.setImageResource(R.drawable.login_success);
		mDelete.setVisibility(View.VISIBLE);
	}

	/**
	 * The request is built with the current user's token; on success a JSON null body is skipped,
	 * otherwise it must be an object, since Gson's getAsJsonObject throws for anything else.
	 */
	private void requestUnfinishedInfo() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		UserUnFinishedRequest request = new UserUnFinishedRequest(mContext,
				token, new UserUnFinishedRequest.OnUserUnFinishedRequestListener() {

					@Override
					public void onSuccess(JsonElement json) {
						if (!json.isJsonNull()) {
							JsonObject jObj = json.getAsJsonObject();
							json2UserData(jObj);
						}
					}

					@Override
					public void onFail(String msg) {
						// Failure is logged and shown as a long Toast; the badges keep their
						// previous values.
						Log.e("Request", "UserUnFinishedRequest fail : " + msg);
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

	/**
	 * Copies fourteen numeric fields into the application singleton, then redraws the badges from
	 * there. Each key must be present and numeric: Gson's get returns null for a missing key, so
	 * getAsLong would throw before later fields or refreshMenuData are reached.
	 */
	public void json2UserData(JsonObject jObj) {
		GreenlandApplication.getInstance().myShopCollects = jObj.get(
				"myShopCollects").getAsLong();
		GreenlandApplication.getInstance().myGoodCollects = jObj.get(
				"myGoodCollects").getAsLong();
		GreenlandApplication.getInstance().unfinishedTrade_good = jObj.get(
				"unfinishedTrade_good").getAsLong();
		GreenlandApplication.getInstance().unfinishedTrade_movieticket = jObj
				.get("unfinishedTrade_movieticket").getAsLong();
		GreenlandApplication.getInstance().unfinishedTrade_carOrder = jObj.get(
				"unfinishedTrade_carOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedOrder_restOrder = jObj
				.get("unfinishedOrder_restOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedOrder_meetRoomOrder = jObj
				.get("unfinishedOrder_meetRoomOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedOrder_hotelOrder = jObj
				.get("unfinishedOrder_hotelOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedOrder_carWashOrder = jObj
				.get("unfinishedOrder_carWashOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedOrder_bicycleOrder = jObj
				.get("unfinishedOrder_bicycleOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedApply_repairOrder = jObj
				.get("unfinishedApply_repairOrder").getAsLong();
		GreenlandApplication.getInstance().unfinishedApply_purchaseApply = jObj
				.get("unfinishedApply_purchaseApply").getAsLong();
		GreenlandApplication.getInstance().unfinishedApply_visitor = jObj.get(
				"unfinishedApply_visitor").getAsLong();
		GreenlandApplication.getInstance().cart = jObj.get("cart").getAsLong();
		refreshMenuData();
	}

	/**
	 * Sums the stored counters per group: trade adds three fields, order five and apply three. For
	 * example good 2, movieticket 1 and carOrder 0 give a trade badge of "3". Collect badges show
	 * single fields: goods in mCollectNum, shops in mShopCartNum.
	 */
	public void refreshMenuData() {
		long tradeNum = GreenlandApplication.getInstance().unfinishedTrade_good
				+ GreenlandApplication.getInstance().unfinishedTrade_movieticket
				+ GreenlandApplication.getInstance().unfinishedTrade_carOrder;
		long orderNum = GreenlandApplication.getInstance().unfinishedOrder_restOrder
				+ GreenlandApplication.getInstance().unfinishedOrder_meetRoomOrder
				+ GreenlandApplication.getInstance().unfinishedOrder_hotelOrder
				+ GreenlandApplication.getInstance().unfinishedOrder_carWashOrder
				+ GreenlandApplication.getInstance().unfinishedOrder_bicycleOrder;
		long applyNum = GreenlandApplication.getInstance().unfinishedApply_repairOrder
				+ GreenlandApplication.getInstance().unfinishedApply_purchaseApply
				+ GreenlandApplication.getInstance().unfinishedApply_visitor;
		mCollectNum.setText(String.valueOf(GreenlandApplication.getInstance().myGoodCollects));
		mShopCartNum.setText(String.valueOf(GreenlandApplication.getInstance().myShopCollects));
		mTradeNum.setText(String.valueOf(tradeNum));
		mOrderNum.setText(String.valueOf(orderNum));
		mApplyNum.setText(String.valueOf(applyNum));
		shopping_cart_num.setText(String.valueOf(GreenlandApplication.getInstance().cart));
	}

	private void gotoMyOrder() {
		Intent intent = new Intent();
		intent.setClass(mContext, MyReservationMainActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Clears the shared user info and announces the logout by broadcast, leaving the receiver to
	 * change the menu; this view itself is not updated here.
	 */
	protected void gotologout() {
		
		GreenlandApplication.getInstance().setUserInfo(null);
		
		Intent intent = new Intent("logout_success");
		mContext.sendBroadcast(intent);

	}

	/**
	 * Chooses the target at click time: with a user set it opens the personal center, otherwise
	 * the login screen.
	 */
	protected void gotologin() {

		Intent intent = new Intent();
		if (GreenlandApplication.getInstance().getUserInfo() != null) {
			intent.setClass(mContext, IndividualMainActivity.class);
			mContext.startActivity(intent);
		} else {// 进入登陆界面
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}

	}

	private void gotoMyTrade() {
		Intent intent = new Intent();
		intent.setClass(mContext, MyTradingMainActivity.class);
		mContext.startActivity(intent);
	}

	private void gotoMyApply() {
		Intent intent = new Intent();
		intent.setClass(mContext, MyApplyMainActivity.class);
		mContext.startActivity(intent);
	}

	private void gotoEvaluation() {
		Intent intent = new Intent();
		intent.setClass(mContext, EvaluationMainActivity.class);
		mContext.startActivity(intent);
	}

	private void gotoRefund() {
		Intent intent = new Intent();
		intent.setClass(mContext, RefundMainActivity.class);
		mContext.startActivity(intent);
	}

	private void gotoSetting() {
		Intent intent = new Intent();
		intent.setClass(mContext, SystemSettingActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Request codes 1111 (goods), 1112 (shops) and 1113 (cart) let MainActivity's onActivityResult
	 * tell which screen returned, so it can update the badges through the setters below.
	 */
	private void gotoCollect() {
		Intent intent = new Intent();
		intent.setClass(mContext, CollectedGoodsActivity.class);
		mContext.startActivityForResult(intent, 1111);
	}

	/**
	 * Set badge text directly without touching the counters stored on the application, so a later
	 * refreshMenuData call overwrites them.
	 */
	public void setAllCollectedGoodsNum(String num) {
		mCollectNum.setText(num);
	}

	public void setAllCollectedShopsNum(String num) {
		mShopCartNum.setText(num);
	}
	public void setAllShoppingCartNum(String num){
		shopping_cart_num.setText(num);
	}
	
	private void gotoCollectShop() {
		Intent intent = new Intent();
		intent.setClass(mContext, CollectedShopsActivity.class);
		mContext.startActivityForResult(intent, 1112);
	}
	private void gotoShopoingCart(){
		Intent intent = new Intent();
		intent.setClass(mContext, ShoppingCartActivity.class);
		mContext.startActivityForResult(intent, 1113);
	}
}
