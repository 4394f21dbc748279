/*
 * Shows the details of one refund application. It fetches the record with the logged-in user's
 * token and the launching intent's "id" and "type" extras, then fills in the status, order,
 * reason, amount and description, up to three thumbnails and the goods list. It also opens a paged
 * image viewer. onCreate binds the views, attaches listeners, sets the static titles and the
 * adapter, then starts the request. The success callback stores the record in minfo and renders
 * it. minfo and current are shared by the click listener and showDetailImg: a thumbnail tap sets
 * current before the viewer opens, and the viewer's arrows move it afterwards.
 */
package com.lanmetro.app.user.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.hotel.dialog.HotelImgDialog;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.refund.info.RefundDetailInfo;
import com.lanmetro.app.user.trading.adapter.GoodsOrderAdapter;
import com.lanmetro.app.user.trading.info.GoodsInfo;
import com.lanmetro.netapi.user.refund.MyRefundDetailRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;

public class RefundDetailActivity extends BaseActivity {
	/** 返回 */
	private ImageView mBack;
	/** 标题 */
	private TextView mTitle;
	/** 退款状态 */
	private TextView mRefundStateTitle;
	/** 退款状态内容 */
	private TextView mRefundState;
	/** 拒绝原因 */
	private TextView mReason;
	/** 订单编号 */
	private TextView mOrderTitle;
	/** 订单状态 */
	private TextView mOrderStatus;
	/** 退货商品内容 */
	private ListScrollView list;
	/** 退款申请 */
	private TextView mRefundTitle;
	/** 退货原因 */
	private TextView mRefundReason;
	/** 退货金额 */
	private TextView mRefundPrice;
	/** 申请详情 */
	private TextView mRefundDetail;
	/** 图片1 */
	private ImageView mImageOne;
	/** 图片2 */
	private ImageView mImageTwo;
	/** 图片3 */
	private ImageView mImageThree;
	/** 图片显示区域 */
	private LinearLayout picture_layout;

	private Context mContext;

	/**
	 * One listener serves the back button and all three thumbnails. Each thumbnail writes its own
	 * index (0, 1 or 2) into current before calling showDetailImg, so the viewer opens on the
	 * tapped image.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.imageOne:
				current = 0;
				showDetailImg();
				break;
			case R.id.imageTwo:
				current = 1;
				showDetailImg();
				break;
			case R.id.imageThree:
				current = 2;
				showDetailImg();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Created in setData and filled in setResponseData, so setData has to run before any server
	 * response is rendered.
	 */
	private GoodsOrderAdapter adpter;
	/**
	 * Index into minfo.imgUrls of the image shown in the viewer. It is written by the thumbnail
	 * clicks and by the viewer's arrows, and persists between openings of the viewer.
	 */
	private int current = 0;
	/**
	 * Sent back to the caller under the "refresh" extra in onDestroy.
	 */
	private boolean needRefresh = false;
	/**
	 * Most recent record received from the server. It stays null until the first successful
	 * response, and showDetailImg checks for that.
	 */
	private RefundDetailInfo minfo;

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);

		// The included rows reuse the ids title and right_title, so each lookup is scoped to its
		// container view. An unscoped findViewById(R.id.title) is what gives the top bar's mTitle.
		mRefundStateTitle = (TextView) findViewById(R.id.refund_status).findViewById(R.id.title);
		mRefundState = (TextView) findViewById(R.id.refund_status).findViewById(R.id.right_title);
		mReason = (TextView) findViewById(R.id.reason);

		mOrderTitle = (TextView) findViewById(R.id.order_title).findViewById(R.id.title);
		mOrderStatus = (TextView) findViewById(R.id.order_title).findViewById(R.id.right_title);
		list = (ListScrollView) findViewById(R.id.goodslist);

		mRefundTitle = (TextView) findViewById(R.id.refund_apply_title).findViewById(R.id.title);
		mRefundReason = (TextView) findViewById(R.id.refund_reason);
		mRefundPrice = (TextView) findViewById(R.id.refund_price);
		mRefundDetail = (TextView) findViewById(R.id.refund_detail);
		mImageOne = (ImageView) findViewById(R.id.imageOne);
		mImageTwo = (ImageView) findViewById(R.id.imageTwo);
		mImageThree = (ImageView) findViewById(R.id.imageThree);
		picture_layout = (LinearLayout) findViewById(R.id.draw_icons);
	}

	private void setData() {
		// Stored here because the item-click intent and the colour lookups in setResponseData both
		// use it; onCreate calls setData before requestData, so it is set in time.
		mContext = getApplicationContext();
		// 对于refundType的判断
		String type = getIntent().getStringExtra("type");
		// Type "0" gets the refund title. Any other value, including a missing extra, gets the
		// rejected-refund title.
		if (type != null && type.equals("0")) {
			mTitle.setText(R.string.refund_detailtitle);
		} else {
			mTitle.setText(R.string.refund_rejected_detailtitle);
		}
		mTitle.getPaint().setFakeBoldText(true);

		mRefundStateTitle.setText(getString(R.string.refund_statustitle));

		adpter = new GoodsOrderAdapter(getApplicationContext());
		list.setAdapter(adpter);
		// Tapping a goods row opens that item's goods page.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				  Intent intent = new Intent();  
		           intent.setClass(mContext, GoodsDetailActivity.class);  
		           // arg2 is the tapped row, and the goods id is passed on under the "goodsId" key
		           // the goods page reads.
		           String goodsId = adpter.getItem(arg2).id;
		           intent.putExtra("goodsId", goodsId);
		           startActivity(intent);  
			}
		});
	}

	private void setListener() {
		mBack.setOnClickListener(listener);
		mImageOne.setOnClickListener(listener);
		mImageTwo.setOnClickListener(listener);
		mImageThree.setOnClickListener(listener);
	}
	
	
	/**
	 * Dereferences refundStatus, orderStatus and imgUrls directly, so the server record must have
	 * all three set. The three header rows are restyled to size 12 here because their layouts are
	 * shared.
	 */
	private void setResponseData(RefundDetailInfo info) {
		
		mRefundState.setText(info.refundStatus.name);
		mRefundState.setTextColor(mContext.getResources().getColor(R.color.orange));
		mReason.setText(info.rejectedReason);
		mOrderTitle.setText(getString(R.string.goods_order, info.orderNo));
		mOrderTitle.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		mOrderTitle.setTextSize(12);
		mOrderStatus.setText(info.orderStatus.name);
		mOrderStatus.setTextSize(12);
		mRefundTitle.setText(getString(R.string.refund_applyno, info.refundOrderNo));
		mRefundTitle.setTextColor(mContext.getResources().getColor(R.color.gray_6f));
		mRefundTitle.setTextSize(12);
		
		mRefundReason.setText(info.refundReason);
		mRefundPrice.setText(getString(R.string.trading_discount_price, info.totolPrice));
		mRefundDetail.setText(info.description);
		
		ArrayList<String> photos = info.imgUrls;
		// Slot i is filled only when the list has more than i entries. An entry containing "http"
		// is loaded through ImgCacheUtil; any other entry gets a fixed drawable. With two URLs,
		// slots one and two are filled and slot three keeps its layout default. Entries beyond the
		// third get no thumbnail but can still be reached in the viewer.
		if (photos.size() > 0) {
			picture_layout.setVisibility(View.VISIBLE);
			if (photos.get(0).contains("http")) {
				ImgCacheUtil.getInstance().setImage(mImageOne, photos.get(0));
			} else {
				mImageOne.setBackgroundResource(R.drawable.test_lunch_one);
			}
		}
		if (photos.size() > 1) {
			if (photos.get(1).contains("http")) {
				ImgCacheUtil.getInstance().setImage(mImageTwo, photos.get(1));
			} else {
				mImageTwo.setBackgroundResource(R.drawable.test_lunch_three);
			}
		}
		if (photos.size() > 2) {
			if (photos.get(2).contains("http")) {
				ImgCacheUtil.getInstance().setImage(mImageThree, photos.get(2));
			} else {
				mImageThree.setBackgroundResource(R.drawable.test_lunch_two);

			}

		}
		// Replaces the adapter's rows with the returned goods and redraws the list.
		adpter.setDataList(info.goodsList);
		adpter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);

		findAllViews();
		setListener();
		setData();
		// Runs last so the adapter and mContext already exist when the callback fires.
		requestData();
	}

	@Override
	public void loginSuccess() {
		// Fetches the detail again once login completes, using the new user's token.
		requestData();
	}

	@Override
	public void logoutSuccess() {

	}
	
	/**
	 * The request sends the id and type extras along with the current user's token. On success the
	 * record is stored and rendered. On failure the error is only logged, so the screen keeps
	 * whatever it showed before.
	 */
	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		String type =  getIntent().getStringExtra("type");
		MyRefundDetailRequest request = new MyRefundDetailRequest(
				RefundDetailActivity.this, token, id, type, 
				new MyRefundDetailRequest.OnMyRefundDetailReuqestListener() {
					
					@Override
					public void onSuccess(RefundDetailInfo info) {	
						minfo = info;
						setResponseData(info);
					}
					
					@Override
					public void onFail(String msg) {
						Log.e("request", "MyTradeGoodsDetailRequest fail : " + msg);
					}
		});
		request.startRequest();
	}

	@Override
	public void onDestroy() {
		// Returns the launching intent with a "refresh" flag and result code 0. RefundMainActivity
		// reads that flag to decide whether to reload its current page.
		Intent intent = getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(0, intent);
		super.onDestroy();
	}
	
	/**
	 * 查看原始图片
	 */
	private void showDetailImg() {
		// Does nothing until minfo is set. current starts at the tapped thumbnail index and stays within
		// 0..size-1. The counter is 1-based, e.g. current 1 of 5 shows "2/5".
		if (minfo == null) {
			return;
		}
		// The dialog, the image list and the total are final so the arrow callbacks can use them.
		// Each arrow moves current and redraws both the image and its counter.
		final HotelImgDialog imgDialog = new HotelImgDialog(this);
		final ArrayList<String> urlImgList = minfo.imgUrls;
		final int total = urlImgList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {
			@Override
			public void onNextClick() {
				// Next stops at the last index and previous stops at 0, so taps at either end do
				// nothing. For example, with 3 images and current 2, next is ignored.
				if (current < (urlImgList.size() - 1)) {
					imgDialog.setShowUrlImage(urlImgList.get(++current), current + 1, total);
				}
			}

			@Override
			public void onFormClick() {
				if (current > 0) {
					imgDialog.setShowUrlImage(urlImgList.get(--current), current + 1, total);
				}
			}
		});
		// 点击的图片不存在时从第一张开始显示
		if (current >= urlImgList.size()) {
			current = 0;
		}
		// With an empty list, the dialog still opens but no image is set.
		if (urlImgList.size() != 0) {
			imgDialog.setShowUrlImage(urlImgList.get(current), current + 1, total);
		}
		imgDialog.show();
	}
	
	/**
	 * Fills minfo with a fixed sample record: five image names without "http" and three goods
	 * entries. It does not call setResponseData, so only showDetailImg would see this data.
	 */
	public void setTextData() {
		minfo = new RefundDetailInfo();
		minfo.description = "不想要了就是";
		minfo.id = "11";
		minfo.imgUrls = new ArrayList<String>();
		minfo.imgUrls.add("1.png");
		minfo.imgUrls.add("2.png");
		minfo.imgUrls.add("3.png");
		minfo.imgUrls.add("4.png");
		minfo.imgUrls.add("5.png");
		minfo.orderNo = "145436362";
		minfo.orderStatus = new MapInfo();
		minfo.orderStatus.name = "已发货";
		minfo.refundOrderNo = "879800011";
		minfo.refundReason = "7天包退换";
		minfo.refundStatus = new MapInfo();
		minfo.refundStatus.name = "拒绝退款";
		minfo.rejectedReason = "7天已经过了,不恩退款";
		minfo.totolPrice = "200";
		minfo.goodsList = new ArrayList<GoodsInfo>();
		GoodsInfo info = new GoodsInfo();
		info.color = "黄色";
		info.num = "1";
		info.price = "50";
		info.size = "L";
		info.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
		minfo.goodsList.add(info);
		
		GoodsInfo info1 = new GoodsInfo();
		info1.color = "黄色";
		info1.num = "1";
		info1.price = "50";
		info1.size = "L";
		info1.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
		minfo.goodsList.add(info1);
		
		GoodsInfo info2 = new GoodsInfo();
		info2.color = "黄色";
		info2.num = "1";
		info2.price = "50";
		info2.size = "L";
		info2.title = "中老年服饰运动服夏装T恤纯棉两件套特惠";
		minfo.goodsList.add(info2);
	}
}
