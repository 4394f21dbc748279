/*
 * Shows the details of one goods evaluation, identified by the "id" string extra of the launching
 * Intent. onCreate binds the views, fills the static title bar, attaches click handlers and then
 * starts the detail request. The request's success callback stores the result in mInfo and fills
 * the views. The goods panel opens GoodsDetailActivity with the stored goodsId, so it does nothing
 * until a response has arrived. deleteEvaluation sends a delete request for the same id and closes
 * the screen on success.
 */
package com.lanmetro.app.user.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.user.evaluation.info.EvaluationGoodsDetailInfo;
import com.lanmetro.netapi.user.evaluation.EvaluationGoodsDeleteRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationGoodsDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * 我的评价-商品评价详情
 */
public class EvaluationGoodsDetailActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIcon;
	private View mTitleLayout;
	private TextView mOtherTitle;
	
	private ImageView mPic;
	private TextView mGoodsName;
	private TextView mTime;
	private TextView mShopName;
	private RatingBar mBar;
	private TextView mEvaluationDetail;
	private TextView mEvaluationTime;
	private TextView mPrice;
	private LinearLayout mGoodsDetail;
	
	/**
	 * Null until the detail request succeeds; the goods-panel click checks it before building the
	 * Intent.
	 */
	private EvaluationGoodsDetailInfo mInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_goods_detail);
		findAllViews();
		setData();
		setListener();
		requestData();
	}
	
	private void setListener() {
		mBack.setOnClickListener(listener);
		mGoodsDetail.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.goods_detail:
				if (mInfo == null) {
					break;
				}
				Intent intent = new Intent();
				intent.putExtra("goodsId", mInfo.goodsId);
				intent.setClass(EvaluationGoodsDetailActivity.this, GoodsDetailActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void setData() {
		mTitle.setText(R.string.my_evaluation);
		mTitle.getPaint().setFakeBoldText(true);
		mIcon.setVisibility(View.GONE);
		mOtherTitle.setText(R.string.evaluation_info);
	}
	
	/**
	 * Every field of info is written straight into a view, so imgUrl must be non-null for the
	 * contains check to run.
	 */
	private void setResponseData(EvaluationGoodsDetailInfo info) {
		// Only a value containing "http" is loaded through ImgCacheUtil; any other string shows
		// the camera drawable as the background instead.
		if (info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(mPic, info.imgUrl);
		} else {
			mPic.setBackgroundResource(R.drawable.camera);
		}
		// The price is passed as the format argument of the trading_discount_price string
		// resource.
		mPrice.setText(getString(R.string.trading_discount_price, info.price));
		mGoodsName.setText(info.name);
		mTime.setText(info.buyDate);
		mShopName.setText(info.shop);
		mBar.setRating(info.star);
		mEvaluationDetail.setText(info.content);
		mEvaluationTime.setText(info.evaluateDate);
	}
	
	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTitleLayout = (View) findViewById(R.id.title_bar);
		// This lookup is scoped to the title_bar container, so it searches only that view's
		// subtree rather than the whole layout.
		mOtherTitle = (TextView) mTitleLayout.findViewById(R.id.title);
		mPic = (ImageView) findViewById(R.id.pic);
		mGoodsDetail = (LinearLayout) findViewById(R.id.goods_detail);
		mGoodsName = (TextView) findViewById(R.id.goods_name);
		mTime = (TextView) findViewById(R.id.time);
		mShopName = (TextView) findViewById(R.id.shop_name);
		mBar = (RatingBar) findViewById(R.id.rank);
		mEvaluationDetail = (TextView) findViewById(R.id.evaluation_detail);
		mEvaluationTime = (TextView) findViewById(R.id.evaluation_date);
		mPrice = (TextView) findViewById(R.id.price);
	}
	
	/**
	 * The id is read from the launching Intent again, so it deletes the same evaluation this
	 * screen displays, wrapped in a one-element list.
	 */
	protected void deleteEvaluation() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		EvaluationGoodsDeleteRequest request = new EvaluationGoodsDeleteRequest(this, token, ids, 
				new EvaluationGoodsDeleteRequest.OnEvaluationGoodsDeleteRequestListener() {
			
			@Override
			public void onSuccess() {
				// On success the toast is shown and the activity finishes; a failure is only
				// logged and the screen stays open.
				Toast.makeText(EvaluationGoodsDetailActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				finish();
				
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "EvaluationGoodsDeleteRequest fail : " + msg);
			}
		});
		request.startRequest();
	}

	/**
	 * The session callbacks required by BaseActivity are empty, so this screen does not react to
	 * login or logout.
	 */
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	private void requestData() {
		// The token is read from the application's current user info each time a request is built.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		EvaluationGoodsDetailRequest request = new EvaluationGoodsDetailRequest(this, token, id, 
				new EvaluationGoodsDetailRequest.OnEvaluationGoodsDetailRequestListener() {
			
			@Override
			public void onSuccess(EvaluationGoodsDetailInfo info) {
				mInfo = info;
				setResponseData(info);
			}
			
			@Override
			public void onFail(String msg) {
				// On failure the views keep their layout defaults and only a log entry is written.
				Log.e("request", "EvaluationGoodsDetailRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
}
