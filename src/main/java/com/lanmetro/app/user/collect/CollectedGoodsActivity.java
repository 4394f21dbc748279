/*
 * Shows the user's collected goods on two swipeable pages, all goods and disabled goods, with a
 * tab header above them and an edit mode that adds a bottom menu. onCreate builds the views and
 * adapter, wires the listeners, then selects the first page. The edit, select-all and delete
 * actions go only to the CollectedGoodsView of the page currently shown in the pager. mTotalNum is
 * kept up to date by count callbacks from both pages and is handed back to the calling screen when
 * the back button is pressed.
 */
package com.lanmetro.app.user.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.user.collect.CollectedGoodsView.Type;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.util.dialog.SureCancelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品,“全部收藏”和“失效商品”两个页面的Activity
 */
public class CollectedGoodsActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult: a RESULT_OK result carrying this code reloads the
     * all-goods page from offset 0.
     */
    public static final int REQUEST_COLLECT_STATE = 123;
    /**
     * Holds this activity; it is passed as the context for the page views, the confirm dialog and
     * the toast.
     */
    private BaseActivity mContext;

    private TextView mTitle;
    private ImageView mBtnBack, mIcon;
    private TextView mBtnEdit;

    private LinearLayout mTopTab;
    private Button mBtnAll, mBtnDisabled;
    private View allGoodsLine, disabledGoodsLine;

    // 中间内容viewpager
    private MyViewPager pager;
    /**
     * The order matters: index 0 is the all-goods view and index 1 the disabled view, matching
     * PAGE_ALL, PAGE_DISABLED and the positions tested in changeIndicator.
     */
    private List<View> listViews;
    private CollectedGoodsView mAllCollectedGoods;
    private CollectedGoodsView mDisabledCollectedGoods;

    private LinearLayout pagerContainer;
    // 底部菜单项
    private LinearLayout mBottomMenu, mSelectAllLayout;
    private CheckBox mSelectAll;
    private TextView mBtnPutIntoCart, mBtnDelete;

    /**
     * Count shown on the all-goods tab: replaced by the all page's updateTotalNum, reduced by
     * either page's notifyDeleteNum, and returned as the "all_collected_goods_amount" extra on
     * back.
     */
    private int mTotalNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_goods);
        mContext = this;
        // initViews must run first, because initViewsFunc uses the fields it fills, including the
        // page views made in addPagers.
        initViews();
        initViewsFunc();

        // Starts on page 0 and lights its indicator line.
        showAllGoods();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.getPaint().setFakeBoldText(true);
        mBtnBack = (ImageView) findViewById(R.id.back);
        mIcon = (ImageView) findViewById(R.id.icon);
        mIcon.setVisibility(View.GONE);

        mBtnEdit = (TextView) findViewById(R.id.title_right_btn);
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setText(R.string.collect_edit);
        mBtnEdit.getPaint().setTextSize(getResources().getDimension(R.dimen.text_size_14sp_M));

        mTopTab = (LinearLayout) findViewById(R.id.top_tab);
        mBtnAll = (Button) findViewById(R.id.btn_all_goods);
        mBtnDisabled = (Button) findViewById(R.id.btn_disabled_goods);
        allGoodsLine = findViewById(R.id.all_goods_line);
        disabledGoodsLine = findViewById(R.id.disabled_goods_line);

        pager = (MyViewPager) findViewById(R.id.viewpager);
        // Builds the two page views before the adapter is created in initViewsFunc.
        addPagers();
        pagerContainer = (LinearLayout) findViewById(R.id.viewpager_container);

        mBottomMenu = (LinearLayout) findViewById(R.id.bottom_menu_layout);
        mBottomMenu.setVisibility(View.GONE);
        // hideBottomMenu reads pagerContainer's layout params, so it has to run after
        // pagerContainer is looked up above.
        hideBottomMenu();

        mSelectAllLayout = (LinearLayout) findViewById(R.id.bottom_menu_check_layout);
        mSelectAll = (CheckBox) findViewById(R.id.bottom_menu_check);
        mBtnPutIntoCart = (TextView) findViewById(R.id.bottom_menu_put);
        mBtnDelete = (TextView) findViewById(R.id.bottom_menu_delete);
    }

    private void addPagers() {
        listViews = new ArrayList<View>();
        mAllCollectedGoods = new CollectedGoodsView(mContext, null, 0, Type.ALL);
        listViews.add(mAllCollectedGoods);

        mDisabledCollectedGoods = new CollectedGoodsView(mContext, null, 0, Type.DISABLED);
        listViews.add(mDisabledCollectedGoods);

        // Only the all-goods page loads data here; the disabled page waits until it is first
        // selected (see onPageSelected).
        mAllCollectedGoods.showGoods(Type.ALL, 0);
    }

    private void hideBottomMenu() {
        // 隐藏底部操作按钮
        LayoutParams hideMenuParams = (LayoutParams) mBottomMenu.getLayoutParams();
        // With weight 0 the menu takes no share of the weighted space and the pager keeps 11; in
        // showBottomMenu the split becomes 1 and 10, so the total weight stays 11 in both states.
        hideMenuParams.weight = 0f;
        mBottomMenu.setLayoutParams(hideMenuParams);

        LayoutParams hideMenuPagerParams = (LayoutParams) pagerContainer.getLayoutParams();
        hideMenuPagerParams.weight = 11f;
        pagerContainer.setLayoutParams(hideMenuPagerParams);
    }

    private void showBottomMenu() {
        // 显示底部操作按钮
        LayoutParams showMenuParams = (LayoutParams) mBottomMenu.getLayoutParams();
        // Gives the menu 1 of the 11 weight units, so the pager shrinks to 10 to make room.
        showMenuParams.weight = 1f;
        mBottomMenu.setLayoutParams(showMenuParams);

        LayoutParams showMenuPagerParams = (LayoutParams) pagerContainer.getLayoutParams();
        showMenuPagerParams.weight = 10f;
        pagerContainer.setLayoutParams(showMenuPagerParams);
    }

    private void initViewsFunc() {
        mTitle.setText(R.string.title_collected_goods);
        pager.setAdapter(new MyPageAdapter(listViews));
        // Tab highlighting and the lazy load of the disabled page are driven by this listener when
        // the user swipes.
        pager.setOnPageChangeListener(onPageChangeListener());

        mBtnAll.setOnClickListener(onClickListener);
        mBtnDisabled.setOnClickListener(onClickListener);
        mBtnBack.setOnClickListener(onClickListener);
        mBtnEdit.setOnClickListener(onClickListener);
        mSelectAllLayout.setOnClickListener(onClickListener);
        mBtnPutIntoCart.setOnClickListener(onClickListener);
        mBtnDelete.setOnClickListener(onClickListener);

        mAllCollectedGoods.setNumUpdateListener(new NumUpdateListener() {
            @Override
            public void updateTotalNum(int totalNum) {
                // The count is turned into a string before it fills the format; the same value
                // becomes the base that later deletions subtract from.
                mBtnAll.setText(getResources().getString(R.string.all_collected_goods_with_num,
                        totalNum + ""));
                mTotalNum = totalNum;
            }

            @Override
            public void notifyDeleteNum(int deleteNum) {
                // Running total: for example, with 12 goods and 3 deleted, mTotalNum becomes 9 and
                // the tab reads 9.
                mTotalNum = mTotalNum - deleteNum;
                mBtnAll.setText(getResources().getString(R.string.all_collected_goods_with_num,
                        mTotalNum + ""));
            }
        });
        mDisabledCollectedGoods.setNumUpdateListener(new NumUpdateListener() {
            @Override
            public void updateTotalNum(int totalNum) {
                mBtnDisabled.setText(getResources().getString(R.string.disabled_collected_goods_with_num,
                        totalNum + ""));
            }

            @Override
            public void notifyDeleteNum(int deleteNum) {
                // Deletions on the disabled page also lower mTotalNum and rewrite the all-goods
                // tab text; the disabled tab's own text changes only through updateTotalNum.
                mTotalNum = mTotalNum - deleteNum;
                mBtnAll.setText(getResources().getString(R.string.all_collected_goods_with_num,
                        mTotalNum + ""));
            }
        });
    }

    private void showAllGoods() {
        changeSelectItem(0);
        // setCurrentItem also fires onPageSelected when the page actually changes, and that sets
        // the same indicator again.
        pager.setCurrentItem(0);
    }

    private void showDisabledGoods() {
        changeSelectItem(1);
        pager.setCurrentItem(1);
    }

    private void showEdit() {
        // Dispatches to the view of the visible page; the default branch is not reached while the
        // adapter has only two pages.
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                mAllCollectedGoods.showEdit();
                break;
            case PAGE_DISABLED:
                mDisabledCollectedGoods.showEdit();
                break;
            default:
                break;
        }

        mTitle.setText(R.string.collect_edit);
        mBtnEdit.setText(R.string.collect_edit_complete);
        mTopTab.setVisibility(View.GONE);
        mBottomMenu.setVisibility(View.VISIBLE);
        showBottomMenu();
        // Each entry into edit mode starts with the select-all box cleared, whatever its earlier
        // state was.
        mSelectAll.setChecked(false);
    }

    private void hideEdit() {
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                mAllCollectedGoods.hideEdit();
                break;
            case PAGE_DISABLED:
                mDisabledCollectedGoods.hideEdit();
                break;
            default:
                break;
        }

        mTitle.setText(R.string.title_collected_goods);
        mBtnEdit.setText(R.string.collect_edit);
        mTopTab.setVisibility(View.VISIBLE);
        mBottomMenu.setVisibility(View.GONE);
        hideBottomMenu();
    }

    /**
     * Acts only on the visible page; the other page's selection is left as it is.
     */
    private void selectAll() {
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                mAllCollectedGoods.selectAll();
                break;
            case PAGE_DISABLED:
                mDisabledCollectedGoods.selectAll();
                break;
            default:
                break;
        }
    }

    private void deselectAll() {
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                mAllCollectedGoods.deselectAll();
                break;
            case PAGE_DISABLED:
                mDisabledCollectedGoods.deselectAll();
                break;
            default:
                break;
        }
    }

    private void deleteCollectedGoods() {
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                mAllCollectedGoods.delete();
                break;
            case PAGE_DISABLED:
                mDisabledCollectedGoods.delete();
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 if the current item matches neither page, which makes the delete button show the
     * nothing-selected toast.
     */
    private int getSelectedNum() {
        int num = 0;
        switch (pager.getCurrentItem()) {
            case PAGE_ALL:
                num = mAllCollectedGoods.getSelectedNum();
                break;
            case PAGE_DISABLED:
                num = mDisabledCollectedGoods.getSelectedNum();
                break;
            default:
                break;
        }
        return num;
    }

    private void showConfirmDialog(int num) {
        SureCancelDialog dialog = new SureCancelDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.dialog_title_warning));
        dialog.setInfo(getResources().getString(R.string.dialog_info_delete, num + ""));
        // A null cancel listener is passed, so cancel adds no action of its own.
        dialog.setCancelClickListener(null);
        dialog.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes on the page that is current when the user confirms, not necessarily the
                // one whose count was shown.
                deleteCollectedGoods();
            }
        });
        dialog.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any other request codes, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COLLECT_STATE:
                    mAllCollectedGoods.showGoods(Type.ALL, 0);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * These are final int fields with constant initialisers, which is what lets them be used as
     * case labels in the switches above.
     */
    private final int PAGE_ALL = 0;
    private final int PAGE_DISABLED = 1;

    // 点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    Intent intent = new Intent();
                    // Hands the current all-goods count back to the activity that started this
                    // one, then closes.
                    intent.putExtra("all_collected_goods_amount", mTotalNum);
                    CollectedGoodsActivity.this.setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.btn_all_goods:
                    showAllGoods();
                    break;
                case R.id.btn_disabled_goods:
                    showDisabledGoods();
                    break;
                case R.id.title_right_btn:
                    // Edit state is read from the button's own text: "edit" enters edit mode and
                    // "complete" leaves it. If the text matches neither string, the click does
                    // nothing.
                    if (mBtnEdit.getText().toString().equals(getResources().getString(R.string.collect_edit))) {
                        showEdit();
                        // Calls autoHide on both pages, not only the visible one, so the two stay
                        // in step.
                        mDisabledCollectedGoods.autoHide();
                        mAllCollectedGoods.autoHide();

                        // Turns off list refresh on both pages while in edit mode; it is turned
                        // back on when edit mode ends.
                        mAllCollectedGoods.setListViewCanRefresh(false);
                        mDisabledCollectedGoods.setListViewCanRefresh(false);
                    } else if (mBtnEdit.getText().toString().equals
                            (getResources().getString(R.string.collect_edit_complete))) {
                        hideEdit();
                        mAllCollectedGoods.setListViewCanRefresh(true);
                        mDisabledCollectedGoods.setListViewCanRefresh(true);
                    }
                    break;

                case R.id.bottom_menu_check_layout:
                    // The whole row acts as the checkbox: its state is flipped first, and the new
                    // state then decides between select-all and deselect-all.
                    mSelectAll.setChecked(!mSelectAll.isChecked());
                    if (mSelectAll.isChecked()) {
                        selectAll();
                    } else {
                        deselectAll();
                    }
                    break;
                case R.id.bottom_menu_delete:
                    int num = getSelectedNum();
                    // With nothing selected a toast is shown instead of the confirm dialog, so
                    // deletion only runs after a nonzero count has been confirmed.
                    if (num != 0) {
                        showConfirmDialog(num);
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.no_collect_selected),
                                Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    // 页面适配器
    private class MyPageAdapter extends PagerAdapter {
        /**
         * Holds the prebuilt page views; the adapter never creates views, it only attaches and
         * detaches these.
         */
        private List<View> list;

        private MyPageAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ((ViewPager) v).removeView(list.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    private OnPageChangeListener onPageChangeListener() {
        return new OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int page) {
                changeSelectItem(page);
                // 首次还没加载，则显示数据
                if (page == PAGE_DISABLED && mDisabledCollectedGoods.isFirstShow) {
                    mDisabledCollectedGoods.showGoods(Type.DISABLED, 0);
                    mDisabledCollectedGoods.isFirstShow = false;
                }
                // Runs on every page change, for both pages.
                mDisabledCollectedGoods.autoHide();
                mAllCollectedGoods.autoHide();
            }
        };
    }

    // 改变页面显示
    private void changeSelectItem(int position) {
        // Only the indicator changes; the pager position is set by the caller.
        changeIndicator(position);
    }

    // 改变head中的底部图标
    private void changeIndicator(int position) {
        // 将所有指示线隐藏
        allGoodsLine.setVisibility(View.GONE);
        // Both lines are hidden first, so a position other than 0 or 1 leaves neither line
        // visible.
        disabledGoodsLine.setVisibility(View.GONE);

        // 对点击的选项打开指示线
        if (position == 0) {
            allGoodsLine.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            disabledGoodsLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录/登出回调，此页面不做处理
     */
    @Override
    public void loginSuccess() {
    }

    @Override
    public void logoutSuccess() {
    }


}
