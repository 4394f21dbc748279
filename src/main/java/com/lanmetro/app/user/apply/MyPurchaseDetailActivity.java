/*
 * Shows one purchase application, identified by the "id" extra of the launching intent, and lets
 * the user cancel it. onCreate inflates the layout, looks up the views, wires titles, listeners
 * and the goods adapter, then fetches the details with PurchaseApplyDetailRequest, whose reply
 * fills the views through setData. Cancelling sends CanclePurchaseApplyRequest with the same id
 * and the user's token; on success it sets needRefresh and closes the screen. The overridden
 * finish returns the launching intent with a "refresh" flag, so the list screen that started this
 * activity learns whether the application was cancelled.
 */
package com.lanmetro.app.user.apply;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.apply.adapter.MyPurchaseDetailAdapter;
import com.lanmetro.app.user.apply.info.MyPurchaseDetailInfo;
import com.lanmetro.netapi.user.apply.purchase.CanclePurchaseApplyRequest;
import com.lanmetro.netapi.user.apply.purchase.PurchaseApplyDetailRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;

public class MyPurchaseDetailActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	
	//对应的图片
	private ImageView img;

	//申请状态
	private TextView orderTitle;
	private TextView orderStatus;
	
	//采购的业务目标
	private TextView purchaseTitle;
	private TextView deadline;
	
	//采购联系人
	private TextView personTitle;
	private TextView personName;
	private TextView personTel;
	private TextView company;
	
	//商品列表
	private TextView goodsTitle;
	private ListScrollView goodsList;
	
	//总计
	private TextView price;
	
	private Button cancle;
	
	private MyPurchaseDetailAdapter mAdapter;
	/**
	 * Becomes true only after a cancel succeeds; finish reports it as the "refresh" extra.
	 */
	private boolean needRefresh = false;
	
	/**
	 * One listener serves both the back icon and the cancel button, told apart by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.cancle:
				canclePurchase();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Must run after setContentView, since every lookup searches the inflated layout.
	 */
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		
		img = (ImageView) findViewById(R.id.img);
		
		purchaseTitle = (TextView) findViewById(R.id.purchase_title);
		deadline = (TextView) findViewById(R.id.purchase_deadline);
		
		// The person, goods and status sections each contain a view with id title, so each is
		// looked up inside its own section; the plain title lookup above gets the first match in
		// the layout.
		personTitle = (TextView) findViewById(R.id.person_info).findViewById(R.id.title);
		personName = (TextView) findViewById(R.id.person_name);
		personTel = (TextView) findViewById(R.id.person_tel);
		company = (TextView) findViewById(R.id.company_name);
		
		goodsTitle = (TextView) findViewById(R.id.goods_info).findViewById(R.id.title);
		goodsList = (ListScrollView) findViewById(R.id.goods_list);

		price = (TextView) findViewById(R.id.price);
		
		cancle = (Button) findViewById(R.id.cancle);
		
		orderTitle = (TextView) findViewById(R.id.status_info).findViewById(R.id.title);
		orderStatus = (TextView) findViewById(R.id.status_info).findViewById(R.id.right_title);
		
	}
	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		
		title.setText(R.string.my_apply);
		title.getPaint().setFakeBoldText(true);
		
		orderTitle.setText(R.string.apply_status);
		
		//采购人信息
		personTitle.setText(R.string.my_purchase_person_info);
		
		//商品
		goodsTitle.setText(R.string.my_purchase_goods_list);
		
		cancle.setOnClickListener(clickListener);
		
		mAdapter = new MyPurchaseDetailAdapter(this);
		goodsList.setAdapter(mAdapter);
	}
	
	/**
	 * info.status must be non-null, since its name is read directly.
	 */
	private void setData(MyPurchaseDetailInfo info) {
		//申请状态
		orderStatus.setText(info.status.name);
		//产品
		ImgCacheUtil.getInstance().setImage(img, info.imgUrl);
		purchaseTitle.setText(info.title);
		deadline.setText(info.deadline);
		
		//采购人信息
		personName.setText(info.contact);
		personTel.setText(info.tel);
		company.setText(info.company);
		
		//产品列表和价格
		price.setText(getString(R.string.rmb_price, info.totalPrice));
		mAdapter.setData(info.goodInfos);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypurchase_detail);
		findAllViews();
		initViewFunc();
		
		requestData();
	}
	
	/**
	 * Login state changes need no action on this screen.
	 */
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	private void requestData(){
		String id = getIntent().getStringExtra("id");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		PurchaseApplyDetailRequest request = new PurchaseApplyDetailRequest(this, token, id, new PurchaseApplyDetailRequest.OnPurchaseApplyDetailListener() {
			
			@Override
			public void onSuccess(MyPurchaseDetailInfo info) {
				setData(info);
			}
			
			@Override
			public void onFail(String msg) {
				// A failed load is only logged; the views keep their layout defaults.
				Log.e("request", "PurchaseApplyDetailRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
	
	/**
	 * Cancels the application named by the same "id" extra that was used to load it.
	 */
	protected void canclePurchase() {
		String id = getIntent().getStringExtra("id");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		CanclePurchaseApplyRequest request = new CanclePurchaseApplyRequest(this, token, id, new CanclePurchaseApplyRequest.OnCanclePurchaseApplyListener() {
			
			@Override
			public void onSuccess() {
				// The application context keeps the toast independent of this activity, which
				// finishes right after.
				Toast.makeText(getApplicationContext(), R.string.cancle_apply_success,  Toast.LENGTH_SHORT).show();
				needRefresh = true;
				MyPurchaseDetailActivity.this.finish();
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "CanclePurchaseApplyRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
	
	
	@Override
	public void finish() {
		// Reusing the launching intent sends its "id" and "filter" extras back together with the
		// refresh flag. Both exits, the back icon and a successful cancel, pass through here.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		// Result code 0 equals Activity.RESULT_CANCELED, so the caller has to read the "refresh"
		// extra rather than the code.
		MyPurchaseDetailActivity.this.setResult(0, intent);
		super.finish();
	}

}
