/*
 * Builds the order-filling screen for either a cart checkout or a single-item purchase, then
 * submits the order and opens the confirmation screen. onCreate runs a fixed sequence: read intent
 * extras, bind views, load the login token and saved receiver, choose the layout for the mode,
 * fill the shared static viewInfos list, then show address and cost text. Costs are kept as
 * strings and reparsed as floats by upDateValueView whenever the quantity, delivery way or address
 * changes. On submit, viewInfos is turned into OrderInfo rows and sent through
 * ShoppingOrderSubmitRequest, whose success callback stores the order summaries and starts the
 * confirmation activity.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.adapter.ShoppingCartAdapter;
import com.lanmetro.app.shopping.adapter.ShoppingOrderAdapter;
import com.lanmetro.app.shopping.info.GoodsCommonInfo;
import com.lanmetro.app.shopping.info.OrderInfo;
import com.lanmetro.app.shopping.info.OrderSummary;
import com.lanmetro.app.user.address.ManageAddress;
import com.lanmetro.netapi.shopping.ShoppingOrderSubmitRequest;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;

public class ShoppingOrderSubmitActivity extends BaseActivity {

	/**
	 * Public static list that the adapter, the item clicks and the cost code all read; it holds
	 * references to the source item objects, so writing a field here (such as goodsNum) changes
	 * that same object.
	 */
	public static ArrayList<GoodsCommonInfo> viewInfos = new ArrayList<GoodsCommonInfo>();

	private LinearLayout SingleGoodsModeView;
	private ImageView back, minusBtn, plusBtn;
	private TextView title, recName, recPhone, recAddress ,sendAddress, freightCostView, allGoodsCostView, toatlCostView, goodsNumView;
	private Button submitBtn;
	private LinearLayout selectAddress;
	private ListScrollView orderList;
	private RadioGroup payWayRadios, sendWayRadios;

	/**
	 * The initial value is replaced by the "submitType" extra in getIntentData; the mode switches
	 * below act only on "0" and "1".
	 */
	private String currentMode = "DEFAULT";// 0为购物车结算，1为单品购买
	private String token = "";

	/**
	 * Set to false by checkRadioBtnValue when pickup is chosen; every cost recalculation reads it
	 * to decide whether freight is added.
	 */
	private Boolean isNeedFreight = true;

	private String freightCostContent = "0";
	private String allGoodsCostContent = "0";
	private String allCostContent = "0";
	private String recNameContent = "";
	private String recPhoneContent = "";
	private String recAddressContent = "";
	private String sendAddressContent = "";

	/**
	 * Quantity for single-item mode; starts at 1, changeGoodsNum never lets it fall below 1 and
	 * sets no upper limit.
	 */
	private int goodsCounter = 1;
	private String payWayRecord = "";
	private String sendWayRecord = "";

	/**
	 * Rebuilt from viewInfos by makeOrderInfos before each submit.
	 */
	private ArrayList<OrderInfo> upDateInfos = new ArrayList<>();
	/**
	 * payType and takeGoodsType stay null until checkRadioBtnValue runs; requestData calls it
	 * before sending, so the request carries "0" or "1".
	 */
	private String payType = null;
	private String takeGoodsType = null;

	/**
	 * Filled by the submit success callback; go2ConfirmActivity reads the order number from it.
	 */
	private ArrayList<OrderSummary> OrderSummaryInfos = new ArrayList<>();

	private ShoppingOrderAdapter orderAdapter = new ShoppingOrderAdapter(this);

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.commodityMinus:
				changeGoodsNum(false);
				break;
			case R.id.commodityPlus:
				changeGoodsNum(true);
				break;
			case R.id.select_my_address:
				selectMyAddress();
				break;
			case R.id.order_submit:
				requestData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_submit);

		// Order matters: views must be bound before any setText, getDefaultInfo fills the receiver
		// before setBasicInfo2View shows it, and manageGoodsListData runs after getIntentData so
		// in mode "1" its shop address and goods cost replace the intent extras.
		getIntentData();
		findAllViews();
		setDefaultData();
		updateViewByMode();
		manageGoodsListData();
		setBasicInfo2View();

	}

	private void getIntentData() {
		@SuppressWarnings("unused")
		Intent intent = new Intent();
		intent = getIntent();
		currentMode = intent.getStringExtra("submitType");
		allGoodsCostContent = intent.getStringExtra("orderAllCost");
		sendAddressContent = intent.getStringExtra("shopAddress");
	}

	private void findAllViews() {
		// title

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.general_order_fill);
		title.getPaint().setFakeBoldText(true);

		// address views
		recName = (TextView) findViewById(R.id.rec_name);
		recPhone = (TextView) findViewById(R.id.rec_phone);
		recAddress = (TextView) findViewById(R.id.rec_address);
		sendAddress = (TextView) findViewById(R.id.send_address);

		selectAddress = (LinearLayout) findViewById(R.id.select_my_address);
		selectAddress.setOnClickListener(clickListener);

		// 只有一件商品详情进行购买
		SingleGoodsModeView = (LinearLayout) findViewById(R.id.submit_order_view_4_buy_only_one);
		minusBtn = (ImageView) findViewById(R.id.commodityMinus);
		minusBtn.setOnClickListener(clickListener);
		plusBtn = (ImageView) findViewById(R.id.commodityPlus);
		plusBtn.setOnClickListener(clickListener);
		goodsNumView = (TextView) findViewById(R.id.commodityNum);

		// goods list

		orderList = (ListScrollView) findViewById(R.id.order_list);
		// The clicked position indexes viewInfos, the same list handed to the adapter; the size
		// check skips clicks when it is empty.
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (viewInfos.size() > 0) {
					go2GoodsDetail(viewInfos.get(position).goodsId);
				}
			}
		});
		orderList.setAdapter(orderAdapter);

		// pay way & send way
		payWayRadios = (RadioGroup) findViewById(R.id.pay_way);
		payWayRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Takes the label text of the checked button; checkRadioBtnValue turns that text
				// into request codes and redraws the costs.
				int radionButtonID = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radionButtonID);
				payWayRecord = rb.getText().toString();
				checkRadioBtnValue();
			}
		});

		sendWayRadios = (RadioGroup) findViewById(R.id.send_way);
		sendWayRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radionButtonID = group.getCheckedRadioButtonId();// 获取按钮的ID
				RadioButton rb = (RadioButton) findViewById(radionButtonID);
				sendWayRecord = rb.getText().toString();
				checkRadioBtnValue();
			}
		});

		// cost
		freightCostView = (TextView) findViewById(R.id.freight_cost);
		allGoodsCostView = (TextView) findViewById(R.id.all_goods_cost_view);
		toatlCostView = (TextView) findViewById(R.id.all_2_pay_cost);

		submitBtn = (Button) findViewById(R.id.order_submit);
		submitBtn.setOnClickListener(clickListener);

	}

	/**
	 * Only entry 0 is updated, which fits single-item mode where viewInfos holds one item;
	 * pressing minus at 1 keeps 1 but still rewrites the views.
	 */
	protected void changeGoodsNum(boolean isPlus) {

		if (isPlus) {
			goodsCounter++;
		} else {
			if (goodsCounter > 1) {
				goodsCounter--;
			}
		}
		String currentNum = String.valueOf(goodsCounter);
		goodsNumView.setText(currentNum);

		if (viewInfos.size() > 0) {
			viewInfos.get(0).goodsNum = currentNum;
			orderAdapter.setShoppingOrderInfo(viewInfos);
			orderAdapter.notifyDataSetChanged();

			// For example, price "25.50" with a count of 3 gives "76.5".
			allGoodsCostContent = String.valueOf(Float.valueOf(viewInfos.get(0).goodsPrice) * goodsCounter);
			upDateValueView();
		}
	}

	protected void selectMyAddress() {
		Intent intent = new Intent();
		intent.setClass(this, ManageAddress.class);
		// Request code 9 is the one onActivityResult handles.
		startActivityForResult(intent, 9);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode is examined; any non-null returned intent replaces all three receiver
		// fields and redraws the address and cost text.
		switch (requestCode) {
		case 9:
			// 未选择地址直接返回时没有数据
			if (data == null) {
				break;
			}
			recNameContent = data.getStringExtra("recName");
			recPhoneContent = data.getStringExtra("recPhone");
			recAddressContent = data.getStringExtra("recAddress");

			setBasicInfo2View();
			break;

		default:
			break;
		}

	}

	/**
	 * When logged in, copies the token and the saved address, joining region and detail into one
	 * string; if reading the address throws, a toast is shown and fields set before the failure
	 * keep their new values. Otherwise gotoLogin is called.
	 */
	private void getDefaultInfo() {
		if (GreenlandApplication.getInstance().haveLogined()) {
			token = GreenlandApplication.getInstance().getUserInfo().token;
			try {
				recNameContent = GreenlandApplication.getInstance().getUserInfo().userAddress.name;
				recPhoneContent = GreenlandApplication.getInstance().getUserInfo().userAddress.tel;
				recAddressContent = GreenlandApplication.getInstance().getUserInfo().userAddress.regionAddress
						+ GreenlandApplication.getInstance().getUserInfo().userAddress.addressDetial;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "ERROR", Toast.LENGTH_SHORT).show();
			}
		} else {
			gotoLogin();
		}
	}

	private void setBasicInfo2View() {

		recName.setText(getString(R.string.rec_name_string, recNameContent));
		recPhone.setText(recPhoneContent);
		recAddress.setText(getString(R.string.rec_address_string, recAddressContent));
		sendAddress.setText(getString(R.string.send_address_string, sendAddressContent));

		upDateValueView();
	}

	private void upDateValueView() {

		// Freight is recomputed from the list each time, so the freightCostContent assigned in
		// manageGoodsListData is replaced here before anything is shown.
		freightCostContent = getFreightFromList(viewInfos);
		freightCostView.setText(countFreightCost(freightCostContent, isNeedFreight));
		allGoodsCostView.setText(countGoodsCost(allGoodsCostContent));
		toatlCostView.setText(countAllCost(freightCostContent, allGoodsCostContent, isNeedFreight));
	}

	/**
	 * Example: freight "8", goods "76.5" and needFreight true give "84.5"; with false, "76.5".
	 * Float.valueOf throws on a null or non-numeric string.
	 */
	private String countAllCost(String freightCost, String allGoodsCost, boolean needFreight) {
		float value;
		if (needFreight) {
			value = Float.valueOf(freightCost) + Float.valueOf(allGoodsCost);
		} else {
			value = Float.valueOf(allGoodsCost);
		}
		return String.valueOf(value);
	}

	/**
	 * Returns "0.0" when freight is off, so pickup orders show zero freight.
	 */
	private String countFreightCost(String freightCost, boolean needFreight) {
		float value = 0;
		if (needFreight) {
			value = Float.valueOf(freightCost);
		}

		return String.valueOf(value);
	}

	/**
	 * Passes the value through float, so "25" comes back as "25.0".
	 */
	private String countGoodsCost(String allGoodsCost) {
		float value = 0;
		value = Float.valueOf(allGoodsCost);

		return String.valueOf(value);
	}

	/**
	 * 运费取列表中最高的单品运费，任一商品没有运费信息时为 0
	 */
	private String getFreightFromList(ArrayList<GoodsCommonInfo> viewInfos) {
		String s;
		float freight = 0;
		// Example: freights "5", "12", "8" give "12.0"; an empty list gives "0.0"; the first null
		// freight returns "0" at once.
		for (int i = 0; i < viewInfos.size(); i++) {
			if (viewInfos.get(i).goodsFreight == null) {
				s = "0";
				return s;
			} else {
				if (freight < Float.valueOf(viewInfos.get(i).goodsFreight)) {
					freight = Float.valueOf(viewInfos.get(i).goodsFreight);
				}
			}
		}
		s = String.valueOf(freight);
		return s;
	}

	private void updateViewByMode() {
		switch (currentMode) {
		case "0":
			SingleGoodsModeView.setVisibility(View.GONE);
			break;
		case "1":
			SingleGoodsModeView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 数据给订单ListView
	 */

	private void manageGoodsListData() {
		// Clearing first keeps items from an earlier screen out of the shared static list; mode
		// "0" copies the cart adapter's static list, mode "1" uses GoodsDetailActivity's single
		// item and takes its shop address, price and freight.
		switch (currentMode) {
		case "0":
			viewInfos.clear();
			viewInfos.addAll(ShoppingCartAdapter.viewInfos);
			orderAdapter.setShoppingOrderInfo(viewInfos);
			orderAdapter.notifyDataSetChanged();
			break;
		case "1":
			sendAddressContent = GoodsDetailActivity.singleGoodsInfo.shopAddress;
			allGoodsCostContent = GoodsDetailActivity.singleGoodsInfo.goodsPrice;
			freightCostContent = GoodsDetailActivity.singleGoodsInfo.goodsFreight;
			viewInfos.clear();
			viewInfos.add(GoodsDetailActivity.singleGoodsInfo);
			orderAdapter.setShoppingOrderInfo(viewInfos);
			orderAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	/**
	 * Gives both records a label before any radio change, so checkRadioBtnValue always has text to
	 * compare.
	 */
	private void setDefaultData() {
		payWayRecord = this.getResources().getText(R.string.card_pay).toString();
		sendWayRecord = this.getResources().getText(R.string.send_2_home).toString();

		getDefaultInfo();
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {
	}

	private void makeOrderInfos() {
		// 重复提交时不累加上一次的商品
		upDateInfos.clear();
		for (int i = 0; i < viewInfos.size(); i++) {
			OrderInfo tempInfo = new OrderInfo();
			GoodsCommonInfo baseInfo = new GoodsCommonInfo();
			baseInfo = viewInfos.get(i);
			tempInfo.cartId = baseInfo.cartId;
			tempInfo.goodsId = baseInfo.goodsId;
			tempInfo.num = baseInfo.goodsNum;
			tempInfo.selectedList = baseInfo.goodsSelectedInfoList;
			tempInfo.shopId = baseInfo.shopId;

			upDateInfos.add(tempInfo);
		}
	}

	/**
	 * Matches the exact label text: the cash-on-delivery label gives payType "1", anything else
	 * "0"; the pickup label gives takeGoodsType "1" and drops freight, anything else "0" with
	 * freight. Costs are then redrawn with the new freight setting.
	 */
	private void checkRadioBtnValue() {

		// 支付方式
		if (payWayRecord.equals("货到付款")) {
			payType = "1";
		} else {
			payType = "0";
		}

		// 到店自取不收运费
		if (sendWayRecord.equals("到店自取")) {
			takeGoodsType = "1";
			isNeedFreight = false;
		} else {
			takeGoodsType = "0";
			isNeedFreight = true;
		}
		upDateValueView();
	}

	/**
	 * The cost extras are the TextViews' shown text, so the confirmation screen gets the numbers
	 * the user saw, including 0.0 freight for pickup; orderNo is left out when no summary came
	 * back.
	 */
	private void go2ConfirmActivity() {

		Intent intent = new Intent();
		intent.setClass(getBaseContext(), ShoppingOrderConfirmActivity.class);

		if (OrderSummaryInfos.size() > 0) {
			intent.putExtra("orderNo", OrderSummaryInfos.get(0).orderNo);
		}
		intent.putExtra("orderRecName", recNameContent);
		intent.putExtra("orderRecPhone", recPhoneContent);
		intent.putExtra("orderRecAdr", recAddressContent);
		intent.putExtra("orderWayPay", payWayRecord);
		intent.putExtra("orderWaySend", sendWayRecord);
		intent.putExtra("orderAllGoodsCost", allGoodsCostView.getText());
		intent.putExtra("goodsFreightCost", freightCostView.getText());
		intent.putExtra("orderAllCost", toatlCostView.getText());
		startActivity(intent);
	}

	private void go2GoodsDetail(String goodId) {
		Intent intent = new Intent();
		intent.setClass(this, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodId);
		startActivity(intent);
	}

	private void requestData() {

		makeOrderInfos();
		// Runs even if no radio button was touched, so payType and takeGoodsType are set before
		// the request is built.
		checkRadioBtnValue();

		ShoppingOrderSubmitRequest request = new ShoppingOrderSubmitRequest(this, token, this.currentMode, upDateInfos, recAddressContent, recPhoneContent, payType,
				takeGoodsType, new ShoppingOrderSubmitRequest.OnShoppingOrderSubmitRequestListener() {
					@Override
					public void onSuccess(ArrayList<OrderSummary> infos) {
						// A null list leaves the user on this screen with no message.
						if (infos != null) {
							// go2ConfirmActivity reads only entry 0.
							OrderSummaryInfos.clear();
							OrderSummaryInfos.addAll(infos);
							go2ConfirmActivity();
						}
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
		request.startRequest();
	}
}
