/*
 * Backs a list of collected goods. Each row is a horizontal scroll view that slides open to show a
 * delete view, and an edit mode adds check boxes for batch selection. Selected rows are kept as
 * list indexes in an ordered set. Both the single-row delete and the batch delete send the goods
 * ids for that set through requestDelete. Only after a successful reply are those indexes removed
 * from the local list and the listener told the count. At most one row is tracked as slid open,
 * and touching any row closes it.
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
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.user.collect.MyHorizontalScrollView;
import com.lanmetro.app.user.collect.info.CollectBaseRequestInfo;
import com.lanmetro.app.user.collect.info.GoodInfo;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.user.collect.DeleteCollectedGoodsRequest;
import com.lanmetro.util.NetwrokStatusUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectedGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodInfo> mGoodsList = new ArrayList<GoodInfo>();
    /**
     * The row left slid open to show its delete view, or null when every row is closed; autoHide,
     * a content tap and the touch handler all reset it.
     */
    private HorizontalScrollView mCurrentScrollView;    // 当前滑出的scrollview
    /**
     * When true, rows show check boxes and cannot slide; setEditable also clears the selection.
     */
    private boolean mEditable;
    private boolean mAllChecked;
    /**
     * Set by clearing all selections or after a local delete, and reset by the first check toggle
     * in edit mode.
     */
    private boolean mClearAllCheckd;
    /**
     * Selected rows as list indexes, iterated in ascending order; request building and local
     * removal both rely on these indexes still matching mGoodsList.
     */
    private TreeSet<Integer> mSelectedList = new TreeSet<Integer>();
    /**
     * Must be set before a delete succeeds, since the success callback calls it.
     */
    private NumUpdateListener mListener;
    private final String SUCCESS = "0";
    /**
     * State codes for requestDelete: MULTIPLE for the batch delete from edit mode, SINGLE for one
     * row's delete view.
     */
    private final int MULTIPLE = 0;
    private final int SINGLE = 1;
    private boolean mScrolled;

    public CollectedGoodsAdapter(Context context) {
        mContext = context;
    }

    public void setNumUpdateListener(NumUpdateListener l) {
        mListener = l;
    }

    /**
     * Copies the given items into the adapter's own list without calling notifyDataSetChanged;
     * selections held as indexes are not adjusted.
     */
    public void setCinemaInfos(ArrayList<GoodInfo> infos) {
        mGoodsList.clear();
        mGoodsList.addAll(infos);
    }

    @Override
    public int getCount() {
        return mGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int currentPosition = position;
        final GoodInfo goodsInfo = mGoodsList.get(currentPosition);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_collected_goods_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.salesNum = (TextView) convertView.findViewById(R.id.tv_goods_sales);
            holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.thumbnial = (ImageView) convertView.findViewById(R.id.img_goods_thumbnial);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_selectgoods);
            holder.delete = (TextView) convertView.findViewById(R.id.item_delete);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);

            // Content is stretched to the display width, so the rest of the row lies past the
            // right edge until the row is scrolled.
            ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
            lp.width = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();

            // The inflated root must itself be a MyHorizontalScrollView, since the holder keeps it
            // as the row's scroll view.
            holder.scrollView = (MyHorizontalScrollView) convertView;
            holder.scrollView.setHorizontalFadingEdgeEnabled(false);
            holder.scrollView.setHorizontalScrollBarEnabled(false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Outside edit mode rows can slide and boxes are hidden and unchecked; in edit mode
        // sliding is off so taps toggle selection instead.
        if (!mEditable) {
            holder.scrollView.setCanScroll(true);
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        } else {
            holder.scrollView.setCanScroll(false);
            holder.checkBox.setVisibility(View.VISIBLE);
            if (mAllChecked) {
                holder.checkBox.setChecked(mAllChecked);   // 全选
            } else if (mClearAllCheckd) {
                holder.checkBox.setChecked(false);
            }
            // This last call decides the box, so a recycled view shows whether this position is in
            // mSelectedList.
            holder.checkBox.setChecked(mSelectedList.contains(currentPosition));
        }

        // 设置触摸时只能页面自动隐藏
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event first closes whichever row was left open.
                autoHide();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        final ViewHolder viewHolder = (ViewHolder) v.getTag();
                        int scrollX = viewHolder.scrollView.getScrollX();

                        int actionW = viewHolder.delete.getWidth();
                        // On release the row snaps to the nearer end. With a 200 px delete view,
                        // scrollX 90 is under 100 and closes; scrollX 120 opens fully to 200 and
                        // becomes the tracked open row.
                        if (scrollX < actionW / 2) {
                            viewHolder.scrollView.smoothScrollTo(0, 0);
                            mCurrentScrollView = null;
                        } else {
                            viewHolder.scrollView.smoothScrollTo(actionW, 0);
                            mCurrentScrollView = viewHolder.scrollView;
                        }
                        // Only the release is consumed; other events return false so the scroll
                        // view's own handling still runs.
                        return true;
                }

                return false;
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while a row is open only closes that row.
                if (null != mCurrentScrollView) {
                    mCurrentScrollView.smoothScrollTo(0, 0);
                    mCurrentScrollView = null;
                } else if (mEditable) {  // 可以编辑
                    mClearAllCheckd = false;
                    // Toggles the box and mirrors the new state into mSelectedList, then redraws
                    // so every visible box matches the set.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    if (holder.checkBox.isChecked()) {
                        mSelectedList.add(currentPosition);
                    } else {
                        if (mSelectedList.size() > 0) {
                            mSelectedList.remove(currentPosition);
                        }
                    }
                    CollectedGoodsAdapter.this.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    // mContext must be an Activity for this cast; 123 is the request code passed
                    // back to that activity's result handler.
                    intent.putExtra("goodsId", goodsInfo.getGoodsId());
                    ((Activity) mContext).startActivityForResult(intent, 123);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adds this row's index to the selection and sends a SINGLE request, so any
                // indexes already in the set are sent with it; on failure SINGLE clears the set
                // again.
                mSelectedList.add(currentPosition);
                CollectedGoodsAdapter.this.requestDelete(CollectedGoodsAdapter.this.SINGLE);
            }
        });

        if (null != goodsInfo) {
            holder.name.setText(goodsInfo.getGoodsName());
            String salesAmout = mContext.getResources().getString(R.string.saled_amount, goodsInfo.getSaledAmount());
            holder.salesNum.setText(salesAmout);
            TextStyleFormatUtil.formatPriceStyle(holder.price, goodsInfo.getPrice());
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

    public HorizontalScrollView getCurrentScrollView() {
        return mCurrentScrollView;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        setAllClearChecked(true);
    }

    public void setAllChecked(boolean checked) {
        mAllChecked = checked;
        // Adds every index from 0 to size minus 1 whatever the argument; the argument is only
        // stored in mAllChecked.
        for (int i = 0; i < mGoodsList.size(); i++) {
            mSelectedList.add(i);
        }
        notifyDataSetChanged();
    }

    public void setAllClearChecked(boolean checked) {
        // Ignores its argument: drops every selection, sets the cleared flag and redraws.
        mAllChecked = false;
        mClearAllCheckd = true;
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so a caller's changes alter the adapter's selection.
     */
    public Set<Integer> getSelectedList() {
        return mSelectedList;
    }

    public int getSelectedNum() {
        return mSelectedList.size();
    }

    public void deleteSelectedItems() {
        requestDelete(MULTIPLE);
    }

    private void deleteSelectedItemsLocal() {
        // Indexes are copied out of the ascending set and removed from the highest down, so each
        // removal leaves the lower indexes still pointing at the right items: for {1, 3}, item 3
        // goes first, then item 1.
        List<Integer> list = new ArrayList<Integer>();
        for (int pos : mSelectedList) {
            list.add(pos);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            // Unboxing to int makes the next call remove by index rather than by value.
            int pos = list.get(i);
            mGoodsList.remove(pos);
        }
        // Closes any open row, then empties the selection because the stored indexes no longer
        // match the shortened list.
        autoHide();
        notifyDataSetChanged();
        // 重置已选列表
        mSelectedList.clear();
        mClearAllCheckd = true;
    }

    /**
     * Child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView name;
        private TextView salesNum;
        private TextView price;
        private CheckBox checkBox;
        private ImageView thumbnial;
        private TextView delete;
        private LinearLayout content;
        private MyHorizontalScrollView scrollView;
    }

    public boolean isScrolled() {
        // Recomputed from mCurrentScrollView on every call, so a value passed to setScrolled lasts
        // only until the next isScrolled.
        mScrolled = (mCurrentScrollView != null);
        return mScrolled;
    }

    public void setScrolled(boolean mScrolled) {
        this.mScrolled = mScrolled;
    }

    /**
     * state 0:删除多个，1：删除单个
     */
    public void requestDelete(final int state) {
        // With no network a toast is shown, a logged-in user sends the request, and anyone else
        // gets a login toast; nothing is sent in the first and last cases.
        if (!NetwrokStatusUtil.isConnect(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.not_avilable_network), Toast.LENGTH_SHORT).show();
        } else if (GreenlandApplication.getInstance().haveLogined()) {
            String token = GreenlandApplication.getInstance().getUserInfo().token;
            List<String> goodsList = new ArrayList<String>();
            // Goods ids are collected in ascending index order from the current selection.
            for (int pos : mSelectedList) {
                goodsList.add(mGoodsList.get(pos).getGoodsId());
            }

            DeleteCollectedGoodsRequest request = new DeleteCollectedGoodsRequest((BaseActivity) mContext, token, goodsList,
                    new DeleteCollectedGoodsRequest.OnDeleteCollectedGoodsRequestListener() {

                        @Override
                        public void onSuccess(CollectBaseRequestInfo infos) {//删除成功可以在这个函数里对特定页面进行自己需要的数据刷新。
                            // The count is read before deleteSelectedItemsLocal empties the set;
                            // swapping these two lines would always report 0.
                            mListener.updateTotalNum(mSelectedList.size());
                            deleteSelectedItemsLocal();
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.collect_delete_success), Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onFail(String msg) {
                            // After a SINGLE failure the selection is dropped; after a MULTIPLE
                            // failure it stays selected.
                            if (state == SINGLE) {
                                mSelectedList.clear();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.collect_delete_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
            request.startRequest();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.need_login), Toast.LENGTH_SHORT).show();
        }
    }
}
