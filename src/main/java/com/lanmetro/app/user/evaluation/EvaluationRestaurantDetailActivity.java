/*
 * Shows one restaurant evaluation, chosen by the "id" intent extra, and lets the user page through
 * its photos. onCreate binds the views, sets fixed header text and click handlers, then sends a
 * detail request. Its success callback stores the result in mInfo and fills the views. Tapping a
 * thumbnail writes its index into current and opens a HotelImgDialog whose arrow callbacks move
 * the same field through mInfo.photos. deleteEvaluation sends that id to a delete request and
 * closes the screen on success.
 */
package com.lanmetro.app.user.evaluation;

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
import com.lanmetro.app.user.evaluation.info.EvaluationRestaurantDetailInfo;
import com.lanmetro.netapi.user.evaluation.EvaluationRestaurantDeleteRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationRestaurantDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class EvaluationRestaurantDetailActivity extends BaseActivity{

	private ImageView mBack;
	private ImageView mIcon;
	private LinearLayout mTitleLayout;
	private TextView mTitle;
	private TextView mOtherTitle;
	private ImageView mPic;
	private TextView mRestaurantName;
	private TextView mTaste;
	private TextView mEnvironment;
	private TextView mService;
	private RatingBar mBar;
	private TextView mEvaluationDetail;
	private TextView mEvaluationTime;
	private ImageView mImageOne;
	private ImageView mImageTwo;
	private ImageView mImageThree;
	private RatingBar mBarPic;
	private TextView mPrice;
	private LinearLayout picture_layout;
	private EvaluationRestaurantDetailInfo mInfo;
	/**
	 * Index into mInfo.photos of the photo the dialog shows. Thumbnail clicks set it to 0, 1 or 2,
	 * and the dialog's arrows move it. It is a field, so it keeps its value between openings of
	 * the dialog.
	 */
	private int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_restaurant_detail);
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

	private void setData() {
		mTitle.setText(getString(R.string.my_evaluation));
		mTitle.getPaint().setFakeBoldText(true);
		mIcon.setVisibility(View.GONE);
		mOtherTitle.setText(getString(R.string.evaluation_info));
	}
	
	/**
	 * An image string containing "http" is loaded through ImgCacheUtil, and anything else gets a
	 * bundled drawable instead. For example, a list of two photos fills mImageOne and mImageTwo
	 * and leaves mImageThree untouched. A fourth or later photo gets no thumbnail but can still be
	 * reached with the dialog's arrows.
	 */
	private void setResponseData(EvaluationRestaurantDetailInfo info) {
		
		if(info.imgUlr.contains("http")){
			ImgCacheUtil.getInstance().setImage(mPic, info.imgUlr);
		}else{
			mPic.setBackgroundResource(R.drawable.test_hot_item_icon);
		}
		
		mRestaurantName.setText(info.shopName);
		mTaste.setText(info.taste);
		mEnvironment.setText(info.environment);
		mService.setText(info.service);
		mBar.setRating(info.star);
		// averageCost is formatted into the trading_discount_price string resource.
		mPrice.setText(getString(R.string.trading_discount_price, info.averageCost));
		mEvaluationDetail.setText(info.content);
		mEvaluationTime.setText(info.evaluateDate);
		
		ArrayList<String> photos = info.photos;
		
		// picture_layout becomes visible only when the list is non-null and non-empty.
		if(info.photos != null){
			if(info.photos.size()>0){
				picture_layout.setVisibility(View.VISIBLE);
				
				if(photos.get(0).contains("http")){
					ImgCacheUtil.getInstance().setImage(mImageOne, photos.get(0));
				}else{
					mImageOne.setBackgroundResource(R.drawable.test_lunch_one);
				}
			}
			if(photos.size()>1){
				
				if(photos.get(1).contains("http")){
					ImgCacheUtil.getInstance().setImage(mImageTwo, photos.get(1));
				}else{
					mImageTwo.setBackgroundResource(R.drawable.test_lunch_three);
				}
			}
			if(photos.size()>2){
				
				if(photos.get(2).contains("http")){
					ImgCacheUtil.getInstance().setImage(mImageThree, photos.get(2));
				}else{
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
		// This lookup searches only inside title_bar, while mTitle is the first R.id.title found
		// anywhere in the content view.
		mOtherTitle = (TextView) mTitleLayout.findViewById(R.id.title);
		mPic = (ImageView) findViewById(R.id.pic);
		mRestaurantName = (TextView) findViewById(R.id.restaurant_name);
		mTaste = (TextView) findViewById(R.id.evaluation_taste);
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
	 * One listener serves all four views and dispatches on view id. Each thumbnail sets current
	 * before showDetailImg, so the dialog opens on the tapped photo.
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
	 * The delete request takes a list, so the single id is wrapped in a one-element list. On
	 * failure the message is only logged and the screen stays open.
	 */
	protected void deleteEvaluation() {

		String id = getIntent().getStringExtra("id");
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		EvaluationRestaurantDeleteRequest request = new EvaluationRestaurantDeleteRequest(this, token,ids,new EvaluationRestaurantDeleteRequest.OnEvaluationRestaurantDeleteRequestListener() {

			@Override
			public void onSuccess() {
				Toast.makeText(EvaluationRestaurantDetailActivity.this,"删除成功！", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFail(String msg) {
				Log.e("request", "EvaluationRestaurantDeleteRequest fail : " + msg);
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

	/**
	 * The response is kept in mInfo because showDetailImg later reads mInfo.photos from it.
	 */
	private void requestData() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String id = getIntent().getStringExtra("id");
		EvaluationRestaurantDetailRequest request = new EvaluationRestaurantDetailRequest(this, token,id,new EvaluationRestaurantDetailRequest.OnEvaluationRestaurantDetailRequestListener() {

			@Override
			public void onSuccess(EvaluationRestaurantDetailInfo info) {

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
	
	/**
	 * Each call builds a new dialog. The arrows keep current within 0 to size-1 and pass a 1-based
	 * position with the total. For example, with 5 photos and current 2, the next arrow shows the
	 * fourth URL as position 4 of 5. At current 4, the next arrow does nothing.
	 */
	private void showDetailImg() {
		
		final HotelImgDialog imgDialog = new HotelImgDialog(this);
		
		final ArrayList<String> urlImgList = mInfo.photos;
		
		final int total = urlImgList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {
			
			@Override
			public void onNextClick() {
				if (current < (urlImgList.size() - 1)) {
					current++;
					imgDialog.setShowUrlImage(urlImgList.get(current),
							current + 1, total);
				}
			}
			@Override
			public void onFormClick() {
				if (current > 0) {
					current--;
					imgDialog.setShowUrlImage(urlImgList.get(current),
							current + 1, total);
				}
			}
		});
		
		// start at the tapped thumbnail, falling back to the first photo
		if (current >= total) {
			// For example, a tapped third thumbnail (current 2) with only two photos in the list
			// falls back to index 0.
			current = 0;
		}
		// With an empty list no image is set, but the dialog is still shown.
		if (urlImgList.size() != 0) {
			imgDialog.setShowUrlImage(urlImgList.get(current), current + 1, total);
		}
		
		imgDialog.show();
	}
}
