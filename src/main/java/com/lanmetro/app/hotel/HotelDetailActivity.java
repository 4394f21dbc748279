/*
 * Shows one hotel's detail screen. onCreate inflates the layout, findAllView binds the views,
 * initView reads the "id" extra and wires the adapter and click listeners, and requestData fetches
 * the hotel. The fetch's success callback stores the phone list, the first phone number and the
 * data, then setData fills the header, scores, service icons and room list. One shared click
 * listener routes taps: the image opens a gallery dialog, the rating row opens comments, and the
 * phone row opens a confirm-to-call dialog. A room tap starts the order screen with hotel and room
 * fields, so findAllView must run before initView, and initView before requestData.
 */
package com.lanmetro.app.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.adapter.HotelDetailAdapter;
import com.lanmetro.app.hotel.dialog.HotelImgDialog;
import com.lanmetro.app.hotel.info.HotelDataInfo;
import com.lanmetro.app.hotel.info.RoomInfo;
import com.lanmetro.app.hotel.info.Status;
import com.lanmetro.netapi.hotel.HotelDetailListRequest;
import com.lanmetro.util.EmptyView;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import java.util.ArrayList;

/**
 * Holds the last fetched hotel in hotelDetailInfo, its image URLs in urlImgList and the number to
 * dial in phoneNum. All three stay null until requestData's success callback runs.
 */
public class HotelDetailActivity extends BaseActivity{
	private View mLocationView, mValueView,mDevice;
	private View viewDialog;
	private Dialog dialog;
	private ImageView mImg,call,more,mBack;
	private TextView mValueTitle,mValueNum;
	private TextView mLocationTitle,mLocationText;
	private TextView mTelTitle,mTelText;
	private LinearLayout mService;
	private View  mTelView;
	private TextView mTitle;
	private ArrayList<String> hotelTelNum;
	private String phoneNum;
	private ArrayList<String> urlImgList;
	/**
	 * Flag value compared in setServiceView; any other string, "0" included, hides the matching
	 * service icon.
	 */
	private final String YES = "1";
	private TextView mRoomScore,mEnviromentScore;
	private TextView mServiceScore,mSatisfactionDegree;
	private RatingBar ratingBar;
	private String id;
	private RelativeLayout moreClickView;
	//酒店房间信息列表
	private ListScrollView mRoomList;
	private HotelDataInfo hotelDetailInfo;
	private HotelDetailAdapter mAdapter;
	private ListView teleNumList;
	
	/**
	 * Room row taps; position indexes the adapter's current room list, so it only means something
	 * once setRoomDetailInfos has filled it.
	 */
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			startOrderActivit(position);
		}
		
	};
	/**
	 * One listener shared by the back button, header image, rating row and phone row, dispatching
	 * on view id; any other id does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.detail_img:
				showDetailImg();
				break;		
			case R.id.detail_value:
				
				gotoComment();
				
				break;
			case R.id.moreClickView:
				
				gotoCall();
			
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Passes the hotel id taken from the launching intent, which is null if the screen was started
	 * without an "id" extra, plus the fixed mode string "hotelMode".
	 */
	private void gotoComment(){
		Intent intent = new Intent();
		intent.putExtra("hotelId", id);
		intent.putExtra("commentMode", "hotelMode");
		intent.setClass(this,CommonCommentActivity.class);
	    startActivity(intent);
	}
	/**
	 * Builds a new confirm dialog on every tap; the local dialog and viewDialog hide the fields of
	 * the same name. The text is the call_show string followed by phoneNum. Cancel only closes the
	 * dialog, while sure closes it and then dials through gotoCall2.
	 */
	private void gotoCall(){
		 final Dialog dialog = new Dialog(this);  //初始化Dialog
		 View viewDialog = LayoutInflater.from(this).inflate(R.layout.activity_call_dialog, null);
		 // Window features must be requested before content is set, so this has to stay ahead of
		 // setContentView below.
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
		 TextView phone = (TextView) viewDialog.findViewById(R.id.phone);
		 phone.setText(this.getResources().getText(R.string.call_show)+phoneNum);
		 TextView cancleBtn = (TextView) viewDialog.findViewById(R.id.cancel);
		 cancleBtn.setOnClickListener(new View.OnClickListener() {
			   
				@Override
				public void onClick(View v) {
					dialog.cancel();
					
				}
			});
		 TextView sureBtn = (TextView)viewDialog.findViewById(R.id.sure);
		 sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 dialog.cancel();
				 gotoCall2();
			}
		});
		 dialog.getWindow().setBackgroundDrawableResource(R.color.white);

		 dialog.setContentView(viewDialog); //这里设置您的Layout
		 dialog.show();
		 
	}
	
	/**
	 * ACTION_CALL places the call at once, without the dialer, and needs the CALL_PHONE
	 * permission; the dialog in gotoCall is the only point where the user can back out.
	 */
	private void gotoCall2(){
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNum));
		startActivity(intent);
	}
	public void setImgInfo(Drawable img,String imgClass, String imgNum){
		mImg.setImageDrawable(img);
	}
	
	public void setLocationDetail(String title, String detail){
		mLocationTitle.setText(title);
	
	}
	
	/**
	 * Replaces the adapter's rooms and notifies it so the list redraws; later row positions refer
	 * to this list.
	 */
	public void setRoomDetailInfos(ArrayList<RoomInfo> roomDetailInfos){
		mAdapter.setDetailInfos(roomDetailInfos);
		mAdapter.notifyDataSetChanged();
	}
	public void setTelDetail(String title, String detail){
		mTelTitle.setText(detail);	
	}
	public void setValueDetail(String value, String title, String detail){
		mValueTitle.setText(title);
	}
	
	/**
	 * The rating, location and phone rows reuse one child layout, so detail_class, detail_title
	 * and more are looked up under each row's root, not the activity. For example,
	 * mValueView.findViewById(R.id.detail_title) gives the rating row's title, while mTelView's
	 * lookup gives the phone row's. The shared "more" icon is set to a gray arrow in the rating
	 * row and a phone icon in the phone row.
	 */
	private void findAllView(){
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView)findViewById(R.id.title);
		mImg = (ImageView)findViewById(R.id.detail_img);
		mValueView = (View)findViewById(R.id.detail_value);
		mValueNum = (TextView)mValueView.findViewById(R.id.detail_class);
		mValueTitle = (TextView)mValueView.findViewById(R.id.detail_title);
		more = (ImageView)mValueView.findViewById(R.id.more);
		more.setBackgroundResource(R.drawable.arrow_gray_right);
		more.setVisibility(View.VISIBLE);
		mLocationView = (View)findViewById(R.id.detail_location);
		mLocationText = (TextView)mLocationView.findViewById(R.id.detail_class);
		mLocationTitle = (TextView)mLocationView.findViewById(R.id.detail_title);
		mTelView = (View)findViewById(R.id.detail_tel);
		mTelText = (TextView)mTelView.findViewById(R.id.detail_class);
		mTelTitle = (TextView)mTelView.findViewById(R.id.detail_title);
		moreClickView = (RelativeLayout) mTelView.findViewById(R.id.moreClickView);
		call = (ImageView) mTelView.findViewById(R.id.more);
		call.setBackgroundResource(R.drawable.car_improve_phone);
		call.setVisibility(View.VISIBLE);
		mDevice = (View)findViewById(R.id.device);
		mService = (LinearLayout)mDevice.findViewById(R.id.service);
		mRoomScore =(TextView)mDevice.findViewById(R.id.roomScore);
		mEnviromentScore =(TextView)mDevice.findViewById(R.id.enviromentScore);
		mServiceScore =(TextView)mDevice.findViewById(R.id.serviceScore);
		ratingBar = (RatingBar)mDevice.findViewById(R.id.level);
		mSatisfactionDegree = (TextView)mDevice.findViewById(R.id.satisfactionDegree);
		mRoomList = (ListScrollView)findViewById(R.id.detail_room);
		EmptyView.showMyListEmptyView(this, mRoomList);
	}
	
	/**
	 * Fixed sample content; hotelDetailInfo is set first so room clicks can read it.
	 */
	private void initTestData(){
		hotelDetailInfo = new HotelDataInfo();
		hotelDetailInfo.id = "1";
		hotelDetailInfo.name = "name";
		setImgInfo(getResources().getDrawable(R.drawable.test_hotel_detail_img), "示例宾馆","96张");
		setValueDetail("4.5", "共136条评论 好评121条 差评15条", "总体感觉不错，性价比很高");
		setLocationDetail("示例市示例区示例路1号", "示例大厦A座 1楼");
		setTelDetail("开业于2002年 有客房366套 房型齐全", "000-00000000 10000000000");
		hotelTelNum = new ArrayList<String>();
		hotelTelNum.add("000-00000000");
		hotelTelNum.add("10000000000");
		ratingBar.setRating(3.8f);
		ArrayList<RoomInfo> roomDetailInfos = new ArrayList<RoomInfo>();
		
		RoomInfo temp = new RoomInfo();
		temp.name = "豪华客房";
		temp.hasBreakfast = "1";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.hasWifi = "0";
		temp.price = "870";
		temp.imgUrl ="assets://" + "test_hotel4.png";
		roomDetailInfos.add(temp);

		temp = new RoomInfo();
		temp.name = "普通客房";
		temp.hasBreakfast = "1";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.hasWifi = "0";
		temp.price = "550";
		temp.imgUrl ="assets://" + "test_hotel4.png";
		roomDetailInfos.add(temp);
		
		temp = new RoomInfo();
		temp.name = "豪华客房";
		temp.hasBreakfast = "1";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.hasWifi = "1";
		temp.price = "980";
		temp.imgUrl ="assets://" + "test_hotel4.png";
		roomDetailInfos.add(temp);
		
		
		temp = new RoomInfo();
		temp.name = "商务客房";
		temp.hasBreakfast = "0";
		temp.hasWifi = "1";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.price = "1290";
		temp.imgUrl ="assets://" + "test_hotel5.png";
		roomDetailInfos.add(temp);
		
		temp = new RoomInfo();
		temp.name = "豪华客房";
		temp.hasBreakfast = "1";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.hasWifi = "0";
		temp.price = "870";
		temp.imgUrl ="assets://" + "test_hotel5.png";
		roomDetailInfos.add(temp);
		
		temp = new RoomInfo();
		temp.name = "普通客房";
		temp.hasBreakfast = "0";
		temp.bedType =new Status();
		temp.bedType.name = "大床房/双床";
		temp.hasWifi = "0";
		temp.price = "550";
		temp.imgUrl ="assets://" + "test_hotel5.png";
		roomDetailInfos.add(temp);
		setRoomDetailInfos(roomDetailInfos);
	}
	
	/**
	 * Must run after findAllView, since every line here writes to views found there. It also
	 * stores the id that onCreate then hands to requestData.
	 */
	private void initView(){
		id = getIntent().getStringExtra("id");	
		mTitle.setText(R.string.hotel_detail_title);
		mTitle.getPaint().setFakeBoldText(true);
		mValueNum.setText(R.string.evlution);
		mLocationText.setText(R.string.hotel_detail_location);
		mTelText.setText(R.string.order_telphone);
		mAdapter = new HotelDetailAdapter(this);
		mRoomList.setAdapter(mAdapter);
		mRoomList.setOnItemClickListener(onItemClickListener);
		mImg.setOnClickListener(onClickListener);
		mBack.setOnClickListener(onClickListener);
		mValueView.setOnClickListener(onClickListener);
		moreClickView.setOnClickListener(onClickListener);
	}
	
	/**
	 * Gallery dialog over urlImgList, with the cursor current kept inside the anonymous listener
	 * and starting at 0. Next and previous stop at the last and first index and show a 1-based
	 * position. For example, with 3 URLs it opens at 1/3, two nexts reach 3/3, and a third next
	 * does nothing.
	 */
	private void showDetailImg(){
		final HotelImgDialog imgDialog = new HotelImgDialog(this);
		// Before data arrives urlImgList is null, so an empty list is used. Neither arrow then
		// moves, because size()-1 is -1 and current is never above 0.
		final ArrayList<String> list = urlImgList == null ? new ArrayList<String>() : urlImgList;
		final int total = list.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener(){
			int current = 0;
			@Override
			public void onNextClick() {
				if (current < list.size() - 1){
					current++;
					imgDialog.setShowUrlImage(list.get(current), current + 1, total);
				}
			}
			@Override
			public void onFormClick() {
				if (current  > 0){
					current--;
					imgDialog.setShowUrlImage(list.get(current), current + 1, total);

				}				
			}
			
		});
		// With no URLs, nothing is loaded and the dialog opens showing whatever HotelImgDialog
		// displays by default.
		if (list.size() != 0){
			imgDialog.setShowUrlImage(list.get(0), 1, total);
		}
		imgDialog.show();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail);
		findAllView();
		initView();
		requestData(id);
	}
	/**
	 * Reads hotel id and name from hotelDetailInfo, and room id, name and price from the adapter
	 * item at position. These become extras for HotelOrderActivity.
	 */
	protected void startOrderActivit(int position) {
		Intent intent=new Intent();
		intent.putExtra("hotelId", hotelDetailInfo.id);
		intent.putExtra("hotelName", hotelDetailInfo.name);
		Log.i("tag", "hotelName is"+ hotelDetailInfo.name);
		intent.putExtra("roomId", mAdapter.getItem(position).id);
		intent.putExtra("roomName", mAdapter.getItem(position).name);
		intent.putExtra("price", mAdapter.getItem(position).price);
		intent.setClass(getApplicationContext(), HotelOrderActivity.class);
		startActivity(intent);
	}
	@Override
	public void loginSuccess() {
	
	}
	@Override
	public void logoutSuccess() {
	}
	/**
	 * Fills every data view from one fetched hotel; the header image is the first URL, loaded
	 * through ImgCacheUtil's shared instance.
	 */
	private void setData(HotelDataInfo info){
		urlImgList = info.imgUrlList;
		if (urlImgList.size() != 0){
			ImgCacheUtil.getInstance().setImage(mImg, urlImgList.get(0));
		}
		mTitle.setText(info.name);
		// Builds the summary by concatenating string resources around the three counts.
		// comment_detail_4 follows both the positive and the negative count, and a space separates
		// the three groups. With counts 136, 121 and 15 the parts are detail_1+136+detail_2,
		// detail_3+121+detail_4 and detail_5+15+detail_4.
		mValueTitle.setText( this.getResources().getString(R.string.comment_detail_1)+info.totalComment+this.getResources().getString(R.string.comment_detail_2)+" "+this.getResources().getString(R.string.comment_detail_3)+info.positiveComment+this.getResources().getString(R.string.comment_detail_4)+" "+this.getResources().getString(R.string.comment_detail_5)+info.negativeComment+this.getResources().getString(R.string.comment_detail_4));
		mLocationTitle.setText(info.address);
		// append adds each number straight after the text already in the view, with no separator
		// between numbers.
		for(String tel : info.call){
			mTelTitle.append(tel);
		}
		setServiceView(mService, info);
		mSatisfactionDegree.setText(info.satisfactionDegree);
		// averageScore must be a numeric string: "3.8" shows 3.8 stars, while a non-numeric value
		// makes parseFloat throw NumberFormatException.
		ratingBar.setRating(Float.parseFloat(info.averageScore));
		mRoomScore.setText(info.roomScore);
		mEnviromentScore.setText(info.environmentScore);
		mServiceScore.setText(info.serviceScore);
		setRoomDetailInfos(info.roomList);
	}
	
	/**
	 * The success callback sets hotelDetailInfo before the room list is filled, so a room can only
	 * be tapped once startOrderActivit has hotel data to read.
	 */
	private void requestData(String id){
		HotelDetailListRequest request = new HotelDetailListRequest(this, id, new HotelDetailListRequest.OnHotelDetailListRequestListener() {
			
			@Override
			public void onSuccess(HotelDataInfo info) {
				// The whole list is kept in hotelTelNum, but only its first entry is used for
				// dialling.
				hotelTelNum = info.call;
				// Only the first number is dialled; it stays unset when the call list is empty.
				if (hotelTelNum.size() != 0){
					phoneNum = hotelTelNum.get(0);
				}
				// Stored before setData fills the room list, so the order screen reads this
				// hotel's id and name.
				hotelDetailInfo = info;
				setData(info);
			}
			
			@Override
			public void onFail(String msg) {
				Log.e("Request", "HotelDetailListRequest fail : " + msg);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
		request.startRequest();
	}
	/**
	 * Each of the five icons is visible only when its field equals "1", otherwise GONE so it takes
	 * no space. The pairs are breakfast to breakfast, isBigRoom to heart, hasMorningCall to clock,
	 * hasWifi to wifi and hasParklot to taxi.
	 */
	private void setServiceView(LinearLayout serviceView,  HotelDataInfo info){
		View breakfast = serviceView.findViewById(R.id.breakfast);
		if (info.hasBreakfast.equals(YES)){
			breakfast.setVisibility(View.VISIBLE);
		}else{
			breakfast.setVisibility(View.GONE);
		}
		View heart = serviceView.findViewById(R.id.heart);
		if (info.isBigRoom.equals(YES)){
			heart.setVisibility(View.VISIBLE);
		}else{
			heart.setVisibility(View.GONE);
		}
		View clock = serviceView.findViewById(R.id.clock);
		if (info.hasMorningCall.equals(YES)){
			clock.setVisibility(View.VISIBLE);
		}else{
			clock.setVisibility(View.GONE);
		}
		View wifi = serviceView.findViewById(R.id.wifi);
		if (info.hasWifi.equals(YES)){
			wifi.setVisibility(View.VISIBLE);
		}else{
			wifi.setVisibility(View.GONE);
		}
		View taxi = serviceView.findViewById(R.id.taxi);
		if (info.hasParklot.equals(YES)){
			taxi.setVisibility(View.VISIBLE);
		}else{
			taxi.setVisibility(View.GONE);
		}
	}
}
