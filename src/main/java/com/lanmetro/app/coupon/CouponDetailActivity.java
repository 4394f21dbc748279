/*
 * Shows one coupon. onCreate sets up the header, reads the coupon id from the intent and starts
 * CouponDetailRequest. The request's success hands the result to showInfo, which fills the views
 * found in findAllViews. findAllViews must run before either step, since both use the fields it
 * sets.
 */
package com.lanmetro.app.coupon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.coupon.info.CouponDetailInfo;
import com.lanmetro.netapi.conpon.CouponDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

/**
 * One coupon: its picture, name, validity, download count, use and shop address. The coupon id
 * comes in the extra "coupondId" (sic); without it nothing is requested.
 */
public class CouponDetailActivity extends BaseActivity {

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mImage;
	private TextView mName;
	private TextView mTime;
	private TextView mNum;
	private TextView mDetail;
	private TextView mShopAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		findAllViews();

		mTitle.setText(R.string.coupon_detail_title);
		// Fake bold draws the title heavier without a bold font.
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String couponId = getIntent().getStringExtra("coupondId");
		// With no id the views keep whatever the layout shows.
		if (couponId != null) {
			requestData(couponId);
		}
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		// The header's icon view is hidden on this page.
		findViewById(R.id.icon).setVisibility(View.GONE);
		mImage = (ImageView) findViewById(R.id.coupon_img);
		mName = (TextView) findViewById(R.id.coupon_name);
		mTime = (TextView) findViewById(R.id.coupon_time);
		mNum = (TextView) findViewById(R.id.coupon_num);
		mDetail = (TextView) findViewById(R.id.coupon_detail);
		mShopAddress = (TextView) findViewById(R.id.coupon_shop_address);
	}

	private void requestData(String couponId) {
		CouponDetailRequest request = new CouponDetailRequest(this, couponId,
				new CouponDetailRequest.OnCouponDetailRequestListener() {
					@Override
					public void onSuccess(CouponDetailInfo info) {
						showInfo(info);
					}

					@Override
					public void onFail(String msg) {
						// A failure only logs; the page keeps its layout contents.
						Log.e("Request", "CouponDetailRequest Fail : " + msg);
					}
				});
		request.startRequest();
	}

	private void showInfo(CouponDetailInfo info) {
		// The picture loads through the shared ImgCacheUtil instance.
		ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		mName.setText(info.name);
		// Each line fills a format string resource with the coupon's value, e.g. the validity text
		// around info.time.
		mTime.setText(getString(R.string.coupon_valid_time, info.time));
		mNum.setText(getString(R.string.down_person_num, info.num));
		mDetail.setText(info.detail);
		mShopAddress.setText(getString(R.string.coupon_shop_address, info.shopAddress));
	}

	/**
	 * Login and logout leave this page unchanged.
	 */
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
