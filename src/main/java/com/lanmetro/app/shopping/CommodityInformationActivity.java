/*
 * Shows a goods item's text description above a list of its detail images, both taken from the
 * launching Intent. onCreate binds the views first, then reads the extras, then calls setData to
 * fill the title, the description and the image adapter, so both views and data must exist before
 * setData runs. The back arrow closes the screen, and the cart icon opens the shopping cart when
 * it is visible.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.CommodityAdapter;

import java.util.ArrayList;

/**
 * 商品信息展示界面
 * 
 */
public class CommodityInformationActivity extends BaseActivity {

	private ImageView mback;
	private TextView mtitle;
	private ImageView mCart;
	private ListView mlistview;
	private CommodityAdapter adapter;
	/**
	 * Stays false in this class, so setData hides the cart icon with INVISIBLE, which keeps its
	 * space in the title bar.
	 */
	private boolean needCardIcon = false;
	
	private String goodsContentData = "";
	private ArrayList<String> goodsImgsData = new ArrayList<String>();
	private TextView goodsContent;

	private void findAllViews() {
		mback = (ImageView) findViewById(R.id.back);
		mtitle = (TextView) findViewById(R.id.title);
		mtitle.getPaint().setFakeBoldText(true);
		mCart = (ImageView) findViewById(R.id.icon);
		goodsContent = (TextView) findViewById(R.id.good_text_content);
		mlistview = (ListView) findViewById(R.id.commodityList);
		mback.setOnClickListener(listerner);
		mCart.setOnClickListener(listerner);

	}

	private void setData() {
		mtitle.setText(R.string.goods_detail_info);
		mCart.setImageResource(R.drawable.shopping_cart);
		if(needCardIcon){
			mCart.setVisibility(View.VISIBLE);
		}else{
			mCart.setVisibility(View.INVISIBLE);
		}
		
		goodsContent.setText(goodsContentData);

		// getStringArrayListExtra returns null when the "goodsDetailImgs" extra is missing; the
		// list then gets no adapter and shows no images.
		if (goodsImgsData != null) {
			adapter = new CommodityAdapter(this,goodsImgsData);
			mlistview.setAdapter(adapter);
		}
	}

	private View.OnClickListener listerner = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			int id = arg0.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
				
			case R.id.icon:
				go2Cart();
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_commodity_information);
		findAllViews();
		getIntentData();
		setData();
	}

	private void getIntentData(){
		Intent intent = this.getIntent();
		goodsContentData = intent.getStringExtra("goodsDetailContent");
		goodsImgsData = intent.getStringArrayListExtra("goodsDetailImgs");
	}

	protected void go2Cart() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShoppingCartActivity.class);
		startActivity(intent);
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
}
