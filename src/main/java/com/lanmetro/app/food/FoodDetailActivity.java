/*
 * An Android screen that shows one food shop's details: its image, star rating, scores, address,
 * phone, coupons, recommended dishes and newest comments. onCreate reads the shop id from the
 * intent, binds the views and listeners, and then starts FoodShopDetailDataRequest. On success,
 * the result replaces shopDetailInfo and updateView fills every view from it. On failure, only a
 * toast is shown. A single click listener dispatches by view id to calling, ordering, comments,
 * login and back. currentShopId and currentShopName are passed on to the comment and order
 * screens, and the name is only known after data has loaded.
 */
package com.lanmetro.app.food;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.coupon.CouponDetailActivity;
import com.lanmetro.app.food.adapter.DiscountMgsListAdapter;
import com.lanmetro.app.food.adapter.FoodShortCommentAdapter;
import com.lanmetro.app.food.info.CommentSummaryInfo;
import com.lanmetro.app.food.info.CouponSummaryInfo;
import com.lanmetro.app.food.info.FoodShopDetailInfo;
import com.lanmetro.netapi.food.FoodShopDetailDataRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import java.util.ArrayList;

public class FoodDetailActivity extends BaseActivity {
    private ImageView back,login;
    private TextView title;
    private ImageView shopImg;
    private TextView shopNameTextView,shopCommentNum,shopTaste,shopEvo,shopService,shopPrice,shopAddress,shopTel;
    private RatingBar shopRate;
    private TextView seatBook;
    private Button seatOrder;
    private View discountView,recommendView,commentView;
    private TextView discountTitle,recommendTitle,commentTitle,recommendMore,commentMore;
    private TextView nullView4Discount, nullView4Prefer;

    private TextView recommendContent;//推荐菜
    private ListScrollView commentListView;
    private ListScrollView discountListView;
    private FoodShortCommentAdapter commentAdapter;
    private DiscountMgsListAdapter discountAdapter;
    /**
     * Replaced by the request result; the coupon row click reads coupons from this field by
     * position.
     */
    private FoodShopDetailInfo shopDetailInfo = new FoodShopDetailInfo();
    private String currentShopId = "";
    /**
     * Stays empty until updateView runs, so opening comments or ordering before the load finishes
     * passes an empty name.
     */
    private String currentShopName = "";
    private Drawable moreDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail_new);
        // The shop id must be read before the request, and the views must be bound before it,
        // because the result is written straight into them.
        getIntentData();
        findAllViews();
        requestData();
    }
    private void getIntentData () {
        // Null if the launching intent carried no "shopId" extra.
        currentShopId  = getIntent().getStringExtra("shopId");
    }
    private void findAllViews() {
        nullView4Discount = (TextView) findViewById(R.id.null_view);
        // Both placeholders start hidden; setNullView and setNullView4Prefer flip visibility, so
        // their first call shows them.
        nullView4Discount.setVisibility(View.GONE);
        nullView4Prefer = (TextView) findViewById(R.id.null_view_2);
        nullView4Prefer.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        login = (ImageView) findViewById(R.id.icon);
        
        moreDrawable = getResources().getDrawable(R.drawable.arrow_gray_right_size_s);
        
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // arrow would draw at zero size.
        moreDrawable.setBounds(0, 0, moreDrawable.getIntrinsicWidth(), moreDrawable.getIntrinsicHeight());
        shopImg = (ImageView) findViewById(R.id.img);
        shopNameTextView = (TextView) findViewById(R.id.name);
        shopRate = (RatingBar) findViewById(R.id.rate);
        shopCommentNum = (TextView) findViewById(R.id.commnet_num);
        
        shopTaste = (TextView) findViewById(R.id.shopTaste);
        shopEvo = (TextView) findViewById(R.id.shopEnvi);
        shopService = (TextView) findViewById(R.id.shopService);
        shopPrice = (TextView) findViewById(R.id.shopPrice);
        shopAddress = (TextView) findViewById(R.id.address);
        shopTel = (TextView) findViewById(R.id.tel);
        seatOrder = (Button) findViewById(R.id.seat_order);
        seatBook = (TextView) findViewById(R.id.seat_book);
        discountView = findViewById(R.id.discount);
        // The section headers reuse one layout, so title and right_title are looked up inside each
        // header rather than in the whole screen.
        discountTitle = (TextView) discountView.findViewById(R.id.title);
        discountListView = (ListScrollView) findViewById(R.id.discount_list);

        recommendView = findViewById(R.id.recommend_title);
        recommendTitle = (TextView) recommendView.findViewById(R.id.title);
        recommendMore = (TextView) recommendView.findViewById(R.id.right_title);
        // The recommend header shows no arrow, while the comment header below gets the "more" text
        // with the arrow and 5 px padding.
        recommendMore.setCompoundDrawables(null, null, null, null);
        recommendContent = (TextView) findViewById(R.id.recommend_content);

        recommendView.setOnClickListener(clickListener);
        commentView = findViewById(R.id.comment_title);
        commentTitle = (TextView) commentView.findViewById(R.id.title);
        commentMore = (TextView) commentView.findViewById(R.id.right_title);
        
        commentMore.setText(R.string.general_more);
        commentMore.setCompoundDrawablePadding(5);
        commentMore.setCompoundDrawables(null, null, moreDrawable, null);
        commentView.setOnClickListener(clickListener);
        commentListView = (ListScrollView) findViewById(R.id.food_comment_list);
        // Any comment row opens the full comment screen for this shop, whatever position was
        // tapped.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                go2CommentActivity();
            }
        });
        commentAdapter = new FoodShortCommentAdapter(this);
        commentListView.setAdapter(commentAdapter);
        
        shopTel.setOnClickListener(clickListener);
        seatBook.setOnClickListener(clickListener);
        back.setOnClickListener(clickListener);
        title.setText(R.string.main_food);
        title.getPaint().setFakeBoldText(true);
        login.setImageResource(R.drawable.login);
        login.setOnClickListener(clickListener);
        seatOrder.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        commentTitle.setText(R.string.food_detail_comment);
        recommendTitle.setText(R.string.food_detail_recommend);
        discountTitle.setText(R.string.food_detail_discount);
        discountAdapter = new DiscountMgsListAdapter(this);
        discountListView.setAdapter(discountAdapter);
        discountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The row position is used as an index into shopCoupon, so the adapter's rows must
            	// keep the same order as that list.
            	String couponId = shopDetailInfo.shopCoupon.get(position).couponID;
            	go2CouponDetailActivity(couponId);
            }
        });
    }
    
    
    private void setNullView() {
        // Toggles rather than sets; updateView calls it only when the shop has no coupons, which
        // turns the hidden placeholder on.
        if (nullView4Discount.getVisibility() == View.VISIBLE) {
            nullView4Discount.setVisibility(View.GONE);
        } else {
            nullView4Discount.setVisibility(View.VISIBLE);
        }
    }
    
    private void setNullView4Prefer() {
        // Toggles the placeholder and the recommendation text in opposite directions, so exactly
        // one of them is visible.
        if (nullView4Prefer.getVisibility() == View.VISIBLE) {
            nullView4Prefer.setVisibility(View.GONE);
            recommendContent.setVisibility(View.VISIBLE);
        } else {
            nullView4Prefer.setVisibility(View.VISIBLE);
            recommendContent.setVisibility(View.GONE);
        }
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Dispatches by view id; both the seat_order button and the seat_book text open the
            // order screen, and the comment header, like comment rows, opens the comment screen.
            int i = v.getId();
            switch (i) {
                case R.id.tel:
                    go2Call();
                    break;
                case R.id.seat_order:
                    go2OrderActivity();
                    break;
                case R.id.recommend_title:
                    go2DiscountView();
                    break;
                case R.id.comment_title:
                    go2CommentActivity();
                    break;
                case R.id.comment:
                    go2CommentActivity();
                    break;
                case R.id.seat_book:
                    go2OrderActivity();
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.icon:
                    gotoLogin();
                    break;
                default:
                    break;
            }
        }
    };
    protected void go2CouponDetailActivity(String couponId) {
		Intent intent = new Intent();
		// The coupon id is passed under the extra key "coupondId", spelled as written here.
		intent.putExtra("coupondId",couponId);
		intent.setClass(this,CouponDetailActivity.class );
		startActivity(intent);
	}
    protected void go2DiscountView() {
    }

    protected void go2Call() {
        // The number is read from the displayed text, so before data arrives it is empty and the
        // tap does nothing.
        String phoneNumber = shopTel.getText().toString();
        if(!phoneNumber.equals("")){
            Intent intent = new Intent();
            // ACTION_CALL places the call directly instead of opening the dialer, which needs the
            // CALL_PHONE permission.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    protected void go2CommentActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CommonCommentActivity.class);
        // The "shopMode" value tells the comment screen to show comments for the shop given in
        // "shopId".
        intent.putExtra("commentMode", "shopMode");
        intent.putExtra("shopId", currentShopId);
        intent.putExtra("shopName", currentShopName);
        startActivity(intent);
    }

    protected void go2OrderActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), com.lanmetro.app.food.FoodOrderActivity.class);
        intent.putExtra("shopId", currentShopId);
        intent.putExtra("shopName", currentShopName);
        startActivity(intent);
    }

    protected void updateView(FoodShopDetailInfo shopDetailInfo) {
        // A null result leaves every view unchanged.
        if(shopDetailInfo!=null){
        	currentShopName = shopDetailInfo.shopName;
            shopNameTextView.setText(shopDetailInfo.shopName);
            ImgCacheUtil.getInstance().setImage(shopImg, shopDetailInfo.shopImgPath);
            // The star value is a string parsed with Float.parseFloat, e.g. "3.5" gives three and
            // a half stars; a non-numeric value throws NumberFormatException.
            shopRate.setRating(Float.parseFloat(this.shopDetailInfo.shopStar));
            // Each score is formatted into a string resource with getString's format arguments,
            // e.g. "118" fills the comment-count pattern.
            shopCommentNum.setText(getString(R.string.num_4_comment_right_string, shopDetailInfo.shopCommentNum));
            shopTaste.setText(getString(R.string.value_4_taste_left_string, shopDetailInfo.shopTaste));
            shopEvo.setText(getString(R.string.value_4_envir_left_string, shopDetailInfo.shopEnvi));
            shopService.setText(getString(R.string.value_4_server_left_string, shopDetailInfo.shopService));
            shopPrice.setText(getString(R.string.cost_4_single_right_string, shopDetailInfo.shopAverage));
            shopAddress.setText(shopDetailInfo.shopAddress);
            shopTel.setText(shopDetailInfo.shopTel);
            // shopCoupon must not be null; a non-empty list goes to the adapter, while an empty
            // one shows the "no discount" placeholder.
            if(shopDetailInfo.shopCoupon.size() > 0){
                discountAdapter.setListInfos(shopDetailInfo.shopCoupon);
                discountAdapter.notifyDataSetChanged();
            } else {
                setNullView();
            }
            // Compared with equals, so shopRecommend must not be null; an empty value hides the
            // text and shows the placeholder.
            if(shopDetailInfo.shopRecommend.equals("")){
        		setNullView4Prefer();
            } else {
                recommendContent.setText(shopDetailInfo.shopRecommend);
            }
            // Comments are always handed to the adapter, even when the list is empty.
            commentAdapter.setCommentInfo(shopDetailInfo.shopNewestComment);
            commentAdapter.notifyDataSetChanged();
        }
    }
    private void setTestData() {
        // Builds sample shop data with four coupon and four comment entries and renders it through
        // updateView, bypassing the network request.
        ArrayList<CouponSummaryInfo> shopCouponInfos = new ArrayList<CouponSummaryInfo>();
        ArrayList<CommentSummaryInfo> shopNewestCommentInfos = new ArrayList<CommentSummaryInfo>();
        shopDetailInfo.shopImgPath = "assets://temp_shoppping_center1.jpg";
        shopDetailInfo.shopName = "香格里拉酒店";
        shopDetailInfo.shopStar = "3.5";
        shopDetailInfo.shopCommentNum = "118";
        shopDetailInfo.shopTaste = "4";
        shopDetailInfo.shopEnvi = "3";
        shopDetailInfo.shopService = "2";
        shopDetailInfo.shopAverage = "333";
        shopDetailInfo.shopAddress = "测试区样例路8号A座101室";
        shopDetailInfo.shopTel = "010-00000000";
        shopDetailInfo.shopRecommend = "天妇罗  鳗鱼饭 冰激淋 抹茶咖啡 香草鸡蛋 榴莲酥 BBQ披萨 德国黑啤天妇罗  鳗鱼饭 冰激淋 抹茶咖啡 香草鸡蛋 榴莲酥 BBG披萨 德国黑啤天妇罗  鳗鱼饭 冰激淋 抹茶咖啡 香草鸡蛋 榴莲酥 BBG披萨 德国黑啤天妇罗  鳗鱼饭 冰激淋 抹茶咖啡 香草鸡蛋 榴莲酥 BBG披萨 德国黑啤";
        CouponSummaryInfo tempDiscountInfo = new CouponSummaryInfo();
        tempDiscountInfo.couponID = "11111";
        tempDiscountInfo.couponTitle = "开业大酬宾全场酒水免费";
        CommentSummaryInfo tempNewCommentInfo = new CommentSummaryInfo();
        tempNewCommentInfo.commentID = "111111";
        tempNewCommentInfo.commentPersonName = "测试用户";
        tempNewCommentInfo.commentContent = "这酸酸甜甜的番茄味，把夏天暑气打消的食欲统统唤醒，入口即化的番茄，酸中带点微甜的茄汁中又包含了口感浓郁，充满蛋香的炒蛋。热乎乎的勾芡配合爽口Q弹的凉面，这种温度差在口中唱起了冰与火的交响乐，就像把之前的味道用旋风一口气送入喉咙一样。";
        tempNewCommentInfo.commentStar = "3.5";
        tempNewCommentInfo.shopImgUrl = "assets://temp_shoppping_center3.jpg";
        tempNewCommentInfo.shopId = "89898989";
        tempNewCommentInfo.commentDate = "1989-11-12 12:30";
        tempNewCommentInfo.commentHeaderImg = "assets://temp_shoppping_center3.jpg";
        ArrayList<String> urList = new ArrayList<String>();
        urList.add("assets://temp_shoppping_center1.jpg");
        urList.add("assets://temp_shoppping_center2.jpg");
        urList.add("assets://temp_shoppping_center3.jpg");
        urList.add("assets://temp_shoppping_center4.jpg");
        urList.add("assets://temp_shoppping_center1.jpg");
        urList.add("assets://temp_shoppping_center2.jpg");
        urList.add("assets://temp_shoppping_center3.jpg");
        urList.add("assets://temp_shoppping_center4.jpg");
        tempNewCommentInfo.commentImgList = urList;
        for(int i = 0; i < 4; i++) {
            // The same coupon and comment objects are added on each of the four passes, so every
            // row shares one instance.
            shopCouponInfos.add(tempDiscountInfo);
            shopNewestCommentInfos.add(tempNewCommentInfo);
        }
        shopDetailInfo.shopCoupon = shopCouponInfos;
        shopDetailInfo.shopNewestComment = shopNewestCommentInfos;
        
        updateView(shopDetailInfo);
    };
    /**
     * Login and logout callbacks from BaseActivity are left empty, so this screen does not react
     * to them.
     */
    @Override
    public void loginSuccess() {
    }

    @Override
    public void logoutSuccess() {
    }
    private void requestData() {
        FoodShopDetailDataRequest request = new FoodShopDetailDataRequest(this, currentShopId, new FoodShopDetailDataRequest.OnFoodShopDetailRequestListener() {


            @Override
            public void onSuccess(FoodShopDetailInfo infos) {
            	// A null result is ignored, which keeps the previous data and views.
            	if(infos != null){
                    shopDetailInfo = infos;
                    updateView(shopDetailInfo); 
            	}
            }

            @Override
            public void onFail(String msg) {
                // The failure message is not shown; the user only sees the generic network-failure
                // toast.
                Toast.makeText(getBaseContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
            }
        });
        request.startRequest();
    }
}
