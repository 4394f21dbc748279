/*
 * Shows a paged list of user reviews, filterable by star rating, for a shop, a hotel or a goods
 * item, choosing the backend request from the commentMode string in the launching intent. Filter
 * buttons, pull-down, pull-up and onResume all set pageNum and currentStarFilterId and then call
 * requestData, which sends one of three network requests. Each success callback converts its own
 * model list into CommentInfo rows, updates the six star counters and totalPageNum, and calls
 * refreshAllView, which replaces the adapter data on page 0 and appends to it otherwise. A failed
 * request steps pageNum back by one. Writing a review first checks login, and a login started from
 * here resumes the write flow when it returns LOGINSUCCESS.
 */
package com.lanmetro.util.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.food.info.ShopComment;
import com.lanmetro.app.food.info.ShopCommentData;
import com.lanmetro.app.hotel.HotelEvaluateActivity;
import com.lanmetro.app.hotel.info.HotelCommentAllInfo;
import com.lanmetro.app.hotel.info.HotelCommentInfo;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.shopping.FoodsShopEvaluateActivity;
import com.lanmetro.app.shopping.model.GoodsCommentData;
import com.lanmetro.app.shopping.model.GoodsCommentInfo;
import com.lanmetro.netapi.food.FoodShopCommentListRequest;
import com.lanmetro.netapi.hotel.HotelCommentRequest;
import com.lanmetro.netapi.shopping.GoodsCommentDataRequest;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.info.CommentInfo;
import com.lanmetro.util.info.CommentNum;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.ui.adapter.CommonCommentAdapter;

import java.util.ArrayList;
import java.util.Date;

/*
 描 述 ： 用户评价的通用评论界面，用来显示用户对所有消费的评论，包括电影，美食，商店，酒店。
*/
public class CommonCommentActivity extends BaseActivity {
	
	/**
	 * Result code that onActivityResult requires from the login screen before it retries the write
	 * flow; any other result code leaves the user on this list.
	 */
	private static final int LOGINSUCCESS = 1; 
	
	/**
	 * Overwritten in getIntentData by the commentMode extra. Every use is a String switch, so the
	 * launching intent must supply that extra: a null value makes the first switch throw
	 * NullPointerException.
	 */
	private String currentCommentMode = "DEFAULT";//"shopMode" "hotelMode" "filmMode" "goodsMode" "DEFAULT"
	private String currentShopName;
	private String currentShopId;
	private String currentHotelId;
	private String currentGoodsId;
	private String currentFilmId;
	/**
	 * Sent to the server as the filter id and also used as the index into buttonList; for example
	 * the five-star button gives 1 and the one-star button gives 5.
	 */
	private int currentStarFilterId = 0;//5星到1星 划分为1到5 0表示不区分
	private ArrayList<Button> buttonList;
	/**
	 * Created at field initialization and attached to the list in findAllView; refreshAllView
	 * feeds it each page through setRefreshData or setAddData.
	 */
	private CommonCommentAdapter adapter = new CommonCommentAdapter(this);
	/**
	 * Holds only the page most recently received, not the whole list; refreshAllView hands it to
	 * the adapter as a replacement on page 0 and as an addition on later pages.
	 */
	private ArrayList<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
		
	/**
	 * Zero-based page to request next. requestData compares it with totalPageNum, and
	 * go2WriteComment also uses it as the request code for the login screen.
	 */
	private int pageNum = 0;//最大为(totalPageNum-1)
	/**
	 * Page count from the latest successful response. 0 means no count is known yet, and in that
	 * state requestData lets any page through.
	 */
	private int totalPageNum = 0;
	
	//数量 分类统计
	private String starAllCounter = "0";
	/**
	 * These counters, with starAllCounter above, hold the server's count text exactly as received.
	 * manageStarNum fills them and refreshAllView only places them in button labels; they are
	 * never parsed as numbers.
	 */
	private String star5Counter = "0";
	private String star4Counter = "0";
	private String star3Counter = "0";
	private String star2Counter = "0";
	private String star1Counter = "0";
		
	//适用于查看商家的参数
	private ShopCommentData shopCommentData = new ShopCommentData();
	
	//适用于查看商品的参数
	private GoodsCommentData goodsCommentData = new GoodsCommentData();
	
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mLogin;
    private TextView write;
    /**
     * Pull-to-refresh list set to BOTH mode: pulling down reloads page 0 and pulling up asks for
     * the next page.
     */
    private PullToRefreshListView commentListView;
    
    private Button allComment;
    private Button fiveStarComment;
    private Button fourStarComment;
    private Button threeStarComment;
    private Button twoStarComment;
    private Button oneStarComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are found before showItem because setStarButton colors the buttons in buttonList.
		// The mode is read first because requestData switches on it. On first launch this page-0
		// request is followed by a second one from onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_comment_list_view);
		getIntentData();
		findAllView();
		showItem(0);//默认全部
		// Runs after the first request has been sent, so the title and write link are set while
		// that request is in flight.
		upDateViewByMode();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen, for example after writing a comment, requests page 0 again
		// with the current star filter.
		pageNum = 0;
		requestData();
	}
    
    private void getIntentData(){
    	// Any extra that is not supplied comes back null. Each request method uses the id that
    	// matches its mode, and goods mode sends shopId as well as goodsId.
    	Intent intent = getIntent();
    	currentCommentMode = intent.getStringExtra("commentMode");
    	currentShopName = intent.getStringExtra("shopName");
    	currentGoodsId = intent.getStringExtra("goodsId");
    	currentShopId = intent.getStringExtra("shopId");
    	currentFilmId = intent.getStringExtra("filmId");
    	currentHotelId = intent.getStringExtra("hotelId");
    }
    
    private void findAllView(){
    	mBack = (ImageView) findViewById(R.id.back);
    	mLogin = (ImageView) findViewById(R.id.icon);
    	mTitle = (TextView) findViewById(R.id.title);
    	write = (TextView) findViewById(R.id.comment_write);
    	write.getPaint().setFakeBoldText(true);
    	
    	allComment = (Button) findViewById(R.id.all);
    	fiveStarComment = (Button) findViewById(R.id.five);
    	fourStarComment = (Button) findViewById(R.id.four);
    	threeStarComment = (Button) findViewById(R.id.three);
    	twoStarComment = (Button) findViewById(R.id.two);
    	oneStarComment = (Button) findViewById(R.id.one);
    	
    	// Order matters: a button's position in this list equals its star filter index, 0 for all
    	// and 1 to 5 for five stars down to one star, and setStarButton relies on that.
    	buttonList = new ArrayList<Button>();
    	buttonList.add(allComment);
    	buttonList.add(fiveStarComment);
    	buttonList.add(fourStarComment);
    	buttonList.add(threeStarComment);
    	buttonList.add(twoStarComment);
    	buttonList.add(oneStarComment);
    	
    	// clickListener is an instance field, initialized before onCreate runs, so it is already
    	// set here even though it is declared further down.
    	mBack.setOnClickListener(clickListener);
    	mLogin.setOnClickListener(clickListener);
    	write.setOnClickListener(clickListener);
    	
    	allComment.setOnClickListener(clickListener);
    	fiveStarComment.setOnClickListener(clickListener);
    	fourStarComment.setOnClickListener(clickListener);
    	threeStarComment.setOnClickListener(clickListener);
    	twoStarComment.setOnClickListener(clickListener);
    	oneStarComment.setOnClickListener(clickListener);
    	
    	commentListView = (PullToRefreshListView) findViewById(R.id.common_comment_list);
    	commentListView.setDefaultEmptyView(this);
    	commentListView.setAdapter(adapter);
    	commentListView.setMode(PullToRefreshBase.Mode.BOTH);
    	// OnRefreshListener2 gives a separate callback for each of the two pull directions that
    	// BOTH mode enables.
    	commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 0 so that refreshAllView replaces the adapter
				// contents instead of appending.
				commentInfos.clear();
				pageNum = 0;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up advances the page first. requestData then refuses a page past
				// totalPageNum, and a failed request steps pageNum back so the next pull retries
				// the same page. Example: with totalPageNum 3 and pageNum 2, pageNum becomes 3 and
				// only the end-of-list toast appears.
				pageNum ++;
				requestData();
			}
    	    		
    	});
    }
    
    private void upDateViewByMode(){
    	// Only the title, the top-right icon and the write link change here; filmMode and any
    	// unlisted mode keep the layout's defaults. Goods mode hides the write link, and
    	// go2WriteComment has no goods action either.
    	switch (currentCommentMode) {
		case "shopMode":
			mTitle.setText(currentShopName);
			mTitle.getPaint().setFakeBoldText(true);
			mLogin.setImageResource(R.drawable.login);
			write.setVisibility(View.VISIBLE);
			break;
		case "hotelMode":
			mTitle.setText(R.string.hotel_evaluate);
			mTitle.getPaint().setFakeBoldText(true);
			mLogin.setImageResource(R.drawable.login);
			write.setVisibility(View.VISIBLE);
			break;
		case "goodsMode":
			mTitle.setText(R.string.comment_4_goods);
			mTitle.getPaint().setFakeBoldText(true);
			mLogin.setImageResource(R.drawable.login);
			write.setVisibility(View.GONE);
			break;
		case "filmMode":
			break;
		}
    }
    
    /**
     * 请求对应的数据
     * @param index 星等级索引 //5星到1星 划分为1到5 0表示不区分
     */
    private void showItem(int index){
    	setStarButton(index);
    	// The button is highlighted before the filter changes, and the filter must be set before
    	// requestData reads it. A new filter starts again from page 0.
    	currentStarFilterId = index;
    	pageNum = 0;
    	requestData();
    }
    
    private void setStarButton(int i){
	  // Resets all six buttons to the normal look and then highlights only the one at index i. An
	  // i outside 0 to 5 makes buttonList.get throw IndexOutOfBoundsException.
	  for(Button btn:buttonList){
    	  btn.setBackgroundResource(R.drawable.star_bg);
    	  btn.setTextColor(getResources().getColor(R.color.gray_9f));
      }
	  Log.i("tag","buttonList.get(i).getId()" + i);
	  buttonList.get(i).setBackgroundResource(R.drawable.star_press_bg);
	  buttonList.get(i).setTextColor(getResources().getColor(R.color.white));
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	// Star button ids map to showItem indices in buttonList order, so the all button sends
        	// 0 and the one-star button sends 5.
        	switch (v.getId()) {
					case R.id.back:
						finish();
						break;
					case R.id.all:
						//全部
						showItem(0);
						break;
					case R.id.five:
						//五星好评
						showItem(1);
						break;
					case R.id.four:
					//四星评价
						showItem(2);
						break;
					case R.id.three:
					//三星评价
						showItem(3);
						break;
					case R.id.two:
					//两星评价
						showItem(4);
						break;
					case R.id.one:
					//一星评价
						showItem(5);
						break;
					case R.id.comment_write:
						go2WriteComment();
						break;
					case R.id.icon:
					//登陆
						gotoLogin();
						break;
            }
        }
    };
    
    /**
     * Login and logout reported through BaseActivity change nothing on this screen; the write path
     * checks login state itself each time it is tapped.
     */
    @Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	/**
	 * 请求对应的数据
	 */
	private void requestData(){
		
		// totalPageNum 0 counts as unknown, so the first request always goes out. Once it is
		// known, valid pages run from 0 to totalPageNum-1. For totalPageNum 3, a pageNum of 3 only
		// shows the end-of-list toast and stops the refresh spinner.
		if( (pageNum >= totalPageNum) && (totalPageNum != 0) ){
			Toast.makeText(getBaseContext(), R.string.is_2_page_end, Toast.LENGTH_SHORT).show();		
			commentListView.onRefreshComplete();
		}
		else{
			// Both values go to the request builders as decimal strings; for example, page 2 with
			// the four-star filter sends "2" and "2".
			String PageId = String.valueOf(pageNum);
			String FilterId = String.valueOf(currentStarFilterId);
			
			switch (currentCommentMode) {
				case "shopMode":
					requestShopCommentData(PageId, FilterId);
					break;
				case "hotelMode":
					requestHotelCommentData(PageId, FilterId);
					break;
				case "goodsMode":
					requestGoodsCommentData(PageId, FilterId);
					break;
				// filmMode, like any mode not listed, sends no request.
				case "filmMode":
					break;
			}
		}
	
	}
	
	private ArrayList<CommentInfo> formatGoodsData(ArrayList<GoodsCommentInfo> inInfos){
		// Copies each goods comment into the shared CommentInfo row type that the adapter draws.
		// Goods comments carry no shop id, shop image or average price, so those fields stay null.
		// An empty input gives an empty list, and callers check the input list for null before
		// calling.
		ArrayList<CommentInfo> outInfos = new ArrayList<CommentInfo>();
		for(int i = 0; i < inInfos.size(); i++){
			GoodsCommentInfo tempInfo = inInfos.get(i);
			CommentInfo info = new CommentInfo();
			info.commentPersonName = tempInfo.commentPersonName;
			info.commentDate = tempInfo.commentDate;
			info.star = tempInfo.star;
			//商品评论无 人均消费 
			info.averagePrice = null;
			info.commentContent = tempInfo.commentContent;
			info.commentImgs = tempInfo.commentImgs;
			info.commentID = tempInfo.commentID;
			info.shopId = null;
			info.shopImgUrl = null;
			outInfos.add(info);
		}
		return outInfos;
	}
	
	private ArrayList<CommentInfo> formatShopData(ArrayList<ShopComment> inInfos){
		// Shop comments fill every CommentInfo field, including average price, shop id and shop
		// image.
		ArrayList<CommentInfo> outInfos = new ArrayList<CommentInfo>();
		for(int i = 0; i < inInfos.size(); i++){
			ShopComment tempInfo = inInfos.get(i);
			CommentInfo info = new CommentInfo();
			info.commentPersonName = tempInfo.commentPersonName;
			info.commentDate = tempInfo.commentDate;
			info.star = tempInfo.star;
			info.averagePrice = tempInfo.averagePrice;
			info.commentContent = tempInfo.commentContent;
			info.commentImgs = tempInfo.commentImgs;
			info.commentID = tempInfo.commentID;
			info.shopId = tempInfo.shopId;
			info.shopImgUrl = tempInfo.shopImgUrl;
			outInfos.add(info);
		}
		return outInfos;
	}
	
	private ArrayList<CommentInfo> formatHotelData(ArrayList<HotelCommentInfo> infos){
		// Hotel comments use their own field names (commentInfo, commentTime, commentImgUrls,
		// commentPerson) and carry no comment id, so commentID is null along with the shop-only
		// fields. This local list shadows the commentInfos field, which is left untouched here.
		ArrayList<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
		for( int i = 0; i < infos.size(); i++){
			CommentInfo info = new CommentInfo();
			HotelCommentInfo tempInfo = infos.get(i); 
			info.averagePrice = null;
			info.commentContent = tempInfo.commentInfo;
			info.commentDate = tempInfo.commentTime;
			info.commentID = null;
			info.commentImgs = tempInfo.commentImgUrls;
			info.commentPersonName = tempInfo.commentPerson;
			info.shopId = null;
			info.shopImgUrl = null;
			info.star = tempInfo.star;
			commentInfos.add(info);
		}
		return commentInfos;
	}
	
	private void go2WriteComment(){
		// When logged in, this opens the write screen for shop or hotel mode and does nothing for
		// goods or film mode. When logged out, it opens LoginActivity for a result, and
		// onActivityResult calls this method again on success.
		if (GreenlandApplication.getInstance().haveLogined()) {
			switch (currentCommentMode) {
			case "shopMode":
				go2FoodsShopEvaActivity();
				break;
			case "hotelMode":
				go2HotelEvaActivity();
				break;
			case "goodsMode":
				break;
			case "filmMode":
				break;
			}
		}
		else{
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			// The request code is the current pageNum, for example 0 on a fresh list or 2 after
			// two pull-ups; onActivityResult acts only if pageNum still has that value when the
			// result arrives.
			startActivityForResult(intent, pageNum);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers the result before onResume resets pageNum to 0, so pageNum here is
		// still the value used at launch unless a network callback changed it in between. After a
		// match, go2WriteComment checks login state again.
		if (requestCode == pageNum && resultCode == LOGINSUCCESS) {
			go2WriteComment();
		}
	}
	
	private void go2HotelEvaActivity(){
		// Passes the mode as commentWriteMode together with the hotel id; the hotel write screen
		// receives no shop name.
		Intent intent = new Intent();
		intent.setClass(this, HotelEvaluateActivity.class);
		intent.putExtra("commentWriteMode",currentCommentMode);
				
		intent.putExtra("hotelId",currentHotelId);
		startActivity(intent);
	}
	
	private void go2FoodsShopEvaActivity(){
		// Checks login a second time; when logged out it calls gotoLogin, the same action as
		// tapping the top-right icon.
		if (GreenlandApplication.getInstance().haveLogined()) {
			Intent intent = new Intent();
			intent.setClass(this, FoodsShopEvaluateActivity.class);
			intent.putExtra("commentWriteMode",currentCommentMode);
					
			intent.putExtra("shopId",currentShopId);
			intent.putExtra("shopName",currentShopName);
			startActivity(intent);
		}
		else{
			gotoLogin();
		}
	}
	
    
    /**
     * 刷新界面
     */
    private void refreshAllView(){
    	
		// Each label is built from a format string and the counter text as received; for example,
		// star5Counter "21" fills the five-star label's placeholder. A counter keeps its earlier
		// value when a response omits that category.
		allComment.setText(getString(R.string.all_star_s_string, starAllCounter));
    	fiveStarComment.setText(getString(R.string.star_5_s_string,star5Counter));
    	fourStarComment.setText(getString(R.string.star_4_s_string,star4Counter));
    	threeStarComment.setText(getString(R.string.star_3_s_string,star3Counter));
    	twoStarComment.setText(getString(R.string.star_2_s_string,star2Counter));
    	oneStarComment.setText(getString(R.string.star_1_s_string,star1Counter));
    	
    	// The choice uses pageNum at the moment the response is handled: page 0 replaces the
    	// adapter contents and any later page is added to them.
    	if( pageNum == 0 ){
    		adapter.setRefreshData(commentInfos);
    	}
    	else{
    		adapter.setAddData(commentInfos);
    	}
    	
    	adapter.notifyDataSetChanged();
    	
    }
    
    /**
     * 数据分析的通用方法
     * @param commentNum
     */
    protected void manageStarNum(ArrayList<CommentNum> commentNum){
    	// Matches each CommentNum by its star label against the resource label strings for all,
    	// five, four, three, two and one star, and stores its nums text in the matching counter.
    	// Labels that match none are ignored, and when a label repeats, the last entry wins. A
    	// null list makes size() throw NullPointerException.
    	for( int i = 0; i < commentNum.size(); i++){
    		CommentNum temp = commentNum.get(i);
    		// getText returns a CharSequence, and String.equals is true only when that object is a
    		// String with the same characters.
    		if( temp.star.equals(getResources().getText(R.string.all_star_string)) ){
    			starAllCounter = temp.nums;
    		}
    		else if( temp.star.equals(getResources().getText(R.string.star_5_string)) ){
    			star5Counter = temp.nums;
    		}
    		else if( temp.star.equals(getResources().getText(R.string.star_4_string)) ){
    			star4Counter = temp.nums;
    		}
    		else if( temp.star.equals(getResources().getText(R.string.star_3_string)) ){
    			star3Counter = temp.nums;
    		}
    		else if( temp.star.equals(getResources().getText(R.string.star_2_string)) ){
    			star2Counter = temp.nums;
    		}
    		else if( temp.star.equals(getResources().getText(R.string.star_1_string)) ){
    			star1Counter = temp.nums;
    		}
    	}
    }
    
    /**
     * 测试用数据描述
     */
    protected ShopCommentData setShopTestData(){
    	// Builds a fixed ShopCommentData without the network: totalPage "11", four comments that
    	// all use the same six bundled asset images, and counts for all six star categories with
    	// Chinese category labels. Each comment date is the current time when this method runs.
    	ShopCommentData tempData = new ShopCommentData();
    	tempData.totalPage = "11";
    	ArrayList<ShopComment> tempCommentList = new ArrayList<ShopComment>();
    	
		ShopComment info = new ShopComment();
		info.commentPersonName = "生月狂刀";
		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
		info.star = "4.5";
		info.averagePrice = "256";
		info.commentContent = "一口咬下去，油条那迷人的酥脆口感在口中慢慢扩散开来，在热油中使面皮极度膨胀的热腾腾的蒸汽，连同油条那质朴单纯的香味一起在口中翻腾，让人忍不住一口接一口的不断咬下去。在和面时经过不断揉搓已经完全和面粉融为一体的神秘香料，更是给油条留下了富有深度的多层次味觉，在体会过酥脆的面皮之后还能在味蕾上留下绵长的后味，这香料是？？？";
		info.commentImgs = new ArrayList<String>();
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		tempCommentList.add(info);
		
		info = new ShopComment();
		info.commentPersonName = "理智的吃货";
		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
		info.star = "4.5";
		info.averagePrice = "256";
		info.commentContent = "菠菜会有比较浓重的土腥味，而为了去除这种土腥味就需要用热水反复的白灼，但是白灼又会让菠菜失去原有的脆爽口感，所以这道清炒菠菜，要么牺牲口感，要么会有土腥味等等……这无与伦比的香气，在口中仿佛爆裂开来的清新香味占据着整个口腔，只有菠菜独有的微妙甘甜而没有半点土腥味。也没有用川菜浓郁的酱汁来修饰，仅仅是清炒，这是怎么做到的？而这清脆爽滑的绝妙口感，菠菜脆爽的茎和绵柔的叶子组合出一种具有深度的混合口感，交相呼应，完全保留了下来这到底是怎么做到的呢？";
		info.commentImgs = new ArrayList<String>();
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		tempCommentList.add(info);
		
		info = new ShopComment();
		info.commentPersonName = "生月狂刀";
		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
		info.star = "4.5";
		info.averagePrice = "256";
		info.commentContent = "一口咬下去，油条那迷人的酥脆口感在口中慢慢扩散开来，在热油中使面皮极度膨胀的热腾腾的蒸汽，连同油条那质朴单纯的香味一起在口中翻腾，让人忍不住一口接一口的不断咬下去。在和面时经过不断揉搓已经完全和面粉融为一体的神秘香料，更是给油条留下了富有深度的多层次味觉，在体会过酥脆的面皮之后还能在味蕾上留下绵长的后味，这香料是？？？";
		info.commentImgs = new ArrayList<String>();
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		tempCommentList.add(info);
		
		info = new ShopComment();
		info.commentPersonName = "理智的吃货";
		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
		info.star = "4.5";
		info.averagePrice = "2516";
		info.commentContent = "菠菜会有比较浓重的土腥味，而为了去除这种土腥味就需要用热水反复的白灼，但是白灼又会让菠菜失去原有的脆爽口感，所以这道清炒菠菜，要么牺牲口感，要么会有土腥味等等……这无与伦比的香气，在口中仿佛爆裂开来的清新香味占据着整个口腔，只有菠菜独有的微妙甘甜而没有半点土腥味。也没有用川菜浓郁的酱汁来修饰，仅仅是清炒，这是怎么做到的？而这清脆爽滑的绝妙口感，菠菜脆爽的茎和绵柔的叶子组合出一种具有深度的混合口感，交相呼应，完全保留了下来这到底是怎么做到的呢？";
		info.commentImgs = new ArrayList<String>();
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
		tempCommentList.add(info);
				
		tempData.shopComment = tempCommentList;
						
		ArrayList<CommentNum> commentNumlist = new ArrayList<CommentNum>();
		
		CommentNum n = new CommentNum();
		n.nums = "1212";
		n.star = "全部";
		commentNumlist.add(n);
		
		n = new CommentNum();
		n.nums = "21";
		n.star = "五星";
		commentNumlist.add(n);
		
		n = new CommentNum();
		n.nums = "121";
		n.star = "四星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n = new CommentNum();
		n.nums = "909";
		n.star = "三星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n.nums = "31";
		n.star = "二星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n.nums = "11";
		n.star = "一星";
		commentNumlist.add(n);
    	
    	tempData.commentNum = commentNumlist;
    	return tempData;
    }
    
    //测试数据用于商品
    protected GoodsCommentData setGoodsTestData(){
    	// Builds fixed goods data in the same shape: totalPage "3", five comments that all share
    	// commentID "12121", and counts for all six star categories.
    	GoodsCommentData tempData = new GoodsCommentData();
    	tempData.totalPage = "3";
    	
    		ArrayList<GoodsCommentInfo> tempCommentList = new ArrayList<GoodsCommentInfo>();    		
    		GoodsCommentInfo info = new GoodsCommentInfo();
    		info.commentID = "12121";
    		info.commentPersonName = "一生爱错";
    		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
    		info.star = "4.5";
    		info.commentContent = "fdddd\u53d1\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d";    		
    		info.commentImgs = new ArrayList<String>();
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		tempCommentList.add(info);
    		
    		info = new GoodsCommentInfo();
    		info.commentID = "12121";
    		info.commentPersonName = "不曾爱过";
    		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
    		info.star = "4.5";
    		info.commentContent = "fdddd\u53d1\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d";    		
    		info.commentImgs = new ArrayList<String>();
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		tempCommentList.add(info);
    		
    		info = new GoodsCommentInfo();
    		info.commentID = "12121";
    		info.commentPersonName = "想爱不能";
    		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
    		info.star = "4.5";
    		info.commentContent = "fdddd\u53d1\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d";
    		info.commentImgs = new ArrayList<String>();
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		tempCommentList.add(info);
    		
    		info = new GoodsCommentInfo();
    		info.commentID = "12121";
    		info.commentPersonName = "爱与不爱";
    		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
    		info.star = "4.5";
    		info.commentContent = "fdddd\u53d1\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d";
    		info.commentImgs = new ArrayList<String>();
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		tempCommentList.add(info);
    		
    		info = new GoodsCommentInfo();
    		info.commentID = "12121";
    		info.commentPersonName = "一生所爱";
    		info.commentDate = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
    		info.star = "4.5";
    		info.commentContent = "fdddd\u53d1\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d\u53cd\u53cd\u590d\u590d";
    		info.commentImgs = new ArrayList<String>();
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center1.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center2.jpg");
    		info.commentImgs.add("assets://temp_shoppping_center3.jpg");
    		tempCommentList.add(info);
    		
    	tempData.goodsComment = tempCommentList;
    	
    	ArrayList<CommentNum> commentNumlist = new ArrayList<CommentNum>();
    	
    	CommentNum n = new CommentNum();
    	n.nums = "121212";
		n.star = "全部";
		commentNumlist.add(n);
		
		n = new CommentNum();
		n.nums = "211";
		n.star = "五星";
		commentNumlist.add(n);
		
		n = new CommentNum();
		n.nums = "11";
		n.star = "四星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n = new CommentNum();
		n.nums = "99";
		n.star = "三星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n.nums = "3";
		n.star = "二星";
		commentNumlist.add(n);
    	
    	n = new CommentNum();
		n.nums = "1";
		n.star = "一星";
		commentNumlist.add(n);
    	
    	tempData.commentNum = commentNumlist;
    	
    	return tempData;
    }
    
    /**
     * Repeats the steps of a successful shop response with fixed data, except that commentInfos is
     * appended to instead of cleared and totalPageNum is left unchanged.
     */
    private void setTestAction4Shop(){
    	shopCommentData = setShopTestData();
    	commentInfos.addAll(formatShopData(shopCommentData.shopComment));
    	manageStarNum(shopCommentData.commentNum);
    	refreshAllView();
    }
    
    /**
     * Goods counterpart of setTestAction4Shop, with the same differences from a real response.
     */
    private void setTestAction4Goods(){
    	goodsCommentData = setGoodsTestData();
    	commentInfos.addAll(formatGoodsData(goodsCommentData.goodsComment));
    	manageStarNum(goodsCommentData.commentNum);
    	refreshAllView();
    }
    
    /**
     * 根据酒店id获取评论的方法
     */
    private void requestHotelCommentData( String pageId, String filterId ){
    	   // The hotel request takes the listener first, then the hotel id, filter and page in
    	   // that order; the shop and goods requests take their ids before the listener.
    	   HotelCommentRequest request = new HotelCommentRequest(CommonCommentActivity.this, 
    		   new HotelCommentRequest.OnHotelCommentRequestListener() {
    	
    	@Override
    	public void onSuccess(HotelCommentAllInfo infos) {
    		// The refresh spinner is stopped first on every response, including one that the null
    		// check below discards.
    		commentListView.onRefreshComplete();
    		if( (infos != null) && (infos.infos != null) ){
    			// Like shop and goods responses, commentInfos holds only the page just received.
    			commentInfos.clear();
    			commentInfos.addAll(formatHotelData(infos.infos));
    			manageStarNum(infos.commentNum);
    			try {
    				// If totalPage is not a number, the previous totalPageNum is kept and the page
    				// is still shown. Example: totalPage "4" allows pages 0 to 3.
    				totalPageNum = Integer.valueOf(infos.totalPage);
    			} catch (NumberFormatException e) {
    				Log.w("tag", "invalid totalPage: " + infos.totalPage);
    			}
    			refreshAllView();
    		}
    	}
    	
    	@Override
    	public void onFail(String msg) {
    		commentListView.onRefreshComplete();
    		// Undoes the advance made by a pull-up so that the next pull retries this page; at
    		// page 0 there is nothing to undo.
    		if (pageNum > 0) pageNum--;
    		Toast.makeText(getApplicationContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
    	}
    	}, currentHotelId,filterId,pageId);

    	request.startRequest();
    	
    }
	
	/**
	 * 根据商家id获取评论的方法
	 */
	private void requestShopCommentData( String pageId, String filterId){
		
		// Fixed arguments for this screen: type is always "0" and sort is always null.
		String type = "0";
		String sort = null;
		
		FoodShopCommentListRequest request = new FoodShopCommentListRequest(CommonCommentActivity.this, 
			currentShopId, type, sort, filterId, pageId, new FoodShopCommentListRequest.OnFoodShopCommentListRequestListener() {
		
		@Override
		public void onSuccess(ShopCommentData inData) {
			commentListView.onRefreshComplete();
			if( (inData != null) && (inData.shopComment != null) ){
				// Kept as the latest shop response; later code reads only its comment list, its
				// counts and its totalPage.
				shopCommentData = inData;
				// commentInfos holds only this page; refreshAllView replaces or appends it. The star
				// counters and page count are taken from the latest response.
				commentInfos.clear();
				commentInfos.addAll(formatShopData(shopCommentData.shopComment));
		    	manageStarNum(shopCommentData.commentNum);
		    	try {
		    		totalPageNum = Integer.valueOf(shopCommentData.totalPage);
		    	} catch (NumberFormatException e) {
		    		Log.w("tag", "invalid totalPage: " + shopCommentData.totalPage);
		    	}
		    	refreshAllView();
			}
		}
		
		@Override
		public void onFail(String msg) {
			commentListView.onRefreshComplete();
			// Same rollback as in the hotel request: after a failed pull-up, pageNum is left on
			// the last page that loaded.
			if (pageNum > 0) pageNum--;
			Toast.makeText(getApplicationContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
		}
		});
		
		request.startRequest();
	}
	
	private void requestGoodsCommentData(String currentPageId, String currentFilterId){
    	
    	// Goods comments are requested with both the shop id and the goods id from the intent,
    	// plus the filter and page strings.
    	GoodsCommentDataRequest request = new GoodsCommentDataRequest(CommonCommentActivity.this, 
    			currentShopId, currentGoodsId, currentFilterId, currentPageId, new GoodsCommentDataRequest.OnGoodsCommentDataRequestListener() {
			
			@Override
			public void onSuccess(GoodsCommentData inData) {
				commentListView.onRefreshComplete();
    			// Unlike the shop and hotel callbacks, this one also requires totalPage to be
    			// non-null before any state changes.
    			if( (inData != null) && (inData.goodsComment != null) && (inData.totalPage != null) ){
    				goodsCommentData = inData;
    				commentInfos.clear();
    				commentInfos.addAll(formatGoodsData(goodsCommentData.goodsComment));
	    	    	manageStarNum(goodsCommentData.commentNum);
	    	    	totalPageNum = Integer.valueOf(goodsCommentData.totalPage);
	    	    	refreshAllView();
    			}
			}
			
			@Override
			public void onFail(String msg) {
				commentListView.onRefreshComplete();
				// Rolls back a pull-up advance and shows the network failure toast, as the other
				// two requests do.
				if (pageNum > 0) pageNum--;
				Toast.makeText(getApplicationContext(), R.string.net_fail_note, Toast.LENGTH_SHORT).show();
			}
			
		});
    	request.startRequest();
    }
	
}
