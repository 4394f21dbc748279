/*
 * Shows one car-wash reservation, looked up by the "id" string extra, and lets the user cancel it.
 * onCreate binds the views, sets the fixed labels and click handling, then starts the detail
 * request. Its success callback fills every field through setData, which also shows or hides the
 * action buttons according to the status text. A cancel posts the same token and id to the
 * car-wash cancel URL; on success it marks the page as changed and reloads the detail so the new
 * status is shown. finish() always hands that changed flag back to the opener in the "refresh"
 * extra.
 */
package com.lanmetro.app.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.order.info.OrderWashCarDetailInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.order.CancelOrderRequest;
import com.lanmetro.netapi.user.order.MyOrderWashCarDetailRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;

import java.util.Date;

/**
 * 洗车预约详情
 */
public class OrderWashCarDetailActivity extends BaseActivity {
    
    private TextView mOrderTitle;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mImage;
    private Button mCancel;
    private Button mAddPay;
    
    private TextView mName; // 商铺名称
    private TextView mState; // 状态
    private TextView mOrderPersion; // 预约人
    private TextView mOrderPersionTel; // 联系方式
    private TextView mOrderPersionArrivedTime; // 预计到店时间
    private TextView mArrive; // 到店日期
    private TextView mDeposit; // 定金
    private TextView mAddress; // 地址
    private TextView mNumber; // 预约单号
    private TextView mOrderTime; // 预约时间
    private TextView mPrice; // 预约金额
    
    /**
     * Set once a cancel succeeds and put into the "refresh" extra when the page finishes, so
     * the opener can tell whether the order changed.
     */
    private Boolean needRefresh =false;

    /**
     * The three steps must run in this order: initView reads fields that findView assigns, and
     * requestData comes last so its callback writes into views that are already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_wash_car_detail);
        
        findView();
        initView();
        requestData();
    }

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mImage = (ImageView) findViewById(R.id.order_wash_car_detail_image);
        
        // This header is an included layout that reuses the shared "title" id, so the container is
        // found first and the child is looked up inside it. A plain findViewById(R.id.title) would
        // return the page title instead.
        TextView statusTitle =(TextView)findViewById(R.id.order_wash_car_status).findViewById(R.id.title);
        statusTitle.setText(getString(R.string.goods_detail_status));
        
        TextView OrderTitle  =(TextView)findViewById(R.id.order_message_title_order).findViewById(R.id.title);
        OrderTitle.setText(getString(R.string.order_seat_detail_information));
        
        // The status text goes in the right-hand title of the same status header, next to the
        // fixed "status" label set above.
        mState=(TextView)findViewById(R.id.order_wash_car_status).findViewById(R.id.right_title);
        mOrderPersion=(TextView)findViewById(R.id.order_person);
        mOrderPersionTel=(TextView)findViewById(R.id.order_tel);
        mOrderPersionArrivedTime=(TextView)findViewById(R.id.car_wash_book_time);
        mAddPay =(Button)findViewById(R.id.addPay);
        
        mName = (TextView) findViewById(R.id.order_wash_car_detail_name);
        mArrive = (TextView) findViewById(R.id.order_wash_car_detail_arrive);
        mDeposit = (TextView) findViewById(R.id.order_wash_car_detail_deposit);
        mAddress = (TextView) findViewById(R.id.order_wash_car_detail_address);
        mNumber = (TextView) findViewById(R.id.order_wash_car_detail_number);
        mOrderTime = (TextView) findViewById(R.id.order_wash_car_detail_time);
        mPrice = (TextView) findViewById(R.id.order_wash_car_detail_price);
        
        mCancel = (Button) findViewById(R.id.order_wash_car_detail_cancel);
        
        // Only the view is bound here; its text is set in initView, once listeners and the page
        // title are in place.
        mOrderTitle = (TextView) findViewById(R.id.order_wash_car_title_order).findViewById(R.id.title);
    }

    private void initView() {
        mTitle.setText(R.string.order_washcar);
        mTitle.getPaint().setFakeBoldText(true);
        mOrderTitle.setText(R.string.order_detail_information);
        
        mBack.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
        mAddPay.setOnClickListener(clickListener);
    }
    
    
    /**
     * Fills every field with fixed sample values and shows the cancel button without making a
     * request, so the layout can be checked with no server.
     */
    private void setTestData() {
        mImage.setImageResource(R.drawable.test_car_img);
        mName.setText("绿色心情汽车快洗");
        mState.setText("预约成功");
        mArrive.setText(DateUtil.formatDateToYYYYMMDD(new Date()));
        mDeposit.setText("￥10");
        mAddress.setText("北广场A幢-1F1003室");
        mNumber.setText("107289005627454");
        mOrderTime.setText(DateUtil.formatDateToYYYYMMDDHHMMSS(new Date()));
        mPrice.setText("￥40");
        
        mOrderPersion.setText("李明");
        mOrderPersionTel.setText("10000000000");
        mOrderPersionArrivedTime.setText("2015-06-11");
        
        mCancel.setVisibility(View.VISIBLE);
        
    }

    private void setData(OrderWashCarDetailInfo info) {
        // The image is loaded only when the URL is non-null and contains "http". Otherwise the
        // layout's own image stays, and a null URL never reaches the cache.
        if (info.imgUrl != null && info.imgUrl.contains("http")) {
            ImgCacheUtil.getInstance().setImage(mImage, info.imgUrl);
        }
        
        mName.setText(info.washShopName);
        mState.setText(info.status);
        
        mOrderPersion.setText(info.orderUserName);
        mOrderPersionTel.setText(info.tel);
        mOrderPersionArrivedTime.setText(info.actualArrivedTime);
        
        mArrive.setText(info.arriveDate);
        mDeposit.setText(info.prePayed);
        mAddress.setText(info.address);
        mNumber.setText(info.orderNo);
        mOrderTime.setText(info.orderDate);
        mPrice.setText(info.orderPrice);
        
        // Status arrives as display text, so it is matched against string resources. The cancel
        // button is hidden again for any other status.
        if(info.status.equals(getString(R.string.reservation_success)))
        {
            mCancel.setVisibility(View.VISIBLE);
        }
        else
        {
            mCancel.setVisibility(View.GONE);
        }
        // Add-pay is only switched on here, for the arrived status; this method never hides it.
        if(info.status.equals(getString(R.string.reservation_arrived)))
        {
            mAddPay.setVisibility(View.VISIBLE);
        }
    }

   

    /**
     * BaseActivity requires login and logout hooks; this page does nothing in either.
     */
    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

    private void requestData() {
        // The token comes from the application's current user info. The same id extra is read
        // again by requestCancelOrder, so both requests target the order that opened this page.
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        String id = getIntent().getStringExtra("id");
        MyOrderWashCarDetailRequest request = new MyOrderWashCarDetailRequest(this, token, id, new MyOrderWashCarDetailRequest.OnOrderWashCarDetailReuqestListener() {
            
            @Override
            public void onSuccess(OrderWashCarDetailInfo info) {
                setData(info);
            }
            
            // A failed load is only logged, so the views keep what they showed before, which is
            // the layout defaults on first load.
            @Override
            public void onFail(String msg) {
                Log.e("request", "MyTradeGoodsDetailRequest fail : " + msg);
            }
        });
        request.startRequest();
    }
    
    
    private void requestCancelOrder() {
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        String id = getIntent().getStringExtra("id");
        // CancelOrderRequest is given the car-wash cancel URL explicitly, along with the same
        // token and id used for the detail request.
        CancelOrderRequest request = new CancelOrderRequest(this,GreenlandUrlManager.CancelCarWashListUrl,token, id, new CancelOrderRequest.OnCancelOrderSeatRequestListener() {
            @Override
            public void onSuccess(String info) {
                Log.i("request", "MyTradeGoodsDetailRequest success : " + info);
                // The flag is set before reloading, so the opener learns of the cancel even if the
                // following detail request fails.
                needRefresh=true;
                // Reloading picks up the server's new status. Through setData, that status hides
                // the cancel button once it no longer equals the success status.
                requestData();
                
                
            }
            
            @Override
            public void onFail(String msg) {
                Log.e("request", "MyTradeGoodsDetailRequest fail : " + msg);
            }
        });
        request.startRequest();
    }
    
    

    /**
     * One listener serves back, cancel and add-pay and dispatches on the clicked view's id. Any id
     * without a case, add-pay's included, does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_wash_car_detail_cancel:
                requestCancelOrder();
                break;
            default:
                break;
            }
        }
    };
    
    
    @Override
    public void finish() {
        // The launching intent is reused as the result data. The result code is always 0, so the
        // opener has to read the "refresh" extra to know whether to reload. Every path out of the
        // page that calls finish(), the back view included, goes through here.
        Intent intent = getIntent();
        intent. putExtra("refresh", needRefresh);
        setResult(0, intent);
        super.finish();
    }

}
