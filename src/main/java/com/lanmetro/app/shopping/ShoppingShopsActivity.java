/*
 * Builds a shop listing page from locally filled data. initView fills infos through setTestData,
 * and addShopsItem then inflates one row per entry into a vertical container. Each row has a shop
 * name and three product images, prices and names. Product images open GoodsDetailActivity, and
 * the shop name opens ShopDetailActivity, both without extras. A hidden ListView of fixed menu
 * labels toggles open and shut from the "all shops" label, whose trailing arrow icon follows the
 * list's visibility.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.info.ShopsItemInfo;

import java.util.ArrayList;

public class ShoppingShopsActivity extends BaseActivity {
	private ImageView mBack,mCart;
	private TextView mTitle,allShops;
	private LinearLayout container;
	private ListView menuList;
	/**
	 * Shared by the back icon, the cart icon and the menu label, and dispatches on view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.shops_all:
				gotoShopsMenu();
				break;
			case R.id.icon:
				gotoShoppingCart();
				break;
			default:
				break;
			}
		}

	};
	private ArrayList<ShopsItemInfo> infos = new ArrayList<ShopsItemInfo>();
	/**
	 * Labels for the drop-down menu; index 0 is the label shown at start.
	 */
	private String[] menuArr = {"全部商铺","潮流女装","魅力男装","数码产品","生活家居","图书文娱"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_shops);
		findView();
		initView();
	}
	/**
	 * One instance serves every product image in every row, so all of them open the same screen
	 * with no goods id passed.
	 */
	private View.OnClickListener onShopsItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ShoppingShopsActivity.this, GoodsDetailActivity.class);
			startActivity(intent );
		}
		
	};
	/**
	 * Appends to the container without clearing it, so each call adds another full set of rows.
	 */
	private void addShopsItem(){
		int len = infos.size();
		for (int i = 0;i < len;i++){
			ShopsItemInfo info = infos.get(i);
			// Inflated with no parent, so each row is attached only by the addView call at the end
			// of the loop.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_shopping_shops_items, null);
			TextView name = (TextView) view.findViewById(R.id.shops_item_name);
			ImageView img_one = (ImageView) view.findViewById(R.id.shops_item_iamge_one);
			ImageView img_two = (ImageView) view.findViewById(R.id.shops_item_iamge_two);
			ImageView img_three = (ImageView) view.findViewById(R.id.shops_item_iamge_three);
			TextView price_one = (TextView) view.findViewById(R.id.shops_item_price_one);
			TextView price_two = (TextView) view.findViewById(R.id.shops_item_price_two);
			TextView price_three = (TextView) view.findViewById(R.id.shops_item_price_three);
			TextView name_one = (TextView) view.findViewById(R.id.shops_item_name_one);
			TextView name_two = (TextView) view.findViewById(R.id.shops_item_name_two);
			TextView name_three = (TextView) view.findViewById(R.id.shops_item_name_three);
			name.setText(info.name);
			price_one.setText(info.price_one);
			price_two.setText(info.price_two);
			price_three.setText(info.price_three);
			name_one.setText(info.name_one);
			name_two.setText(info.name_two);
			name_three.setText(info.name_three);
			img_one.setImageDrawable(info.image_one);
			img_two.setImageDrawable(info.image_two);
			img_three.setImageDrawable(info.image_three);
			img_one.setOnClickListener(onShopsItemClickListener);
			img_two.setOnClickListener(onShopsItemClickListener);
			img_three.setOnClickListener(onShopsItemClickListener);
			name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ShoppingShopsActivity.this, ShopDetailActivity.class);
					startActivity(intent );
				}
			});
			container.addView(view);
		}
	}
	/**
	 * Must run before initView, which sets text and listeners on these views.
	 */
	private void findView(){
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		mCart = (ImageView) findViewById(R.id.icon);
		allShops = (TextView) findViewById(R.id.shops_all);
		container = (LinearLayout) findViewById(R.id.shops_container);
		menuList = (ListView) findViewById(R.id.shops_menu_list);
	}
	private void gotoShoppingCart(){
		Intent intent = new Intent();
		intent.setClass(this, ShoppingCartActivity.class);
		startActivity(intent);
	}
	/**
	 * isShown is true only while the list and all its ancestors are visible. INVISIBLE hides the
	 * list but keeps its layout space.
	 */
	private void gotoShopsMenu(){
		Drawable drawable = null;
		if (menuList.isShown()){
			menuList.setVisibility(View.INVISIBLE);
			drawable = getResources().getDrawable(R.drawable.slide_ticket_expand_off);
		}else{
			menuList.setVisibility(View.VISIBLE);
			drawable = getResources().getDrawable(R.drawable.slide_ticket_expand_on);
		}
		// setCompoundDrawables uses the drawable's current bounds, so without them the icon would
		// not be drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		allShops.setCompoundDrawables(null,null, drawable,null);
	}
	private void initView(){
		mTitle.setText(R.string.shopping_shops_all);
		mTitle.getPaint().setFakeBoldText(true);
		mBack.setImageResource(R.drawable.back);
		mCart.setImageResource(R.drawable.shopping_cart);
		allShops.setText(menuArr[0]);
		mBack.setOnClickListener(clickListener);
		mCart.setOnClickListener(clickListener);
		allShops.setOnClickListener(clickListener);
		// Shows the menuArr labels in order, so a click position maps directly to a menuArr index.
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(this, R.layout.coppon_more_menu_list_item, menuArr);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping position 2 shows menuArr[2] on the label, then the toggle hides
				// the list again.
				allShops.setText(menuArr[position]);
				gotoShopsMenu();
			}
			
		});
		// The data must be in infos before addShopsItem reads its size.
		setTestData();
		addShopsItem();
	}
	private void setTestData(){
		ShopsItemInfo info = new ShopsItemInfo();
		// Fills six entries with identical names, images and prices.
		for (int i = 0;i < 6;i++){
			info.name = "心动女装绿地旗舰店";
			info.image_one = this.getResources().getDrawable(R.drawable.test_goods_1);
			info.image_two = this.getResources().getDrawable(R.drawable.test_goods_2);
			info.image_three = this.getResources().getDrawable(R.drawable.test_goods_3);
			info.name_one = "少女连衣裙飘逸气质女装";
			info.name_two = "少女连衣裙飘逸气质女装";
			info.name_three = "少女连衣裙飘逸气质女装";
			info.price_one = "\uffe5399";
			info.price_two = "\uffe5399";
			info.price_three = "\uffe5399";
			infos.add(info);
		}
	}
	private void requestData(){}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
