/*
 * Shows one row per purchased item on the order evaluation screen, where the user sets a 1–5 star
 * rating and writes a 5–140 character comment. Rating and text listeners write straight into the
 * ShoppingEvaluateInfo objects held in mInfos. The external submit button checks every item in
 * mInfos, then copies them into GoodsComment objects and sends them in one
 * ShoppingEvaluateSubmitRequest. setCinemaInfos, setOrderId and setStoreCheckType feed the data
 * that rendering and submission read, so they are called before the user can submit.
 */
package com.lanmetro.app.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.shopping.info.GoodsComment;
import com.lanmetro.app.shopping.info.ShoppingEvaluateInfo;
import com.lanmetro.netapi.shopping.ShoppingEvaluateSubmitRequest;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The list is owned by the adapter, but its entries are the caller's objects, so edits made
	 * through the row listeners are visible to whoever passed them in.
	 */
	private ArrayList<ShoppingEvaluateInfo> mInfos = new ArrayList<ShoppingEvaluateInfo>();
	private Button submit;
	/**
	 * Sent unchanged with the request, so it stays an empty string unless setStoreCheckType is
	 * called.
	 */
	private String storeCheckType = "";
	private String shopId;
	private String orderId;
	/**
	 * Reused buffer that requestSubmit clears and refills on every submission.
	 */
	private List<GoodsComment> goodsCommentInfos = new ArrayList<GoodsComment>();

	/**
	 * The submit button lives outside the list; each row bind replaces its click listener, which
	 * always checks the whole of mInfos.
	 */
	public ShoppingEvaluateAdapter(Context context, Button submit) {
		this.mContext = context;
		this.submit = submit;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convetView, ViewGroup parent) {
		CinemaHolder holder = null;

		if (convetView == null) {
			holder = new CinemaHolder();

			convetView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_shopping_evaluate_item, null);
			holder.shopping_item_rl = (LinearLayout) convetView
					.findViewById(R.id.shopping_item_rl);
			holder.img_shopping = (ImageView) convetView
					.findViewById(R.id.img_shopping);
			holder.name = (TextView) convetView.findViewById(R.id.name);
			holder.price = (TextView) convetView.findViewById(R.id.price);
			holder.ratingBar = (RatingBar) convetView
					.findViewById(R.id.ratingBar);
			holder.editNotice = (TextView) convetView
					.findViewById(R.id.editNotice);
			holder.evaText = (TextView) convetView.findViewById(R.id.evaText);
			holder.context = (TextView) convetView.findViewById(R.id.context);
			convetView.setTag(holder);

		} else {
			holder = (CinemaHolder) convetView.getTag();
		}

		// Filling comes before binding because fillDataToView detaches the recycled view's old
		// listeners, so setting its rating and text cannot write into the previous row's item.
		ShoppingEvaluateInfo info = mInfos.get(position);
		fillDataToView(holder, info);
		bindEvent(holder, info);
		// 绑定所需要的内容

		return convetView;
	}

	/** 设置商品评价的各个商品的信息 */
	public void setCinemaInfos(ArrayList<ShoppingEvaluateInfo> cinemaInfos) {
		// Does not call notifyDataSetChanged; the caller must refresh the list itself.
		mInfos.clear();
		mInfos.addAll(cinemaInfos);
	}

	public void setStoreCheckType(String storeCheckType) {
		this.storeCheckType = storeCheckType;
	}

	public void setOrderId(String shopId, String orderId) {
		this.shopId = shopId;
		this.orderId = orderId;
	}

	private void fillDataToView(CinemaHolder holder, ShoppingEvaluateInfo info) {

		holder.img_shopping
				.setBackgroundResource(R.drawable.test_shopping_main_recommand_brand_4);
		
		holder.name.setText(info.name);

		// Cleared first so that setRating does not fire setText and notifyDataSetChanged for a
		// value that is only being displayed.
		holder.ratingBar.setOnRatingBarChangeListener(null);
		// A missing or empty star shows zero stars; a non-numeric star makes Float.parseFloat
		// throw NumberFormatException.
		holder.ratingBar.setRating(info.star == null || info.star.isEmpty() ? 0f : Float.parseFloat(info.star));
		if (holder.contextWatcher != null) {
			// Removing the watcher before setText stops the displayed text from being written back
			// into an item.
			holder.context.removeTextChangedListener(holder.contextWatcher);
			holder.contextWatcher = null;
		}
		holder.context.setText(info.content);

		if (info.star != null && !info.star.isEmpty()) {
			holder.evaText.setVisibility(View.VISIBLE);
			if (info.star.equals("1")) {
				String goodsStar = mContext.getResources().getString(R.string.worse);
				holder.evaText.setText(goodsStar);
			} else if (info.star.equals("2")) {
				String goodsStar = mContext.getResources().getString(R.string.bad);
				holder.evaText.setText(goodsStar);
			} else if (info.star.equals("3")) {
				String goodsStar = mContext.getResources().getString(R.string.good);
				holder.evaText.setText(goodsStar);
			} else if (info.star.equals("4")) {
				String goodsStar = mContext.getResources().getString(R.string.better);
				holder.evaText.setText(goodsStar);
			} else if (info.star.equals("5")) {
				String goodsStar = mContext.getResources().getString(R.string.best);
				holder.evaText.setText(goodsStar);
			}
		} else {
			// INVISIBLE rather than GONE keeps the row layout the same size whether or not a
			// rating exists.
			holder.evaText.setVisibility(View.INVISIBLE);
		}

		TextStyleFormatUtil.formatPriceStyle(holder.price, info.price);
	}

	private void bindEvent(final CinemaHolder holder,
			final ShoppingEvaluateInfo info) {

		holder.ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingbar,
							float rating, boolean fromUser) {
						switch (ratingbar.getId()) {

						case R.id.ratingBar:
							// The rating is turned into a star string and the list redraws, which
							// updates the level label through fillDataToView.
							setText(rating, info);
							break;
						}
					}
				});

		holder.contextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Stored before the length checks. Pasting 150 characters stores them, then the
				// truncating setText runs this method again with 140 characters, which replaces
				// the stored text and reaches the last branch showing 0 remaining.
				info.content = arg0.toString();

				if (arg0.toString().length() < 5) {
					holder.editNotice.setText("至少输入5个字");
				} else if (arg0.toString().length() > 140) {
                    holder.editNotice.setText("还可输入0个字");
					// 超过140字时截断
					holder.context.setText(arg0.toString().substring(0, 140));

				} else {
					// For example, 100 typed characters show 40 remaining.
					holder.editNotice.setText("还可输入"
							+ (140 - arg0.toString().length()) + "个字");
				}

			}
		};
		holder.context.addTextChangedListener(holder.contextWatcher);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isNotHasRate = false;
				boolean isTheContextLengthUnrule = false;

				// Stops at the first item that fails, and checks rating before length. If item 0
				// is rated but has 3 characters and item 1 is unrated, the length message is
				// shown.
				for (int j = 0; j < mInfos.size(); j++) {

					if (mInfos.get(j).star == null
							|| mInfos.get(j).star.isEmpty()) {

						isNotHasRate = true;

						break;

					} else if (mInfos.get(j).content == null
							|| mInfos.get(j).content.isEmpty()
							|| mInfos.get(j).content.length() < 5
							|| mInfos.get(j).content.length() > 140) {

						isTheContextLengthUnrule = true;

						break;
					}
				}

				if (isNotHasRate) {
					Toast.makeText(mContext, "请对商品进行点评",
							Toast.LENGTH_LONG).show();
				} else if (isTheContextLengthUnrule) {
					Toast.makeText(mContext, "评论字数要在5-140之间..",
							Toast.LENGTH_LONG).show();
				} else {
					requestSubmit();
				}

			}
		});

	}

	private void requestSubmit() {

		// A user who is not logged in is sent to the login screen, nothing is sent, and they must
		// tap submit again.
		if (!GreenlandApplication.getInstance().haveLogined()) {
			gotoLogin();
			return;
		}

		String mToken = GreenlandApplication.getInstance().getUserInfo().token;
		goodsCommentInfos.clear();
		for (ShoppingEvaluateInfo item : mInfos) {
			GoodsComment mGoodsComment = new GoodsComment();
			mGoodsComment.goodsId = item.id;
			mGoodsComment.commentStar = item.star;
			mGoodsComment.commentContent = item.content;
			goodsCommentInfos.add(mGoodsComment);
		}

		// mContext must be an Activity, or this cast throws ClassCastException.
		ShoppingEvaluateSubmitRequest request = new ShoppingEvaluateSubmitRequest(
				(Activity) mContext, mToken, shopId, orderId, storeCheckType,
				goodsCommentInfos,
				new ShoppingEvaluateSubmitRequest.OnCinemaDetailRequestResultListener() {

					@Override
					public void onSuccess(JsonElement result) {
						// Success and failure only show a toast; the screen stays open.
						Toast.makeText(mContext, R.string.submit_sucsess, Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(mContext, R.string.submit_erro, Toast.LENGTH_LONG)
								.show();
					}
				});

		request.startRequest();
	}

	private class CinemaHolder {

		public TextView context;
		public TextView evaText;// 显示点评的级别
		public TextView editNotice;// 显示点评时根据字数输入限制提示
		public LinearLayout shopping_item_rl;

		public TextView name;
		public TextView price;
		public RatingBar ratingBar;
		public ImageView img_shopping;
		/**
		 * Kept on the holder so the next bind can remove this exact watcher.
		 */
		public TextWatcher contextWatcher;

	}

	public void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivity.class);
		mContext.startActivity(intent);
	}

	private void setText(float rating, ShoppingEvaluateInfo info) {
		// Ranges close on the upper bound. A rating of 2.5 becomes "3" and 0 becomes "1", while a
		// value outside 0–5 leaves the star unchanged and skips the refresh.
		if ((rating >= 0f) && (rating <= 1f)) {

			info.star = "1";
			refreshListView();

		} else if ((rating > 1f) && (rating <= 2f)) {
			info.star = "2";
			refreshListView();

		} else if ((rating > 2f) && (rating <= 3f)) {
			info.star = "3";
			refreshListView();

		} else if ((rating > 3f) && (rating <= 4f)) {
			info.star = "4";
			refreshListView();

		} else if ((rating > 4f) && (rating <= 5f)) {
			info.star = "5";
			refreshListView();

		}
	}

	private void refreshListView() {
		notifyDataSetChanged();
	}

}
