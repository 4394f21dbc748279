/*
 * Builds a review screen for an order's goods. The caller passes shop and order details plus a
 * parcelable GoodsInfo list under "goodslist", and each item becomes a ShoppingEvaluateInfo row in
 * a ShoppingEvaluateAdapter. onCreate's order matters: extras are read first, then views are found
 * and the adapter is created, and only then are rows added, because showView uses both. A
 * good/mid/bad radio group sets a store rating string that is pushed into the adapter, starting as
 * good. After filling, the ListView is resized to the full height of its rows.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.app.shopping.adapter.ShoppingEvaluateAdapter;
import com.lanmetro.app.shopping.info.ShoppingEvaluateInfo;
import com.lanmetro.app.user.trading.info.GoodsInfo;

import java.util.ArrayList;

public class ShoppingEvaluateActivity extends BaseActivity {
	private ListView shopping_lv;
    private EditText comment;
    private ImageView back;
    private ImageView img_store;
    private TextView editNotice;
    private TextView environment;
    private TextView toast;
    private TextView service;
    private TextView allEva;
    private RatingBar envirRating;
	private RatingBar toastRating;
	private RatingBar serviceRating;
	private RatingBar allEvaRating;
	private TextView title;
	private TextView price;
	private TextView name;
	private TextView evaText;
	private TextView enviroText;
	private TextView toastText;
	private TextView serviceText;
    private Button writeBtn;
    private TextView title_right_btn;
    private String movieId;
    private String movieName;
    private TextWatcher mTextWatcher;
    private PhotoOptionDialog dialog;
    private String token;
    private String id;
    private RadioButton rbResult,rbLogs,rbData;
	private RadioGroup rgAchievementBar;
    private ArrayList<ShoppingEvaluateInfo> mShoppingEvaluateList = new ArrayList<>();
    private ShoppingEvaluateAdapter mShoppingEvaluateAdapter;
    /**
     * Holds the localised rating text itself, not a code, and is what the adapter receives through
     * setStoreCheckType.
     */
    private String storeCheckType = "";
    private String shopId;
    private String shopName;
    private String shopImg;
	private String shopGoodRate;
	private String orderId;
	private ArrayList<GoodsInfo> goodsInfo;
    private Button submit;
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_evaluate);
		initData();
		findAllView();
		initAllView();
		setClickListener();
		// Runs last because it needs both the extras from initData and the adapter built in
		// initAllView.
		showView();
	}

	private void initData() {
		Intent intent = getIntent();
		// Without extras every shop and order field stays null, and showView falls back to the
		// fixed rows.
		if(intent!=null && intent.getExtras()!=null) {
			shopId = intent.getExtras().getString("shopId");
			shopName = intent.getExtras().getString("shopName");
			shopImg = intent.getExtras().getString("shopImg");
			shopGoodRate = intent.getExtras().getString("shopGoodRate");
			orderId = intent.getExtras().getString("orderId");
			goodsInfo = intent.getParcelableArrayListExtra("goodslist");
		}
	}

	private void showView() {
		// shopId and orderId are passed even when null, that is, when the intent had no extras.
		mShoppingEvaluateAdapter.setOrderId(shopId,orderId);
		if(goodsInfo!=null) {
			// Only id, title, image URL and price are carried from each GoodsInfo into its row.
			for (GoodsInfo item : goodsInfo) {
				ShoppingEvaluateInfo shoppingEvaluateBean = new ShoppingEvaluateInfo();
				shoppingEvaluateBean.id = item.id;
				shoppingEvaluateBean.name = item.title;
				shoppingEvaluateBean.imgUrl = item.imageUrl;
				shoppingEvaluateBean.price = item.price;
				mShoppingEvaluateList.add(shoppingEvaluateBean);
			}
			mShoppingEvaluateAdapter.setCinemaInfos(mShoppingEvaluateList);
			mShoppingEvaluateAdapter.notifyDataSetChanged();
			// The height is recalculated after the data change, because it depends on how many
			// rows the adapter now reports.
			setListViewHeightBasedOnChildren(shopping_lv);
		} else {
			setTestData();
		}
	}
	/**
	 * Adds three placeholder rows with empty image URLs and fixed prices 188, 288 and 388, then
	 * resizes the list the same way as the real data path.
	 */
	private void setTestData() {
		ShoppingEvaluateInfo shoppingEvaluateBean = new ShoppingEvaluateInfo();
		shoppingEvaluateBean.imgUrl = "";
		shoppingEvaluateBean.name = "商品***********1";
		shoppingEvaluateBean.price = "188";
		mShoppingEvaluateList.add(shoppingEvaluateBean);

		ShoppingEvaluateInfo shoppingEvaluateBean1 = new ShoppingEvaluateInfo();
		shoppingEvaluateBean1.imgUrl = "";
		shoppingEvaluateBean1.name = "商品***********2";
		shoppingEvaluateBean1.price = "288";
		mShoppingEvaluateList.add(shoppingEvaluateBean1);

		ShoppingEvaluateInfo shoppingEvaluateBean2 = new ShoppingEvaluateInfo();
		shoppingEvaluateBean2.imgUrl = "";
		shoppingEvaluateBean2.name = "商品***********3";
		shoppingEvaluateBean2.price = "388";
		mShoppingEvaluateList.add(shoppingEvaluateBean2);

		mShoppingEvaluateAdapter.setCinemaInfos(mShoppingEvaluateList);
		mShoppingEvaluateAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(shopping_lv);
	}

	private void setClickListener() {
		back.setOnClickListener(listener);
		rgAchievementBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio id maps to one rating string. An id matching none leaves the previous
				// value, which is still sent to the adapter.
				if(rbResult.getId()==checkedId) {
					storeCheckType = getResources().getString(R.string.evaluation_good);
				}
				else  if(rbLogs.getId()==checkedId) {
					storeCheckType = getResources().getString(R.string.evaluation_mid);
				}
				else  if(rbData.getId()==checkedId) {
					storeCheckType = getResources().getString(R.string.evaluation_bad);
				}
				mShoppingEvaluateAdapter.setStoreCheckType(storeCheckType);
			}
		});
	}
	private void findAllView() {
		img_store = (ImageView) findViewById(R.id.img_store);
		name = (TextView) findViewById(R.id.name);
		writeBtn = (Button) findViewById(R.id.writeBtn);
		back = (ImageView) findViewById(R.id.back);
		price = (TextView) findViewById(R.id.price);
		title = (TextView) findViewById(R.id.title);
		shopping_lv = (ListView) findViewById(R.id.shopping_lv);
		rgAchievementBar = (RadioGroup) findViewById(R.id.rdg_option_group);
		rbResult = (RadioButton) findViewById(R.id.goodBtn);
		rbLogs = (RadioButton) findViewById(R.id.midBtn);
		rbData = (RadioButton) findViewById(R.id.badBtn);
	}
	private void initAllView() {
		title.setText(R.string.shopping_comment_title);
		title.getPaint().setFakeBoldText(true);
		// Starts as good and is pushed to the adapter right away, so the adapter has a value even
		// if the group is never touched.
		storeCheckType = getResources().getString(R.string.evaluation_good);
		mShoppingEvaluateAdapter = new ShoppingEvaluateAdapter(this,writeBtn);
		shopping_lv.setAdapter(mShoppingEvaluateAdapter);
		mShoppingEvaluateAdapter.setStoreCheckType(storeCheckType);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
			}
		}
	};


	//提交前校验输入
	private void gotoSubmit() {
		// A zero overall rating is reported first. Otherwise a comment shorter than 5 characters
		// is reported. When both checks pass the method returns without further action.
		if(allEvaRating.getRating() == 0) {
			Toast.makeText(this,R.string.complete_your_information,Toast.LENGTH_LONG).show();
		} else if(comment.getText().toString().length()<5) {
			Toast.makeText(this,R.string.input_min_number,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Lets the ListView show all its rows at full height by giving it a fixed height equal to
	 * their sum. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. With
	 * no rows, the divider term is minus one divider height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView makes the adapter build a fresh view for each row.
			// measure(0, 0) uses unspecified width and height, so each row reports its natural
			// height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
