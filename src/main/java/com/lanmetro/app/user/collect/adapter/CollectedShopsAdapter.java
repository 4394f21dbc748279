/*
 * Backs a list of collected shops in which each row is a horizontal scroll view that slides open
 * to reveal a delete view, and tapping a row opens that shop's detail. A delete sends one shop id
 * with the user's token. Only on success is that shop removed locally and the listener told of one
 * deletion. A single open row is tracked in mCurrentScrollView, and autoHide closes it on any
 * touch.
 */
package com.lanmetro.app.user.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.ShopDetailActivity;
import com.lanmetro.app.user.collect.MyHorizontalScrollView;
import com.lanmetro.app.user.collect.info.ShopInfo;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.user.collect.DeleteCollectedShopsRequest;
import com.lanmetro.util.NetwrokStatusUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;

public class CollectedShopsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ShopInfo> mShopList = new ArrayList<ShopInfo>();
    /**
     * The row left slid open, or null; tapping content while it is set only closes it.
     */
    private HorizontalScrollView mCurrentScrollView;
    /**
     * Must be set before a delete succeeds, since the success callback calls it.
     */
    private NumUpdateListener mListener;
    private final String SUCCESS = "0";
    private final String FAIL = "1";

    public CollectedShopsAdapter(Context sontext) {
        mContext = sontext;
    }

    @Override
    public int getCount() {
        return mShopList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int currentPosition = position;
        final ShopInfo shopInfo = mShopList.get(currentPosition);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_collected_shops_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.goodsAmount = (TextView) convertView.findViewById(R.id.tv_goodsAmount);
            holder.mainClassification = (TextView) convertView.findViewById(R.id.tv_shop_mainClassification);
            holder.satisfactionRate = (TextView) convertView.findViewById(R.id.tv_satisfactionRate);
            holder.thumbnial = (ImageView) convertView.findViewById(R.id.img_shop_thumbnial);
            holder.delete = (TextView) convertView.findViewById(R.id.item_delete);
            holder.content = (RelativeLayout) convertView.findViewById(R.id.content);

            // Content is stretched to the display width, so the rest of the row lies past the
            // right edge until the row is scrolled.
            ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
            lp.width = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();

            // The inflated root must be a MyHorizontalScrollView, since the holder keeps it as the
            // row's scroll view.
            holder.scrollView = (MyHorizontalScrollView) convertView;
            holder.scrollView.setHorizontalFadingEdgeEnabled(false);
            holder.scrollView.setHorizontalScrollBarEnabled(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置触摸时只能页面自动隐藏
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes any previously opened row on every touch event before this row's gesture
                // is handled.
                autoHide();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        final ViewHolder viewHolder = (ViewHolder) v.getTag();
                        int scrollX = viewHolder.scrollView.getScrollX();

                        int actionW = viewHolder.delete.getWidth();
                        // Snaps to the nearer end on release: with a 160 px delete view, scrollX
                        // 70 closes the row and scrollX 90 opens it fully and records it as the
                        // open row.
                        if (scrollX < actionW / 2) {
                            viewHolder.scrollView.smoothScrollTo(0, 0);
                            mCurrentScrollView = null;
                        } else {
                            viewHolder.scrollView.smoothScrollTo(actionW, 0);
                            mCurrentScrollView = viewHolder.scrollView;
                        }
                        // Only the release is consumed; other events return false so the scroll
                        // view's own scrolling still runs.
                        return true;
                }

                return false;
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While any row is open, a tap only closes it instead of opening the detail.
                if (null != mCurrentScrollView) {
                    mCurrentScrollView.smoothScrollTo(0, 0);
                    mCurrentScrollView = null;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopDetailActivity.class);
                    // mContext must be an Activity for this cast; 123 is the request code passed
                    // back to that activity's result handler.
                    intent.putExtra("shopId", shopInfo.getShopId());
                    ((Activity) mContext).startActivityForResult(intent, 123);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's position is captured when the view is bound, and the shop at that
                // position is looked up when the request is sent.
                requestDelete(currentPosition);
            }
        });

        if (null != shopInfo) {
            holder.name.setText(shopInfo.getShopName());
            holder.mainClassification.setText(mContext.getResources().getString(R.string.shop_mainClassification,
                    shopInfo.getMainClassification()));
            holder.goodsAmount.setText(mContext.getResources().getString(R.string.shop_goodsAmount, shopInfo.getGoodsAmount()));
            TextStyleFormatUtil.formatSatisfactionRate(holder.satisfactionRate, shopInfo.getSatisfactionRate(),
                    R.string.shop_satisfaction_rate);
        }

        return convertView;
    }

    /**
     * 自动隐藏被滑动的视图
     */
    public void autoHide() {
        if (null != mCurrentScrollView) {
            mCurrentScrollView.smoothScrollTo(0, 0);
            mCurrentScrollView = null;
        }
    }

    private void requestDelete(final int position) {
        // Checks the network first, then login; the request is sent only when both pass, and
        // otherwise a toast explains why.
        if (!NetwrokStatusUtil.isConnect(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.not_avilable_network), Toast.LENGTH_SHORT).show();
        } else if (!GreenlandApplication.getInstance().haveLogined()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.need_login), Toast.LENGTH_SHORT).show();
        } else {
            String token = GreenlandApplication.getInstance().getUserInfo().token;
            // The shop is read from the list at send time, so position must still be in range
            // then.
            final ShopInfo shopInfo = mShopList.get(position);
            final String shopId = shopInfo.getShopId();

            DeleteCollectedShopsRequest request = new DeleteCollectedShopsRequest((Activity) mContext, token, shopId,
                    new DeleteCollectedShopsRequest.OnDeleteCollectedShopsRequestListener() {

                        @Override
                        public void onSuccess(JsonElement obj) {
                            // Removes the shop object read when the request was sent, not an index.
                            if (mShopList.remove(shopInfo)) {
                                // List.remove(Object) drops the first equal element; if the shop
                                // is already gone nothing is removed and the listener is not
                                // called, though the list is still redrawn.
                                mListener.notifyDeleteNum(1);
                            }
                            notifyDataSetChanged();
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.collect_delete_success), Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onFail(String msg) {
                            // Failure leaves the list untouched and only shows a toast.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.collect_delete_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
            request.startRequest();
        }
    }

    /**
     * Child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView name;
        private TextView goodsAmount;
        private TextView mainClassification;
        private TextView satisfactionRate;
        private ImageView thumbnial;
        private TextView delete;
        private RelativeLayout content;
        private MyHorizontalScrollView scrollView;
    }

    public void setNumUpdateListener(NumUpdateListener l) {
        mListener = l;
    }

    /**
     * Uses the caller's list object itself, so changes from either side show in both, and a later
     * setCinemaInfos clears and refills that same list.
     */
    public void setList(ArrayList<ShopInfo> list) {
        this.mShopList = list;
    }

    /**
     * Replaces the contents of the current list in place without calling notifyDataSetChanged.
     */
    public void setCinemaInfos(ArrayList<ShopInfo> infos) {
        mShopList.clear();
        mShopList.addAll(infos);
    }
}
