/*
 * Shows one purchase offer whose id and name arrive as intent extras, and lets the user pick
 * quantities of its goods. onCreate binds the views, fills titles and listeners, then asks the
 * server for the offer. The reply fills the description text and the goods adapter, and the list
 * is resized to fit every row. The apply button reads the quantities held by the adapter, turns
 * them into confirmation records, and passes them as JSON with the same id to
 * PurchaseConfirmActivity.
 */
package com.lanmetro.app.purchaseagent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.purchaseagent.adapter.PurchaseGoodsAdapter;
import com.lanmetro.app.purchaseagent.info.PurchaseConfirmInfo;
import com.lanmetro.app.purchaseagent.info.PurchaseGoodInfo;
import com.lanmetro.netapi.purchase.PurchaseDetailInfo;
import com.lanmetro.netapi.purchase.PurchaseListDetailRequest;
import com.lanmetro.util.EmptyView;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;
import java.util.Map;

public class PurchaseDetailActivity extends BaseActivity {
	private ImageView mBack, mLogin;
	private TextView mTitle, mScanTitle, mIluTitle, mIllustration;
	private Button mApply;
	private ListView mList;
	private ImageView scanShow, iluShow;
	private LinearLayout illustration_title;

	private PurchaseGoodsAdapter adapter;
	
	/**
	 * Offer id from the "id" extra, read in initView; requestData and gotoPurchase both need it,
	 * so initView must run before either.
	 */
	private String id;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				PurchaseDetailActivity.this.finish();
				break;
			case R.id.icon:
				showMenu(v);
				break;
			default:
				// The apply button has no case of its own, so it lands in default and is matched
				// by reference.
				if (v == mApply) {
					gotoPurchase();
				}
				break;
			}
		}
	};
	
	private void showMenu(View v) {
		View vparent = (View) v.getParent();
		// showTitleMenu is handed a null list here, not an empty one.
		ArrayList<String> menu = null;
		showTitleMenu(vparent, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_detail);
		// The order matters: initView uses the fields findView sets, and requestData sends the id
		// initView reads.
		findView();
		initView();
		
		requestData();
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);
		illustration_title = (LinearLayout) findViewById(R.id.illustration_title);

		// The scan and illustration headers reuse the same middle_title and right_image ids, so
		// each is looked up inside its own container to get two distinct views.
		mScanTitle = (TextView) findViewById(R.id.scan_title).findViewById(
				R.id.middle_title);
		scanShow = (ImageView) findViewById(R.id.scan_title).findViewById(
				R.id.right_image);
		scanShow.setVisibility(View.GONE);
		mList = (ListView) findViewById(R.id.scan_list);
		EmptyView.showListViewEmptyView(this, mList);

		mIluTitle = (TextView) findViewById(R.id.illustration_title)
				.findViewById(R.id.middle_title);
		iluShow = (ImageView) findViewById(R.id.illustration_title).findViewById(
				R.id.right_image);
		iluShow.setVisibility(View.GONE);
		mIllustration = (TextView) findViewById(R.id.illustration);

		mApply = (Button) findViewById(R.id.apply_purchase);
	}
	
	private void gotoPurchase() {
		// An empty map leaves notSelect true, so the toast shows; one entry whose count string is
		// not "0" is enough to go on.
		Map<PurchaseGoodInfo, String> selectNums = adapter.getSelectNums();
		boolean notSelect = true;
		for(PurchaseGoodInfo info : selectNums.keySet()) {
			if(!selectNums.get(info).equals("0")) {
				notSelect = false;
				break;
			}
		}
		if(notSelect) {
			Toast.makeText(this, R.string.have_not_select_purchase, Toast.LENGTH_SHORT).show();
		} else {
			// formatMap converts every entry, including those still at "0".
			ArrayList<PurchaseConfirmInfo> infos = formatMap(selectNums);
			Gson gson = new Gson();
			String jsonNums = gson.toJson(infos);
			
			Intent intent = new Intent();
			intent.setClass(this, PurchaseConfirmActivity.class);
			intent.putExtra("select", jsonNums);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}
	
	/**
	 * Builds one confirmation record per map entry, copying name, price and id and computing the
	 * line total; the count must parse as an int and the price as a float, or valueOf throws
	 * NumberFormatException.
	 */
	private ArrayList<PurchaseConfirmInfo> formatMap(Map<PurchaseGoodInfo, String> selectNums) {
		ArrayList<PurchaseConfirmInfo> infos = new ArrayList<PurchaseConfirmInfo>();
		for(PurchaseGoodInfo info : selectNums.keySet()) {
			PurchaseConfirmInfo confirmInfo = new PurchaseConfirmInfo();
			confirmInfo.goodsName = info.name;
			confirmInfo.goodsNum = selectNums.get(info);
			confirmInfo.goodsPrice = info.price;
			// The total is a float turned to text, so a count of "2" at price "899" gives 2 ×
			// 899.0 = "1798.0".
			confirmInfo.goodsSum = Integer.valueOf(confirmInfo.goodsNum) * Float.valueOf(confirmInfo.goodsPrice) + "";
			confirmInfo.goodsId = info.id;
			infos.add(confirmInfo);
		}
		return infos;
	}

	private void initView() {
		// PurchaseMainActivity puts both extras here from the tapped row of its list.
		id = getIntent().getStringExtra("id");
		mTitle.setText(getIntent().getStringExtra("name"));
		mTitle.getPaint().setFakeBoldText(true);
		// The header icon shows the logged-in user's avatar; loginSuccess repeats this and
		// logoutSuccess swaps in the login drawable.
		ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);

		mScanTitle.setText(R.string.purchase_goods_scan);
		mIluTitle.setText(R.string.purchase_detail_illustration);

		adapter = new PurchaseGoodsAdapter(this);
		mList.setAdapter(adapter);
		
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		mApply.setOnClickListener(clickListener);
	}

	@Override
	public void loginSuccess() {
		ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
	}

	@Override
	public void logoutSuccess() {
		mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
	}
	
	// Sample goods
	public void setTextData() {
		ArrayList<PurchaseGoodInfo> mInfos = new ArrayList<PurchaseGoodInfo>();
		PurchaseGoodInfo info = new PurchaseGoodInfo();
		info.id = "1";
		info.brand = "品牌";
		info.name = "代购物品名";
		info.price = "899";
		info.specifications = "新用户首单减17";
		mInfos.add(info);
		
		info = new PurchaseGoodInfo();
		info.id = "2";
		info.brand = "品牌";
		info.name = "美团";
		info.price = "89";
		info.specifications = "新用户首单减17";
		mInfos.add(info);
		
		info = new PurchaseGoodInfo();
		info.id = "3";
		info.brand = "品牌";
		info.name = "美团";
		info.price = "129";
		info.specifications = "新用户首单减17";
		mInfos.add(info);
		adapter.setGoodInfo(mInfos);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sums the measured height of every row the adapter builds and writes it, plus the dividers,
	 * into the list's layout params; with no adapter nothing changes.
	 */
	public void setAdapterHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// One divider more than the row count is added: three rows of 100 px with 2 px
			// dividers give 300 + 2 × 4 = 308.
			params.height = totalHeight + listView.getDividerHeight()
					* (adapter.getCount() + 1);
			// The header is made focusable in touch mode first, because requestFocus does nothing
			// in touch mode for a view that is not.
			illustration_title.setFocusableInTouchMode(true);
			illustration_title.requestFocus();
		}
	}

	private void requestData() {
		PurchaseListDetailRequest request = new PurchaseListDetailRequest(this, id, new PurchaseListDetailRequest.OnPurchaseListDetailRequestResultListener() {
			@Override
			public void onSuccess(PurchaseDetailInfo info) {
				// A null reply changes nothing: the description, goods and list height stay as
				// they were.
				if(info != null) {
					mIllustration.setText(info.description);
					adapter.setGoodInfo(info.infos);
					adapter.notifyDataSetChanged();
					
					setAdapterHeight(mList);
				}
			}
			
			@Override
			public void onFail(String msg) {
				// On failure the list keeps its goods and is resized like a successful load.
				setAdapterHeight(mList);
				Log.e("request", "PurchaseListDetailRequest fail : " + msg);
			}
		});
		request.startRequest();
	}
}
