/*
 * Backs the shopping cart list, where each row shows one cart item and a shop header appears only
 * on the row that first showed that shop. Selection is kept in two places that every toggle
 * updates together: the item's chooseFlag and the position set mSelectedList. The select-all box,
 * total text and confirm button come from setMember, which must be called before any row is bound
 * because setListerner attaches listeners to them. In edit mode, confirm asks for confirmation,
 * calls the delete service, then removes the rows locally. Otherwise it copies the checked items
 * into viewInfos and opens the order submit screen.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.shopping.ShopDetailActivity;
import com.lanmetro.app.shopping.ShoppingOrderSubmitActivity;
import com.lanmetro.app.shopping.info.GoodsCommonInfo;
import com.lanmetro.app.shopping.info.ShoppingCartInfo;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.collect.info.CollectBaseRequestInfo;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.shopping.DeledeShoppingCartGoodsRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.NetwrokStatusUtil;
import com.lanmetro.util.dialog.SureCancelDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 购物车-主界面adapter
 */
public class ShoppingCartAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * The select-all checkbox from setMember; every toggle sets it checked only when all items are
	 * selected.
	 */
	private CheckBox mCheck;
	/**
	 * Last total computed by UpdateTotalCost2; goCheck sends this cached value as the order cost.
	 */
	private double mCost;;
	/**
	 * Told how many items were deleted after a successful delete request, so it must be set before
	 * deleting.
	 */
	private NumUpdateListener mListener;
	// 创建集合用来封装类对象储存数据
	private ArrayList<ShoppingCartInfo> infos = new ArrayList<ShoppingCartInfo>();
	private TextView mTotalCost;
	private LinearLayout mCheckLayout;
	private TextView mInfo;
	private TextView mBtnConfirm;
	private final String SUCCESS = "0";
	/**
	 * Set from outside; when true, confirm deletes instead of checking out, and plus/minus and
	 * shop navigation are disabled.
	 */
	public boolean isEdit;
	public static final String INTENT_KEY_4_FREIGHT = "goodsFreight";

	// 结算时传给订单提交页的商品
	public static ArrayList<GoodsCommonInfo> viewInfos = new ArrayList<GoodsCommonInfo>();
	// 选中条目的位置
	public Set<Integer> mSelectedList = new TreeSet<Integer>();

	/**
	 * Maps shopId to the goodsId of the row that first showed that shop's header, so only that row
	 * keeps the header when rows are rebound.
	 */
	private Map<String, String> groups = new HashMap<String, String>();// 根据该MAP判断是否该显示首项

	/**
	 * Caches the row's child views; stored as the row view's tag and read back by checkAll and
	 * unCheckAll.
	 */
	public class arrayHolder {
		public LinearLayout shopHeader;
		public TextView shopName;
		public ImageView commodityPic;
		public TextView commodityDetail;
		public TextView price;
		public TextView num;
		public ImageView check;
		public ImageView commodityPlus;
		public ImageView commodityMinus;
		public TextView type;
	}

	public void setNumUpdateListener(NumUpdateListener l) {
		mListener = l;
	}

	public ShoppingCartAdapter(Context context) {
		mcontext = context;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given and only inflates and looks up child views for new rows.
	 */
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final arrayHolder holder;
		if (convertView == null) {
			holder = new arrayHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.activity_shopping_cart_item, null);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.commodityPic = (ImageView) convertView
					.findViewById(R.id.commodityIcon);
			holder.commodityDetail = (TextView) convertView
					.findViewById(R.id.commodityDetail);
			holder.price = (TextView) convertView.findViewById(R.id.commodityPrice);// 商品价格
			holder.num = (TextView) convertView.findViewById(R.id.commodityNum);
			holder.check = (ImageView) convertView.findViewById(R.id.commodityCheck);
			holder.commodityPlus = (ImageView) convertView.findViewById(R.id.commodityPlus);// 增加
			holder.commodityMinus = (ImageView) convertView.findViewById(R.id.commodityMinus);// 减少
			holder.shopHeader = (LinearLayout) convertView.findViewById(R.id.shopHeader);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		}else{
			holder = (arrayHolder) convertView.getTag();
		}

		ShoppingCartInfo info = infos.get(position);

		// 数据
		holder.shopName.setText(info.shopName);
		holder.commodityDetail.setText(info.title);
		ImgCacheUtil.getInstance().setImage(holder.commodityPic, info.imgUrl);
		// The price string is inserted into the currency format resource; the num and price
		// strings are later parsed as numbers.
		holder.price.setText(mcontext.getResources().getString(R.string.rmb_price,info.price));
		holder.num.setText(info.num);
		holder.type.setText(info.selectedResult);

		// Example: row A (shop 1, goods 1) is bound first and stores 1→1, so it shows the header;
		// row B (shop 1, goods 2) finds goods 1 stored and hides it; A shows it again when
		// rebound.
		if(!groups.containsKey(info.shopId)){
			holder.shopHeader.setVisibility(View.VISIBLE);
			groups.put(info.shopId, info.goodsId);
		}else{
			if(groups.get(info.shopId).equals(info.goodsId)){
				holder.shopHeader.setVisibility(View.VISIBLE);
			}else{
				holder.shopHeader.setVisibility(View.GONE);
			}
		}

		// commodityCheck的显示问题
		if (info.chooseFlag) {
			holder.check.setImageResource(R.drawable.ischeck);
		} else {
			holder.check.setImageResource(R.drawable.nocheck);
		}
		// Listeners are recreated on every bind so they carry this row's position and holder.
		setListerner(holder, parent, position);
		return convertView;
	}

	// 条目及底部菜单的点击监听
	private class listerner implements View.OnClickListener {

		/**
		 * Captured at bind time; the bottom-bar cases use only parent, and the row cases use
		 * holder and position.
		 */
		arrayHolder holder;
		ViewGroup parent;
		int position;

		public listerner(arrayHolder holder, ViewGroup parent, int position) {
			this.holder = holder;
			this.parent = parent;
			this.position = position;
		}

		// 点击全选的操作
		public void getAllCheck(arrayHolder holder, ViewGroup parent) {
			if (!mCheck.isChecked()) {
				mCheck.setChecked(true);
				checkAll(parent);
			} else {
				mCheck.setChecked(false);
				unCheckAll(parent);
			}
			UpdateTotalCost2();

		}

		// 点击选择框的操作
		public void getCheckEd() {
			for (int j = 0; j < infos.size(); j++) {
				ShoppingCartInfo tempbean = infos.get(j);
				// 如果点击的那一条==j
				if (j == position) {
					if (tempbean.chooseFlag) {
						// flag标志符为true,将这个对象的标志变为false
						// 从选中集合中移除点击的那一条
						mSelectedList.remove(position);
						// 将tempbean.flag的标志设置为false
						tempbean.chooseFlag = false;
					} else {
						// flag的标志符为false,将这个对象标志变为true
						tempbean.chooseFlag = true;
						// 将点击的那一条.add(position)到数组里面
						mSelectedList.add(position);
					}
				}
			}
			// 如果集合中item的总个数等于数据源的个数
			if (mSelectedList.size() == infos.size()) {
				// 将全选的标志符设置为true
				mCheck.setChecked(true);
			} else {
				// 否则设置为false
				mCheck.setChecked(false);
			}
			// 计算总的合计价格
			UpdateTotalCost2();
			// 刷新列表
			notifyDataSetChanged();
		}

		// 减少的操作
		public void getMinus(arrayHolder holder) {
			// Reads the count shown in the row, not the model; a non-numeric value throws
			// NumberFormatException. The count never drops below 1, so pressing minus at 1 does
			// nothing.
			int num = Integer.parseInt(holder.num.getText().toString());
			if (num != 1) {
				num--;
				holder.num.setText(String.valueOf(num));
				// 更新数据源里对应条目的数量
				infos.get(position).num = num + "";
				UpdateTotalCost2();
			}

		}

		// 增加的操作
		protected void getPlus(arrayHolder holder) {
			// No upper limit; the new count is written to both the row and the item before the
			// total is recomputed.
			int num = Integer.parseInt(holder.num.getText().toString());
			num++;
			holder.num.setText(String.valueOf(num));
			// 更新数据源里对应条目的数量
			infos.get(position).num = num + "";
			UpdateTotalCost2();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bottom_menu_check_layout:
				// 点击全选的操作
				getAllCheck(holder, parent);
				break;
			// The same button deletes in edit mode and checks out otherwise; with nothing
			// selected, both modes only show a toast.
			case R.id.bottom_menu_btn:
				if (isEdit) {
					if(mSelectedList.size()!=0){
						showConfirmDialog(mSelectedList.size(),parent);
					}else{
						Toast.makeText(mcontext, mcontext.getResources().getString(R.string.no_collect_selected), Toast.LENGTH_SHORT).show();
					}
				} else {
					if (mSelectedList.size() != 0) {
						goCheck();
					} else {
						Toast.makeText(mcontext, mcontext.getResources().getString(R.string.no_collect_selected), Toast.LENGTH_SHORT).show();
					}
				}
				break;
				// 当点击图片的时候的操作
			case R.id.icon:
				getAllCheck(holder, parent);
				break;
			case R.id.commodityCheck:
				getCheckEd();
				break;
				// 减少的操作
			case R.id.commodityMinus:
				if(!isEdit){
					getMinus(holder);
				}
				break;
				// 增加的操作
			case R.id.commodityPlus:
				if(!isEdit){
					getPlus(holder);
				}
				break;
			case R.id.shopHeader:
				// Opens the shop's detail screen with its shopId; in edit mode it only asks the
				// user to finish editing first.
				if (!isEdit) {
					Intent intent = new Intent();
					intent.setClass(mcontext, ShopDetailActivity.class);
					String shopId = infos.get(position).shopId;
					intent.putExtra("shopId", shopId);
					mcontext.startActivity(intent);
				} else {
					Toast.makeText(mcontext, mcontext.getResources().getString(R.string.click_complete),
							Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
			}
		}

	}

	public void setMember(LinearLayout checkLayout, CheckBox check,
			TextView totalCost,TextView tvInfo,TextView btnConfirm) {
		mCheckLayout = checkLayout;
		mCheck = check;
		mTotalCost = totalCost;
		mInfo = tvInfo;
		mBtnConfirm = btnConfirm;
	}

	/**
	 * Replaces the items but leaves selection, groups and the total unchanged; the caller must
	 * refresh the list.
	 */
	public void setList(List<ShoppingCartInfo> information) {
		infos.clear();
		infos.addAll(information);
	}

	public void addList(List<ShoppingCartInfo> information) {
		infos.addAll(information);
	}

	/**
	 * The bottom-bar views get one shared listener, replaced on each bind; only its parent matters
	 * for their clicks.
	 */
	private void setListerner(arrayHolder holder, ViewGroup parent, int position) {
		holder.check.setOnClickListener(new listerner(holder, parent, position));
		holder.commodityPlus.setOnClickListener(new listerner(holder, parent,
				position));
		holder.commodityMinus.setOnClickListener(new listerner(holder, parent,
				position));
		mCheckLayout
		.setOnClickListener(new listerner(holder, parent, position));
		mBtnConfirm.setOnClickListener(new listerner(holder, parent, position));
		holder.shopHeader.setOnClickListener(new listerner(holder, parent, position));
	}

	/**
	 * Sets the icons on the parent's children from index 1 to count minus 2 directly, then marks
	 * every item and fills the set with positions 0 to n−1.
	 */
	private void checkAll(ViewGroup parent) {
		for (int i = 1; i < parent.getChildCount()-1; i++) {
			View v = parent.getChildAt(i);
			arrayHolder holder = (arrayHolder) v.getTag();
			holder.check.setImageResource(R.drawable.ischeck);
		}
		mSelectedList.clear();
		// 设置选中的标志符为true
		for (int i = 0; i < infos.size(); i++) {
			infos.get(i).chooseFlag = true;
			mSelectedList.add(i);
		}
	}

	/**
	 * Mirror of checkAll: clears icons, flags and the position set, leaving no selection.
	 */
	private void unCheckAll(ViewGroup parent) {
		for (int i = 1; i < parent.getChildCount()-1; i++) {
			View v = parent.getChildAt(i);
			arrayHolder holder = (arrayHolder) v.getTag();
			holder.check.setImageResource(R.drawable.nocheck);
		}
		for (int i = 0; i < infos.size(); i++) {
			infos.get(i).chooseFlag = false;
		}
		mSelectedList.clear();
	}

	/**
	 * Sums price × num over checked items. For example, price "12.5" with num "3" adds 37.5. A
	 * non-numeric price or num throws NumberFormatException. The sum is rounded to cents, so
	 * 3 × 79.90 shows 239.7, not the double's 239.70000000000002.
	 */
	private void UpdateTotalCost2() {
		mCost = 0.0;
		for (int j = 0; j < infos.size(); j++) {
			ShoppingCartInfo tempbean = infos.get(j);
			if (tempbean.chooseFlag) {
				double price = Double.parseDouble(tempbean.price);
				int num = Integer.parseInt(tempbean.num);
				mCost = mCost + num * price;
			}
		}
		mCost = Math.round(mCost * 100) / 100.0;
		Log.e("mCost", mCost+"");
		// Writes the total through the formatting helper using the total_cost string; mCost keeps
		// the rounded value for checkout.
		TextStyleFormatUtil.formatTotalCost(mTotalCost, mCost+"", R.string.total_cost);
	}

	/**
	 * size fills in the count shown in the delete message; the cancel button only closes the
	 * dialog.
	 */
	private void showConfirmDialog(int size, final ViewGroup parent) {
		SureCancelDialog dialog = new SureCancelDialog(mcontext);
		dialog.setTitle(mcontext.getResources().getString(R.string.dialog_title_warning));
		dialog.setInfo(mcontext.getResources().getString(R.string.dialog_info_delete,size+""));
		dialog.setCancelClickListener(null);
		dialog.setSureClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestDelete(parent);
			}
		});
		dialog.show();
	}
	
	/**
	 * Same toggle as a row checkbox click, for callers that have only a position.
	 */
	public void checkOneInEdit(int position){
		for (int j = 0; j < infos.size(); j++) {
			ShoppingCartInfo tempbean = infos.get(j);
			// 如果点击的那一条==j
			if (j == position) {
				if (tempbean.chooseFlag) {
					mSelectedList.remove(position);
					tempbean.chooseFlag = false;
				} else {
					tempbean.chooseFlag = true;
					mSelectedList.add(position);
				}
			}
		}
		if (mSelectedList.size() == infos.size()) {
			mCheck.setChecked(true);
		} else {
			mCheck.setChecked(false);
		}
		UpdateTotalCost2();
		notifyDataSetChanged();
	}
	
	private void requestDelete(final ViewGroup parent){
		// Offline shows a toast; logged out opens login; neither sends a request.
		if(!NetwrokStatusUtil.isConnect(mcontext)){
			Toast.makeText(mcontext, mcontext.getResources().getString(R.string.not_avilable_network), Toast.LENGTH_SHORT).show();
		}else{
			if(GreenlandApplication.getInstance().haveLogined()){
				String token = GreenlandApplication.getInstance().getUserInfo().token;
				ArrayList<String> ids = new ArrayList<String>();
				// The set is a TreeSet, so ids are sent in ascending row order. The context must
				// be a BaseActivity for the cast below.
				for (int pos : mSelectedList) {
					ids.add(infos.get(pos).id);
				}
				DeledeShoppingCartGoodsRequest request = new DeledeShoppingCartGoodsRequest((BaseActivity)mcontext, token, ids,
						new DeledeShoppingCartGoodsRequest.OnDeledeShoppingCartGoodsRequestListener() {
					
					@Override
					public void onSuccess(CollectBaseRequestInfo infos) {
						// The count is reported before local deletion because
						// deleteSelectedItemsLocal clears mSelectedList through unCheckAll.
						mListener.notifyDeleteNum(mSelectedList.size());
						deleteSelectedItemsLocal(parent);
						Toast.makeText(mcontext, mcontext.getResources().getString(R.string.collect_delete_success), Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFail(String msg) {
						Toast.makeText(mcontext, mcontext.getResources().getString(R.string.collect_delete_fail), Toast.LENGTH_SHORT).show();
					}
				});
				request.startRequest();
			}else{
				gotoLogin();
			}
		}
	}
	
	public void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(mcontext, LoginActivity.class);
		mcontext.startActivity(intent);
	}
	
	/**
	 * 结算操作
	 */
	protected void goCheck() {
		viewInfos.clear();
		Intent intent = new Intent(mcontext, ShoppingOrderSubmitActivity.class);
		String shopAddress = "";
		for (int j = 0; j < infos.size(); j++) {
			ShoppingCartInfo tempbean = infos.get(j);
			if (tempbean.chooseFlag) {
				GoodsCommonInfo mOrderInfo = new GoodsCommonInfo();
				mOrderInfo.id = tempbean.id;
				mOrderInfo.cartId = tempbean.cartId;
				mOrderInfo.goodsId = tempbean.goodsId;
				mOrderInfo.shopId = tempbean.shopId;
				mOrderInfo.shopAddress = tempbean.shopAddress;
				mOrderInfo.goodsSelectedInfoList = tempbean.goodsSelectedInfoList;
				mOrderInfo.goodsNum = tempbean.num;
				mOrderInfo.goodsPrice = tempbean.price;
				mOrderInfo.goodsFreight = tempbean.freight;
				mOrderInfo.goodName = tempbean.title;
				mOrderInfo.goodsImg = tempbean.imgUrl;
				mOrderInfo.goodsDetailSelectedResult = tempbean.selectedResult;
				// Ends up as the address of the last checked item.
				shopAddress = tempbean.shopAddress;
				viewInfos.add(mOrderInfo);
			}
		}
		
		
		
		/**此处传递数据！**/
		intent.putExtra("submitType", "0");
		// Uses the total from the most recent UpdateTotalCost2 call rather than recomputing it.
		intent.putExtra("orderAllCost", mCost + "");
		intent.putExtra("shopAddress", shopAddress);
		intent.putExtra(INTENT_KEY_4_FREIGHT , "XXXXXXX");
		mcontext.startActivity(intent);
	}
	
	/**删除被选中的条目数据**/
	private void deleteSelectedItemsLocal(final ViewGroup parent){
		/** 删除选中的条目数据 **/
		List<Integer> list = new ArrayList<Integer>();
		for (int pos : mSelectedList) {
			list.add(pos);
			MyUtil.logD(pos+"");
			// If this row's goodsId is the header row of any shop, the row's own shop entry is
			// dropped so the next bind picks a new header row.
			if(groups.containsValue(infos.get(pos).goodsId)){
				groups.remove(infos.get(pos).shopId);
			}
		}
		// Removes from the highest position down so earlier indices stay valid; with {1, 3}, index
		// 3 goes first, then 1. pos is an int, so remove(int) removes by index.
		for (int i = list.size() - 1; i >= 0; i--) {
			int pos = list.get(i);
			infos.remove(pos);
		}
		notifyDataSetChanged();
		// Clears flags and the set, so the total below is recomputed over no selection.
		unCheckAll(parent);
		mCheck.setChecked(false);
		UpdateTotalCost2();
	}
}
