/*
 * An activity that shows one discount ticket's details and lets the user choose a quantity and
 * submit an order. onCreate first reads ticketId and cinemaId from the intent, plus the logged-in
 * user's token and phone. It then binds the views, wires the clicks and requests the ticket
 * details. A successful detail response fills the views and sets both ticketPrice, the string sent
 * with the order, and singlePrice, the int used for the displayed total. The book button submits
 * the order, and the parsed MovieOrderInfo is forwarded to TicketOrderConfirmActivity.
 */
package com.lanmetro.app.movie.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.movie.info.MovieOrderInfo;
import com.lanmetro.netapi.movie.MovieSubmitOrderRequest;
import com.lanmetro.netapi.movie.TicketDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

public class DiscountTicketActivity extends BaseActivity {

	private ImageView back;
	private TextView  title;
	private ImageView head;
	private TextView  price;
	private TextView  name;
	private Button    book;     //购买按钮
	
	private RatingBar  cinemaValueBar;
	private TextView   cinemaValueText;
	private TextView   evaluate;//评论人数
	
	private LinearLayout  serviceContent; //服务
	
	private TextView   tv_ticket_price;
	private TextView   tv_cinema_name;
	private TextView   tv_ticket_info;
	private ImageView  img_cinema_thumbnial;//商家商场缩略图
	
	private TextView   validity;//有效期开始
	private TextView   disValidity;//有效期结束
	private TextView   avlibaleTime;
	private TextView   limited;
	private TextView   leftcount;//剩余数量
	private TextView   saleinfo;
	
	private ImageView   numMinus;
	private TextView   ticket_nums;
	private ImageView   numPlus;
	private TextView   totalPrice;
	private TextView   phoneNum;
	private TextView   phone_tv;//自己手机号码
	
	private Button   submit;    //提交订单按钮
	
	/**
	 * Stays null if the starting intent carried no extras; it is passed to both the detail and the
	 * order requests.
	 */
	private String ticketId;    //从前个页面带过来的电影票id
	private String cinemaId;    //电影院id
	/**
	 * token and userPhone stay null unless a user was logged in when the activity was created.
	 */
	private String token;
	private String userPhone; //用户手机号码
	/**
	 * Set only by a successful order response; gotoOrder adds no extras while it is null.
	 */
	private  MovieOrderInfo mMovieOrderInfo;
	
	/**
	 * Shared by all clickable views and dispatched on view id; the book button starts the order
	 * request.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.ticket_minus:
				updateTicketMinus();
				break;
			case R.id.ticket_plus:
				updateTicketPlus();
				break;
			case R.id.book:
				requestSubmitOrder();
				break;

			default:
				break;
			}
		}
	};
	
	
	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		head = (ImageView) findViewById(R.id.icon);
		price = (TextView) findViewById(R.id.price);
		book = (Button) findViewById(R.id.book);
		
		name = (TextView) findViewById(R.id.name);
		cinemaValueBar = (RatingBar) findViewById(R.id.value_bar);
		cinemaValueText = (TextView) findViewById(R.id.value_text);
		evaluate = (TextView) findViewById(R.id.evaluate);
		serviceContent = (LinearLayout) findViewById(R.id.service_content);
		
		tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
		tv_cinema_name = (TextView) findViewById(R.id.tv_ticket_name);
		tv_ticket_info = (TextView) findViewById(R.id.tv_ticket_info);
		img_cinema_thumbnial = (ImageView) findViewById(R.id.img_cinema_thumbnial);
		
		validity = (TextView) findViewById(R.id.validity);
		disValidity = (TextView) findViewById(R.id.dis_validity);
		avlibaleTime = (TextView) findViewById(R.id.avalible_time);
		limited = (TextView) findViewById(R.id.limited);
		leftcount = (TextView) findViewById(R.id.leftcount);
		saleinfo = (TextView) findViewById(R.id.saleinfo);
		
		numMinus = (ImageView) findViewById(R.id.ticket_minus);
		ticket_nums = (TextView) findViewById(R.id.ticket_nums);
		numPlus = (ImageView) findViewById(R.id.ticket_plus);
		totalPrice = (TextView) findViewById(R.id.ticket_all_price);
		phoneNum = (TextView) findViewById(R.id.ticket_phone);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		
		// The counter's text is the quantity itself, and later code parses it with
		// Integer.valueOf, so this default string must be a whole number.
		ticket_nums.setText(getResources().getString(R.string.ticket_num_default));
	}

	/**
	 * The displayed total is computed from this value, the ticket's price once it has arrived.
	 * The order request sends ticketPrice.
	 */
	private int  singlePrice = 25;  //默认单价
	
	/**
	 * While this is empty, requestSubmitOrder returns without doing anything, so book has no
	 * effect until a price has arrived or setTestData has run.
	 */
	private String ticketPrice = "";//电影票的单价
	
	
	/**
	 * Runs when the detail response's object is null; it sets ticketPrice to "25" and leaves
	 * singlePrice at its default, which is also 25.
	 */
	private void setTestData(){
		
		ticketPrice = "25";
		img_cinema_thumbnial.setImageResource(R.drawable.test_movie_detail_1);
		tv_cinema_name.setText("万达影城兑换券");
		tv_ticket_info.setText("仅售25元");
		tv_ticket_price.setText(getString(R.string.rmb_price, 25));
		validity.setText("2014-07-31");
		disValidity.setText("周六 周日");
		avlibaleTime.setText("10:30~24:00");
		limited.setText("xxx");
		leftcount.setText("10");
		saleinfo.setText("xxx");
		updateTicketTotalPrice();
		phoneNum.setText("13800000000");
		phone_tv.setText("13800000000");
	}
	
	
	private void setViewFunc() {
		back.setOnClickListener(clickListener);
		book.setOnClickListener(clickListener);
		
		numMinus.setOnClickListener(clickListener);
		numPlus.setOnClickListener(clickListener);
		title.setText(R.string.general_buy_discount);
		title.getPaint().setFakeBoldText(true);
	}
	
	/**
	 * Uses the same extra keys (name, price, num, totalPrice, phone) that
	 * TicketOrderActivity.submitOrder sends to the same confirm screen.
	 */
	protected void gotoOrder(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), TicketOrderConfirmActivity.class);
		
		if(mMovieOrderInfo != null){
			intent.putExtra("name", mMovieOrderInfo.cinema);
			intent.putExtra("price", mMovieOrderInfo.price);
			intent.putExtra("num", mMovieOrderInfo.amount);
			intent.putExtra("totalPrice", mMovieOrderInfo.total_price);
			intent.putExtra("phone", mMovieOrderInfo.phone);
		}
		
		startActivity(intent);
	}
	
	
	@Override
    public void loginSuccess() {

    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_ticket);
		// The order of these calls matters: the detail request uses the ids that initData reads,
		// and its success handler writes into the views that findAllViews looks up.
		initData();
		findAllViews();
		setViewFunc();
		requestTicketData();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			ticketId = intent.getExtras().getString("ticketId");
			cinemaId = intent.getExtras().getString("cinemaId");
		}
		// The order goes out with the logged-in user's token and phone.
		if (loginOrNot()) {
			token = GreenlandApplication.getInstance().getUserInfo().token;
			userPhone = GreenlandApplication.getInstance().getUserInfo().userPhone;
		}
	}

	@Override
    public void logoutSuccess() {
	    
    }
	 
	/**
	 * The quantity is updated first because updateTicketTotalPrice reads the counter text that was
	 * just changed.
	 */
	private void updateTicket(int change) {
		// 更新数量
		updateTicketNums(change);
		// 更新总价
		updateTicketTotalPrice();
	}

	private void updateTicketMinus() {
		updateTicket(-1);
	}

	/**
	 * -1或者1
	 */
	private void updateTicketNums(int change) {
		String currentNum = ticket_nums.getText().toString();
		int afterNum = Integer.valueOf(currentNum) + change;
		// The count never drops below 0: "1" with -1 shows "0", and "0" with -1 computes -1 and
		// also shows "0".
		if(afterNum >= 0){
			ticket_nums.setText(afterNum + "");
		} else{
			ticket_nums.setText("0");
		}
	}

	private void updateTicketPlus() {
		updateTicket(1);
	}

	/**
	 * 在数量被更新后调用
	 */
	private void updateTicketTotalPrice() {
		// With 3 tickets and singlePrice 25, the label shows 75 formatted through rmb_price.
		int currentTicketNum = Integer.valueOf(ticket_nums.getText().toString());
		totalPrice.setText(getString(R.string.rmb_price, currentTicketNum
				* singlePrice));
	}
	
	private void requestData(){
		
	}
	
    private void requestTicketData() { 

		TicketDetailRequest r = new TicketDetailRequest(DiscountTicketActivity.this, ticketId, cinemaId,new TicketDetailRequest.OnMovieDetailResultListener() {
           
		        @Override
		        public void onFail(String msg) {
		        	Log.e("Request", "CinemaDetailRequest fail : " + msg);
					Toast.makeText(DiscountTicketActivity.this, msg, Toast.LENGTH_SHORT).show();
		        }
		        
		        @Override
		        public void onSuccess(JsonElement obj) {

					JsonObject json = obj.getAsJsonObject();
					if (json != null) {
					    
						String url = json.get("imgUrl").getAsString();
						String cinema_name = json.get("cinema_name").getAsString();
						String price = json.get("price").getAsString();
						
						ticketPrice = price;
						// The price must be a whole-number string here, because singlePrice is
						// parsed with Integer.parseInt.
						singlePrice = Integer.parseInt(price);
						
						String saleInfo = json.get("saleInfo").getAsString();
						String validDateStart = json.get("validDateStart").getAsString();
						String validDateEnd = json.get("validDateEnd").getAsString();
						String usableInfo = json.get("usableInfo").getAsString();
						String useableLimitedInfo = json.get("useableLimitedInfo").getAsString();
						
						String leftCount = json.get("leftCount").getAsString();
						
						ImgCacheUtil.getInstance().setImage(img_cinema_thumbnial, url);
						tv_cinema_name.setText(cinema_name);
						tv_ticket_info.setText(saleInfo);
						tv_ticket_price.setText(getString(R.string.rmb_price, price));
						
						validity.setText(validDateStart);
						disValidity.setText(validDateEnd);
						avlibaleTime.setText(usableInfo);
						limited.setText(useableLimitedInfo);
						
						leftcount.setText(leftCount);
						
						// Recomputes the total so the current quantity is priced at the fetched
						// price, not the default.
						updateTicketTotalPrice();
						phoneNum.setText(userPhone);
						phone_tv.setText(userPhone);
					} else {
						setTestData();
					}
		        }
		    });
		r.startRequest();
	}
    
    /**提交订单*/
    private void requestSubmitOrder() { 
    	
		// The quantity is read straight from the counter's text.
		String totalNum = ticket_nums.getText().toString();
		if (ticketPrice.length() == 0) {
			return;
		}
		
		float total = Float.parseFloat(totalNum);
		float  ticketPriceF = Float.parseFloat(ticketPrice);
		
		// The total comes from a float product, so 2 tickets at "25" give the string "50.0".
		String totalPrice = (total * ticketPriceF) + "";
		
		// A quantity of 0 shows a toast and sends nothing; the check runs after the total has been
		// computed.
		if(total <= 0){
			Toast.makeText(this, "请选择数量", Toast.LENGTH_SHORT).show();
			return;
		}
    	
		// The request carries ticketPrice and the derived totalPrice.
		MovieSubmitOrderRequest r = new MovieSubmitOrderRequest(DiscountTicketActivity.this, "y", token, ticketId, totalNum, ticketPrice, totalPrice, userPhone, new MovieSubmitOrderRequest.MovieSubmitOrderResultListener() {
           
		        @Override
		        public void onFail(String msg) {
		        	Log.e("Request", "CinemaDetailRequest fail : " + msg);
					Toast.makeText(DiscountTicketActivity.this, msg, Toast.LENGTH_SHORT).show();
		        }
		        
		        @Override
		        public void onSuccess(JsonElement obj) {

					// Gson maps the response onto MovieOrderInfo, whose cinema, price, amount,
					// total_price and phone fields gotoOrder forwards.
					mMovieOrderInfo = new Gson().fromJson(obj, MovieOrderInfo.class);
					
					gotoOrder();

		        }
		    });
		r.startRequest();
	}
}
