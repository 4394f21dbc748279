/*
 * Shows a read-only summary of an order before payment. onCreate inflates the layout, and
 * findAllView binds the views and the back and pay listeners. getIntentData then copies the order
 * number, recipient, payment and delivery choices and cost strings from the launching intent, and
 * setRecInfo2View writes them into the views. manageGoodsListData fills the goods list from the
 * static ShoppingOrderSubmitActivity.viewInfos. The pay button copies the incoming intent, points
 * it at the pay result screen and passes it, with the total, to requestPayment.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.ShoppingOrderAdapter;
import com.lanmetro.app.shopping.info.GoodsCommonInfo;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;

/**
 * 订单信息确认页面
 */
public class ShoppingOrderConfirmActivity extends BaseActivity {
	
	/**
	 * 返回键
	 */
	private ImageView back;
	/**
	 * 标题
	 */
	private TextView title;
	
	/**
	 * 订单号信息
	 */
	private TextView orderNoView;
	
	/**
	 * 收件人信息
	 */
	private TextView recName;
	private TextView recPhone;
	private TextView recAddress;
	private String recNameContent = "";
	private String recPhoneContent = "";
	private String recAddressContent = "";
	private String orderNo = "";
	
	/**
	 * 商品列表展示
	 */
	private ListScrollView confirmList;
	/**
	 * The adapter is built at field initialisation, before onCreate runs, and findAllView attaches
	 * it to the list.
	 */
	private com.lanmetro.app.shopping.adapter.ShoppingOrderAdapter confirmAdapter = new ShoppingOrderAdapter(this);
	/**
	 * 显示列表真实展示数据的对象
	 */
	private ArrayList<GoodsCommonInfo> viewInfos = new ArrayList<GoodsCommonInfo>();
	
	/**
	 * 支付信息
	 */
	private TextView selectedPayWay;
	private TextView selectedSendWay;

	/**
	 * 运费及实付显示
	 */
	private TextView freightCostView;
	private TextView goodsCostView;
	private TextView allCostView;
	private String payWayContent = "";
	private String sendWayContent = "";
	private String value4freight = "";
	private String value4Goods = "";
	private String value4Total = "";
	
	/**
	 * 确认支付按钮
	 */
	private Button payBtn;
	
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				ShoppingOrderConfirmActivity.this.finish();
				break;
			case R.id.order_pay_btn:
				gotoPayActivity();
				break;

			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shopping_order_confirm);
		findAllView();
		// getIntentData must come before setRecInfo2View; in the other order the views would show
		// the empty-string defaults.
		getIntentData();
		setRecInfo2View();
		manageGoodsListData();
	}

	/**
	 * 添加商品列表数据
	 */
	private void manageGoodsListData() {
		// The static list's current items are copied into this screen's own list, so later adds or
		// removes on the static list do not change what this adapter shows.
		viewInfos.addAll(ShoppingOrderSubmitActivity.viewInfos);
		confirmAdapter.setShoppingOrderInfo(viewInfos);
		confirmAdapter.notifyDataSetChanged();
	}

	/**
	 * 查找所有控件并进行基础设置
	 */
	private void findAllView() {
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		
		title = (TextView)this.findViewById(R.id.title);
		title.setText(R.string.pay_confirm_title);
		title.getPaint().setFakeBoldText(true);
		
		orderNoView = (TextView)this.findViewById(R.id.order_no);
		recName = (TextView)findViewById(R.id.rec_name);
		recPhone = (TextView)findViewById(R.id.rec_phone);
		recAddress = (TextView)findViewById(R.id.rec_address);
		
		confirmList = (ListScrollView)this.findViewById(R.id.comfirm_list);
		confirmList.setAdapter(confirmAdapter);
		
		selectedPayWay = (TextView)this.findViewById(R.id.selected_pay_way);
		selectedSendWay = (TextView)this.findViewById(R.id.selected_send_way);
		
		payBtn = (Button)this.findViewById(R.id.order_pay_btn);
		payBtn.setOnClickListener(clickListener);
		
		freightCostView = (TextView)this.findViewById(R.id.freight_cost);
		goodsCostView = (TextView)findViewById(R.id.all_goods_cost_view);
		allCostView = (TextView)findViewById(R.id.all_2_pay_cost);
	}

	/**
	 * 将收件人信息展示到相应控件中
	 */
	private void setRecInfo2View() {
		// Order number, name and address go through format strings that take the value as an
		// argument, while the phone number is shown as given.
		orderNoView.setText(getString(R.string.order_no_mark, orderNo));
		recName.setText(getString(R.string.rec_name_string, recNameContent));
		recPhone.setText(recPhoneContent);
		recAddress.setText(getString(R.string.rec_address_string, recAddressContent));
		
		selectedPayWay.setText(payWayContent);
		selectedSendWay.setText(sendWayContent);
		
		freightCostView.setText(value4freight);
		goodsCostView.setText(value4Goods);
		allCostView.setText(value4Total);
	}

	/**
	 * 获取前一个页面或控件点击事件传递来的信息
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		
		// getStringExtra returns null for a missing key, which replaces the empty-string default
		// of that field.
		orderNo = intent.getStringExtra("orderNo");
		
		recNameContent = intent.getStringExtra("orderRecName");
		recPhoneContent = intent.getStringExtra("orderRecPhone");
		recAddressContent = intent.getStringExtra("orderRecAdr");
		
		payWayContent = intent.getStringExtra("orderWayPay");
		sendWayContent = intent.getStringExtra("orderWaySend");
		
		// The total string is shown on screen and is also the amount later handed to
		// requestPayment.
		value4Total = intent.getStringExtra("orderAllCost");
		
		value4freight = intent.getStringExtra("goodsFreightCost");
		value4Goods = intent.getStringExtra("orderAllGoodsCost");
	}
	
	/**
	 * 支付订单总额，跳转至支付完成界面
	 */
	private void gotoPayActivity() {
		// The result page shows the order data this screen was given.
		Intent intent = new Intent(getIntent());
		// The copy keeps the action, extras and other fields of the incoming intent; setClass
		// replaces only the target component.
		intent.setClass(getBaseContext(), ShoppingPayResultActivity.class);
		
		// The payment call receives the total exactly as it came in the extras, together with the
		// prepared result-screen intent.
		requestPayment(value4Total, intent);
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
