/*
 * Builds the shopping home screen. onCreate inflates the layout, findAllViews looks up the
 * category tiles, header and ad carousel and sends every tap to one shared listener, and
 * requestData then fetches the home-page data. On success the ad entries are appended to
 * baseAdinfos and turned into image-only carousel pages by setAdData. A tap on a carousel page
 * looks up the same list by position to open that entry's web URL. The other handlers start the
 * search, cart, shops or category screens, passing category details as intent extras.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.info.ActivityAdInfo;
import com.lanmetro.app.shopping.info.ShoppingHomeInfo;
import com.lanmetro.netapi.shopping.ShoppingHomePageDataRequest;
import com.lanmetro.util.advertise.AdInfo;
import com.lanmetro.util.advertise.AdView;
import com.lanmetro.util.ui.activity.CommonWebViewActivity;

import java.util.ArrayList;

/**
 * 购物首页面
 */
public class ShoppingMainActivity extends BaseActivity {
	
	/**
	 * 广告功能按钮区
	 */
	private LinearLayout btnLadyDress;
	private LinearLayout btnSkinCare;
	private LinearLayout btnJewelry;
	private LinearLayout btn4Everyone;
	private LinearLayout btnPhone;
	private LinearLayout btn4Man;
	private LinearLayout btnWatchGlasses;
	private LinearLayout btnHomeAppliances;
	private LinearLayout btnVegetable;
	private LinearLayout btnSearch;
	
	/**
	 * 页头顶部
	 */
	private ImageView back;
	private TextView title;
	private ImageView cart;
	
	//广告图显示
	private AdView adView;
	
	private TextView sessionTitle;
	
	/**
	 * 广告载体对象
	 */
	private ArrayList<ActivityAdInfo> baseAdinfos = new ArrayList<ActivityAdInfo>();
	
	
	/**
	 * A single listener serves every clickable view on the page and dispatches on the view id; a
	 * view registered with an id that has no case here does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				ShoppingMainActivity.this.finish();
				
				break;
			case R.id.right_title:
				gotoShops();
				
				break;
			case R.id.btn_search_view:
				go2Search();
				
				break;
			case R.id.btn_lady_dress:
				// Each category tile passes its display title and the same code as both the
				// category id and the level id, and go2SessionActivity copies them into extras
				// unchanged.
				go2SessionActivity("潮流女装","00000000","00000000");
				break;
			case R.id.btn_skin_care:
				go2SessionActivity("彩妆护理","00000015","00000015");
				
				break;
			case R.id.btn_jewelry:
				go2SessionActivity("珠宝首饰","00000026","00000026");
				
				break;
			case R.id.btn_4_everyone:
				go2SessionActivity("男女鞋包","00000009","00000009");
				
				break;
			case R.id.btn_phone:
				go2SessionActivity("手机数码","00000019","00000019");
				
				break;
			case R.id.btn_4_man:
				go2SessionActivity("男人帮","00000004","00000004");
				
				break;
			case R.id.btn_watch_glasses:
				go2SessionActivity("腕表眼镜","00000034","00000034");
				
				break;
			case R.id.btn_home_appliances:
				go2SessionActivity("家电","00000033","00000033");
				break;
			case R.id.btn_vegetable:
				go2SessionActivity("食品果蔬","00000025","00000025");
				
				break;
			// The header's icon view is set to the cart image in findAllViews, so its id is what
			// stands for the cart button here.
			case R.id.icon:
				gotoCart();
				
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化控件并注册点击事件
	 */
	private void findAllViews() {
		btnLadyDress = (LinearLayout)this.findViewById(R.id.btn_lady_dress);
		btnSkinCare = (LinearLayout)this.findViewById(R.id.btn_skin_care);
		btnJewelry = (LinearLayout)this.findViewById(R.id.btn_jewelry);
		btn4Everyone = (LinearLayout)this.findViewById(R.id.btn_4_everyone);
		btnPhone = (LinearLayout)this.findViewById(R.id.btn_phone);
		btn4Man = (LinearLayout)this.findViewById(R.id.btn_4_man);
		btnWatchGlasses = (LinearLayout)this.findViewById(R.id.btn_watch_glasses);
		btnHomeAppliances = (LinearLayout)this.findViewById(R.id.btn_home_appliances);
		btnVegetable = (LinearLayout)this.findViewById(R.id.btn_vegetable);
		btnSearch = (LinearLayout)this.findViewById(R.id.btn_search_view);
		
		btnLadyDress.setOnClickListener(clickListener);
		btnSkinCare.setOnClickListener(clickListener);
		btnJewelry.setOnClickListener(clickListener);
		btn4Everyone.setOnClickListener(clickListener);
		btnPhone.setOnClickListener(clickListener);
		btn4Man.setOnClickListener(clickListener);
		btnWatchGlasses.setOnClickListener(clickListener);
		btnHomeAppliances.setOnClickListener(clickListener);
		btnVegetable.setOnClickListener(clickListener);
		btnSearch.setOnClickListener(clickListener);
		
		
		back = (ImageView)this.findViewById(R.id.back);
		
		title = (TextView)this.findViewById(R.id.title);
		cart = (ImageView)this.findViewById(R.id.icon);
		adView = (AdView)this.findViewById(R.id.ad_view);
		// Sets the carousel's style before its page-click listener is attached and before any data
		// arrives.
		adView.setAdViewType(AdView.AdViewType.INDICATOR_BOTTOM_CENTER_WITHOUT_TITLE);
		adView.setOnPageClickListener(new AdView.OnPageClickListener() {

			@Override
			public void onPageClick(int index) {
				// An empty list means the request has not returned or brought no ads, so taps are
				// ignored. Otherwise the page index is used directly as a list index, which holds
				// because setAdData builds pages in list order: with three entries, tapping page 2
				// opens baseAdinfos.get(2).webUrl.
				if(baseAdinfos.size() > 0){
					String url = baseAdinfos.get(index).webUrl;
					
					go2WebViewPage(url);
				}
			}
		});
		// The lookup is limited to the R.id.session subtree, so the section's own title view is
		// found even though the page header uses the same title id.
		sessionTitle = (TextView)this.findViewById(R.id.session).findViewById(R.id.title);
		
		back.setOnClickListener(clickListener);
		title.setText(R.string.shoppingMainTitle);
		title.getPaint().setFakeBoldText(true);
		cart.setImageResource(R.drawable.shopping_cart);
		cart.setOnClickListener(clickListener);
		sessionTitle.setText(R.string.shoppingSessionTitle);
	}

	
	/**
	 * 跳转到网页显示
	 */
	protected void go2WebViewPage(String webUrl) {
		Intent intent = new Intent();
		intent.setClass(this, CommonWebViewActivity.class);
		// The web screen gets the target page under the key "webUrl", and "actionName" is always
		// "default" from this page.
		intent.putExtra("actionName", "default");
		intent.putExtra("webUrl", webUrl);
		
		startActivity(intent);
	}

	/**
	 * 进入搜索页面
	 */
	protected void go2Search() {
		Intent intent = new Intent();
		intent.setClass(this, ShoppingSearchActivity.class);
		
		startActivity(intent);
	}

	/**
	 * 跳转到购物车页面
	 */
	protected void gotoCart() {
		Intent intent = new Intent();
		// The context only supplies the package for the component name; startActivity is still
		// called on this activity.
		intent.setClass(getApplicationContext(), ShoppingCartActivity.class);
		
		startActivity(intent);
	}

	/**
	 * 进入商铺页面
	 */
	protected void gotoShops() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShoppingShopsActivity.class);
		
		startActivity(intent);
	}

	/**
	 * 进入系列商品展示页面
	 */
	protected void go2SessionActivity(String categoryTitle,String categoryId,String levelId){
		Intent intent = new Intent();
		intent.setClass(this, ShoppingSessionActivity.class);
		
		intent.putExtra("categoryTitle", categoryTitle);
		intent.putExtra("categoryId", categoryId);
		// The level id travels under the key "categoryLevelId", not "levelId".
		intent.putExtra("categoryLevelId", levelId);
		
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_main);
		// findAllViews has to run before requestData, because the success callback calls
		// setAdData, which needs adView to be set already.
		findAllViews();
		
		requestData();
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}

	/**
	 * 请求网络数据
	 */
	private void requestData() {
		ShoppingHomePageDataRequest request = new ShoppingHomePageDataRequest(this,new ShoppingHomePageDataRequest.OnShoppingHomePageDataRequestListener() {
			
			@Override
			public void onSuccess(ShoppingHomeInfo inInfo) {
				if(inInfo != null){
					if(inInfo.shopPageAdInfos != null){
						// Ads are appended rather than replacing the list. If shopPageAdInfos is
						// null, setAdData still runs with whatever baseAdinfos already holds.
						baseAdinfos.addAll(inInfo.shopPageAdInfos);
					}
					
					setAdData(baseAdinfos);
				}
			}
			
			@Override
			public void onFail(String msg) {
				// On failure only a short toast is shown, and the carousel keeps whatever it had.
				Toast.makeText(getBaseContext(), R.string.submit_fail_note, Toast.LENGTH_SHORT).show();
			}
		});
		
		request.startRequest();
	}
	
	/**
	 * 用于广告显示示例
	 */
	protected void setTestData() {
		//============================这里开始添加广告参数
		ActivityAdInfo tempInfo = new ActivityAdInfo();
		// Three sample entries are appended and shown through the same setAdData path as server
		// data; nothing in this class calls this method.
		tempInfo.imgUrl = "assets://temp_shoppping_center1.jpg";
		tempInfo.webUrl = "http://news.sina.com.cn/";
		baseAdinfos.add(tempInfo);
		
		ActivityAdInfo tempInfo1 = new ActivityAdInfo();
		tempInfo1.imgUrl = "assets://temp_shoppping_center2.jpg";
		tempInfo1.webUrl = "http://www.firefoxchina.cn/?ntab";
		baseAdinfos.add(tempInfo1);
		
		ActivityAdInfo tempInfo2 = new ActivityAdInfo();
		tempInfo2.imgUrl = "assets://temp_shoppping_center3.jpg";
		tempInfo2.webUrl = "http://data.auto.sina.com.cn/#index";
		baseAdinfos.add(tempInfo2);
		
		setAdData(baseAdinfos);
	}
	
	/**
	 * 展示广告数据（滚动广告）
	 * @param recommendShoppingInfo
	 */
	private void setAdData(ArrayList<ActivityAdInfo> recommendShoppingInfo) {
		// Only the image URL is copied into each page. The web URL stays in baseAdinfos and is
		// looked up by page index when a page is tapped.
		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
		
		for(int i = 0; i < recommendShoppingInfo.size(); i++){
			AdInfo info = new AdInfo();
			info.imageUrl = recommendShoppingInfo.get(i).imgUrl;
			adInfos.add(info);
		}
		adView.setAdInfos(adInfos);
	}
}
