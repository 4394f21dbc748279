/*
 * Shows the details of one hotel evaluation, identified by the "id" string extra, with up to three
 * photo thumbnails that open an image viewer. onCreate binds the views, sets the title bar, wires
 * click handlers and starts the detail request. The request's callback keeps the result in mInfo
 * and fills the views. Tapping a thumbnail records its index in current and opens HotelImgDialog,
 * whose arrows move current through mInfo.photos. deleteEvaluation sends a delete request for the
 * same id and closes the screen on success.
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
import com.lanmetro.app.hotel.dialog.HotelImgDialog;
import com.lanmetro.app.user.evaluation.info.EvaluationHotelDetailInfo;
import com.lanmetro.netapi.user.evaluation.EvaluationHotelDeleteRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationHotelDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

/**
 * 我的评价-酒店评价详情
 */
public class EvaluationHotelDetailActivity extends BaseActivity {
	
	/**
	 * Zero-based index of the photo shown in the viewer. The thumbnail clicks set it to 0, 1 or 2,
	 * and the dialog arrows move it.
	 */
	private int current = 0;
	
	private ImageView mBack;
	private TextView mTitle;
	private ImageView mIcon;
	private LinearLayout mTitleLayout;
	private TextView mOtherTitle;
	
	private ImageView mPic;
	private TextView mHotelName;
	private TextView mRoom;
	private TextView mEnvironment;
	private TextView mService;
	private RatingBar mBar;
	private TextView mEvaluationDetail;
	private TextView mEvaluationTime;
	private ImageView mImageOne;
	private ImageView mImageTwo;
	private ImageView mImageThree;
	private TextView mPrice;
	private LinearLayout picture_layout;
	private RatingBar mBarPic;
	/**
	 * Set only by a successful detail request; showDetailImg reads its photos list, so the viewer
	 * relies on that response having arrived.
	 */
	private EvaluationHotelDetailInfo mInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_hotel_detail);
		findAllViews();
		setData();
		setListener();
		requestData();
	}
	
	private void setListener() {
		mBack.setOnClickListener(listener);
		mImageOne.setOnClickListener(listener);
		mImageTwo.setOnClickListener(listener);
		mImageThree.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.imageOne:
				current  =0;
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

	private void setData() {
		mTitle.setText(getString(R.string.my_evaluation));
		mTitle.getPaint().setFakeBoldText(true);
		mIcon.setVisibility(View.GONE);
		mOtherTitle.setText(getString(R.string.evaluation_info));
	}
	
	private void setResponseData(EvaluationHotelDetailInfo info) {
		// Only a value containing "http" is loaded through ImgCacheUtil; any other string shows a
		// bundled drawable as the background.
		if (info.imgUrl.contains("http")) {
			ImgCacheUtil.getInstance().setImage(mPic, info.imgUrl);
		} else {
			mPic.setBackgroundResource(R.drawable.test_hotel2);
		}
		mHotelName.setText(info.shopName);
		mRoom.setText(info.room);
		mEnvironment.setText(info.environment);
		mService.setText(info.service);
		mBar.setRating(info.star);
		// The total price is passed as the format argument of the trading_discount_price string
		// resource.
		mPrice.setText(getString(R.string.trading_discount_price, info.totalPrice));
		mEvaluationDetail.setText(info.content);
		mEvaluationTime.setText(info.evaluateDate);
		
		ArrayList<String> photos = info.photos;
		
		// The photo row is made visible when at least one photo exists. Each of the first three
		// entries fills its own thumbnail, and an entry without "http" falls back to a local
		// drawable. Photos beyond the third get no thumbnail but can still be reached with the
		// viewer's arrows.
		if (photos != null) {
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
		}
		
	}
	
	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTitleLayout = (LinearLayout) findViewById(R.id.title_bar);
		// This lookup is scoped to the title_bar container, so it searches only that view's
		// subtree.
		mOtherTitle = (TextView) mTitleLayout.findViewById(R.id.title);
		mPic = (ImageView) findViewById(R.id.pic);
		mHotelName = (TextView) findViewById(R.id.hotel_name);
		mRoom = (TextView) findViewById(R.id.evaluation_room);
		mEnvironment = (TextView) findViewById(R.id.evaluation_environment);
		mService = (TextView) findViewById(R.id.evaluation_service);
		mBar = (RatingBar) findViewById(R.id.rank);
		mEvaluationDetail = (TextView) findViewById(R.id.evaluation);
		mEvaluationTime = (TextView) findViewById(R.id.evaluation_date);
		mImageOne = (ImageView) findViewById(R.id.imageOne);
		mImageTwo = (ImageView) findViewById(R.id.imageTwo);
		mImageThree = (ImageView) findViewById(R.id.imageThree);
		mPrice = (TextView) findViewById(R.id.price);
		picture_layout = (LinearLayout) findViewById(R.id.draw_icons);
	}
	
	/**
	 * The id comes from the launching Intent, so the deletion targets the displayed evaluation as
	 * a one-element list; failure is only logged.
	 */
	protected void deleteEvaluation() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		EvaluationHotelDeleteRequest request = new EvaluationHotelDeleteRequest(this, token, ids, 
				new EvaluationHotelDeleteRequest.OnEvaluationHotelDeleteRequestListener() {
			
			@Override
			public void onSuccess() {
				Toast.makeText(EvaluationHotelDetailActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				finish();
				
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "EvaluationHotelDeleteRequest fail : " + msg);
			}
		});
		request.startRequest();
	}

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
		EvaluationHotelDetailRequest request = new EvaluationHotelDetailRequest(this, token, id, 
				new EvaluationHotelDetailRequest.OnEvaluationHotelDetailRequestListener() {
			
			@Override
			public void onSuccess(EvaluationHotelDetailInfo info) {
				mInfo = info;
				setResponseData(info);
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("request", "EvaluationGoodsDetailRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
	
	private void showDetailImg() {
		// A new dialog is built on every tap. Its arrow handlers close over this dialog and the
		// photos list, and pass the 1-based position with the total, e.g. 2 and 3 after moving
		// forward from the first of three photos.
		final HotelImgDialog imgDialog = new HotelImgDialog(this);
		
		final ArrayList<String> urlImgList = mInfo.photos;
		final int total = urlImgList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {

			@Override
			public void onNextClick() {
				// Next stops at the last index and previous stops at 0, so current stays inside
				// the list while the dialog is open.
				if (current < urlImgList.size() - 1) {
					current++;
					imgDialog.setShowUrlImage(urlImgList.get(current), current+1, total);
				}
			}

			@Override
			public void onFormClick() {
				if (current > 0) {
					current--;
					imgDialog.setShowUrlImage(urlImgList.get(current), current+1, total);
				}
			}
		});

		// With an empty list the dialog opens with no image set. Example: tapping the third
		// thumbnail (current 2) when only two photos exist shows photo 1 of 2.
		if (urlImgList.size() != 0) {
			// 点击的图片没有对应的地址时从第一张开始显示
			if (current >= urlImgList.size()) {
				current = 0;
			}
			imgDialog.setShowUrlImage(urlImgList.get(current), current + 1, total);
		}

		imgDialog.show();
	}
}
