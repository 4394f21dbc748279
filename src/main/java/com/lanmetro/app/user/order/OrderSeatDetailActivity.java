/*
 * Shows one seat-reservation order. onCreate binds the views, routes every tap through one shared
 * listener and requests the order detail using the signed-in user's token and the launching
 * intent's "id" extra. A successful response is stored in mInfo and drawn by setData, whose status
 * text decides which action buttons appear. The shop name and picture open FoodDetailActivity, the
 * phone icon dials the shop, and cancel posts a cancel request that closes the screen when it
 * succeeds. Every finish hands back result code 1 with a "refresh" flag for the caller.
 */
package com.lanmetro.app.user.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.food.FoodDetailActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.info.OrderDetailSeatInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.order.CancelOrderRequest;
import com.lanmetro.netapi.user.order.MyOrderDetailSeatRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;

import java.util.Date;

//座位
public class OrderSeatDetailActivity extends BaseActivity {

    private Context context;

    private TextView mTitle; // 标题
    private ImageView mBack; // 后退
    private ImageView mImage; // 图片
    private TextView mState; // 状态
    private TextView mName; // 商户名称
    private TextView mOrderdate; // 点餐日期
    private TextView mPerson; // 联系人
    private TextView mPhone;  // 联系方式
    private TextView mArriveDate; // 抵达时间
    private TextView mNum; //人数
    private TextView mRoom; // 包间
    private TextView mAddress; // 位置

    private TextView mOrderTitle; // 订单信息
    private TextView mBusinessTitle; // 商户信息
    
    private Button mCancel; //取消按钮    
    private Button mAddPay; // 加付按钮
    
    private LinearLayout user_operator_btn;

    private TextView mTel; // 电话
    
    private ImageView shop_tel_icon;//电话呼叫按钮
    
    private LinearLayout shop_name;//商家名称
    
    /**
     * Last detail loaded from the server. It stays null until the detail request succeeds, so the
     * phone icon does nothing before then.
     */
    private OrderDetailSeatInfo mInfo;
    
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_user_order_seat_detail) ;
        
        findView() ;
        initView() ;

        requestData() ;
    }

    private void findView() {
        mBack = (ImageView)findViewById(R.id.back) ;
        mTitle = (TextView)findViewById(R.id.title) ;
        mImage = (ImageView)findViewById(R.id.order_seat_detail_image) ;
        // The state header is an included layout whose views reuse the ids title and right_title.
        // Searching inside that container picks its own views rather than whichever title the
        // activity-wide search finds first.
        TextView mTemp = (TextView)findViewById(R.id.order_seat_detail_title_state).findViewById(R.id.title) ;
        mTemp.setText(getString(R.string.goods_detail_status)) ;
        mState = (TextView)findViewById(R.id.order_seat_detail_title_state).findViewById(R.id.right_title) ;
        mName = (TextView)findViewById(R.id.order_seat_detail_title) ;
        mPerson= (TextView)findViewById(R.id.order_seat_detail_person);
        mOrderdate = (TextView)findViewById(R.id.order_seat_detail_date) ;
        mPhone = (TextView)findViewById(R.id.order_seat_detail_phone) ;
        mArriveDate= (TextView)findViewById(R.id.order_seat_detail_arrive_time);
        mNum = (TextView)findViewById(R.id.order_seat_detail_num) ;
        mRoom = (TextView)findViewById(R.id.order_seat_detail_room) ;
        mAddress = (TextView)findViewById(R.id.order_seat_detail_address) ;
        mTel =(TextView)findViewById(R.id.order_seat_detail_tel) ;
        mCancel =(Button) findViewById(R.id.order_seat_detail_cancel);
        mAddPay =(Button) findViewById(R.id.order_seat_addpay);
        user_operator_btn =(LinearLayout) findViewById(R.id.user_operator_btn);
        shop_tel_icon = (ImageView)findViewById(R.id.shop_tel_icon) ;
        shop_name = (LinearLayout)findViewById(R.id.shop_name) ;
        
        // Uses the same scoping as the state header, because each section header is its own
        // included layout with a title view.
        mOrderTitle = (TextView)findViewById(R.id.order_seat_title_order).findViewById(R.id.title) ;
        mBusinessTitle = (TextView)findViewById(R.id.order_seat_title_business).findViewById(R.id.title) ;
    }

    private void initView() {
        mTitle.setText(R.string.order_seat) ;
        mTitle.getPaint().setFakeBoldText(true);//加粗
        mOrderTitle.setText(R.string.order_seat_detail_information) ;
        mBusinessTitle.setText(R.string.merchant_info) ;

        mBack.setOnClickListener(clickListener) ;

        mCancel.setOnClickListener(clickListener);
        mAddPay.setOnClickListener(clickListener);
        shop_tel_icon.setOnClickListener(clickListener);
        shop_name.setOnClickListener(clickListener);
        mImage.setOnClickListener(clickListener);
        // Toasts raised in the request callbacks use this application context rather than the
        // activity.
        context= getApplicationContext();
    }

    private void setData(OrderDetailSeatInfo info) {

    	// Only URLs that contain "http" go through the image cache. A null or any other value
    	// falls back to the bundled placeholder picture.
    	if(info.imgUrl != null && info.imgUrl.contains("http")){
			ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
		}else{
			mImage.setImageResource(R.drawable.test_dinner_three) ;
		}
    	
        mName.setText(info.shopName) ;
        mState.setText(info.status.name) ;//订单状态
        
        // The buttons are chosen by comparing the status display text with localized strings, so
        // the server's name must equal the resource text exactly. Waiting for confirmation shows
        // the row with cancel, and arrived shows it with add-pay. Any other status hides the whole
        // row, which hides cancel as well.
        if(getString(R.string.waiting_ensure).equals(info.status.name)){//等待确认
	        user_operator_btn.setVisibility(View.VISIBLE);
	        mCancel.setVisibility(View.VISIBLE);
	        
        }else if(getString(R.string.reservation_arrived).equals(info.status.name)){//已抵达
        	user_operator_btn.setVisibility(View.VISIBLE);
        	mAddPay.setVisibility(View.VISIBLE);
        	        	
        }else{
        	mAddPay.setVisibility(View.GONE);
        	user_operator_btn.setVisibility(View.GONE);
        }
        
        mPerson.setText(info.orderName) ;
        mOrderdate.setText(info.orderDate) ;
        mPhone.setText(info.personTel) ;
        mArriveDate.setText(info.arriveDate) ;
        mNum.setText(info.num) ;
        mRoom.setText(info.type) ;
        mAddress.setText(info.shopAddress) ;
        mTel.setText(info.shopTel) ;
    }
    private void setTestData(){
        mImage.setImageResource(R.drawable.test_dinner_three) ;
        mName.setText("美味火锅南站店") ;
        mState.setText("等待确认"); 
        mPerson.setText("张三");
        mOrderdate.setText(DateUtil.formatDateToYYYYMMDDHHMMSS(new Date()));
        mPhone.setText("12345678900");
        mArriveDate.setText(DateUtil.formatDateToYYYYMMDDHHMMSS(new Date()));
        mNum.setText("5人");
        mRoom.setText("无需包间");
        mAddress.setText("南广场C幢1007座");
        mTel.setText("025-123456");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish() ;
                    break ;
                case R.id.shop_name://跳往商家详情页
                    gotoShopActivty() ;
                    break ;
                case R.id.shop_tel_icon://点击拨出电话
                	// Dials only after a detail has loaded and the shop number is non-empty.
                	// ACTION_CALL starts the call directly instead of opening the dialer, and
                	// Android allows that only with the call-phone permission.
                	if(mInfo!=null&&!mInfo.shopTel.equals("")){
                		Intent intent=new  Intent(Intent.ACTION_CALL,  Uri.parse("tel:"+mInfo.shopTel));
                		startActivity(intent);
                	}
                    break;
                case R.id.order_seat_detail_cancel://取消订单
                	requestCanelOrder();
                    break ;
                case R.id.order_seat_detail_image://跳往商家详情页
                    gotoShopActivty() ;
                    break ;
            }
        }
    };

    private void returnMainActivity() {
        Intent intent = new Intent() ;
        intent.setClass(this, MainActivity.class);
        startActivity(intent) ;
    }
    
    private void gotoShopActivty(){
        Intent intent = new Intent() ;
        intent.setClass(this, FoodDetailActivity.class);
        // The shop id comes from the launching intent's "shopId" extra, not from the loaded
        // detail, so this works even before the detail request returns.
        intent.putExtra("shopId", getIntent().getStringExtra("shopId")) ;
        startActivity(intent) ;
    }
    
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
		
	}
	
    /**
     * 请求座位订单详情
     */
    private void requestData(){

    	// Both requests read the token from the application's current user info and the order id
    	// from the launching intent's "id" extra, so the screen expects a logged-in user and that
    	// extra.
    	String userToken = GreenlandApplication.getInstance().getUserInfo().token; 
    	String id = getIntent().getStringExtra("id");
    	
    	MyOrderDetailSeatRequest mRequest = new MyOrderDetailSeatRequest(this,
    			userToken,id,
    			new MyOrderDetailSeatRequest.OnMyOrderDetailSeatListener() {

			@Override
			public void onSuccess(OrderDetailSeatInfo infos) {
				mInfo =infos;
				// needRefresh is set only on a successful load and is handed back to the caller as
				// the "refresh" extra when this screen finishes.
				needRefresh = true;
				setData(infos);
			}

			@Override
			public void onFail(String msg) {
				// On failure the views keep their layout defaults and mInfo stays null.
				Log.e("Request", "FilterListRequest Fail : " + msg);
				Toast.makeText(context,msg, Toast.LENGTH_LONG).show() ;
			}
    	});
    	mRequest.startRequest();
    }
    /**
     * 请求取消门店订单
     */
    private void requestCanelOrder(){
    	String userToken = GreenlandApplication.getInstance().getUserInfo().token; 
    	String id = getIntent().getStringExtra("id");
	
    	// Cancellation posts the same token and id to the seat-cancel URL. On success it toasts
    	// and closes through the overridden finish, which reports refresh as true only if the
    	// detail had loaded earlier.
    	CancelOrderRequest mRequest = new CancelOrderRequest(this,
    			GreenlandUrlManager.CancelSeatListUrl,userToken,id,
    			new CancelOrderRequest.OnCancelOrderSeatRequestListener() {

			@Override
			public void onSuccess(String info) {
				Toast.makeText(context,getString(R.string.cancle_apply_success), Toast.LENGTH_LONG).show() ;
				finish();				
			}

			@Override
			public void onFail(String msg) {
				Log.e("request" , "CancelOrderSeatRequest fail : " + msg) ;
				Toast.makeText(context,msg, Toast.LENGTH_LONG).show() ;
			}
    	});
    	mRequest.startRequest();
    }
    
	@Override
	public void finish() {
		// Reusing the launching intent as result data hands back its extras too, with the
		// "refresh" flag added. Result code 1 is set on every exit, including the back button and
		// a successful cancel.
		Intent intent= this.getIntent();
		intent.putExtra("refresh", needRefresh);
		setResult(1, intent);
		super.finish();
		
	}
   
    
}
