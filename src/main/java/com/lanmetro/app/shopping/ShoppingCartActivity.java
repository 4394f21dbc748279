/*
 * Shows the logged-in user's shopping cart as a paged pull-to-refresh list that switches between a
 * browse mode and an edit mode. onCreate sets up the views and a ShoppingCartAdapter that is given
 * the bottom-bar widgets, then requests page 0. Pull-down resets pageNum and replaces the list,
 * while pull-up advances pageNum and appends to it. requestData checks the network and the login,
 * then sends a ShoppingCartGoodsRequest whose callback copies each summary into a cart item,
 * stores totalPage and totalNum, and stops the refresh indicator. pageNum, totalPage and totalNum
 * are shared by the listeners and the callback, and backMain returns totalNum to the caller.
 */
package com.lanmetro.app.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.shopping.adapter.ShoppingCartAdapter;
import com.lanmetro.app.shopping.info.ShoppingCartInfo;
import com.lanmetro.app.shopping.info.ShoppingCartRequestInfo;
import com.lanmetro.app.shopping.info.ShoppingCartSummary;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.shopping.ShoppingCartGoodsRequest;
import com.lanmetro.util.NetwrokStatusUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

    private Context mContext;
    private Button confirmButton, backButton;
    private ImageView mback;
    private TextView mtitle;

    private PullToRefreshListView listview;
    private ImageView micon;
    private ShoppingCartAdapter adapter;

    /**
     * 编辑
     */
    private TextView mBtnEdit;

    /**
     * 全选框
     */
    private LinearLayout mCheckLayout;
    private CheckBox mCheck;

    private TextView mTotalCost;
    private TextView mInfo;
    private TextView mBtnConfirm;

    /**
     * The title-right button's current label is what decides the toggle: if it reads the
     * "complete" string the screen is in edit mode and leaves it, otherwise it enters it. Any
     * other clicked id falls through without action.
     */
    private View.OnClickListener listerner = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

            int id = arg0.getId();
            switch (id) {
                case R.id.back:
                    backMain();
                    break;
                case R.id.title_right_btn:
                    if (mBtnEdit.getText().toString().equals(getResources().getString(R.string.collect_edit_complete))) {
                        hideEdit();
                    } else {
                        showEdit();
                    }
                    break;
            }
        }
    };

    /**
     * Zero-based page index sent with each request. REFRESH and MORE tag a request so the callback
     * knows whether to replace or append, and whether to step pageNum back when the request does
     * not succeed.
     */
    private int pageNum = 0;
    private final int REFRESH = 11;
    private final int MORE = 12;
    /**
     * Set only by a successful response and 0 before one. So a pull-up before any success raises
     * pageNum to 1, fails 1 < 0 and only shows the toast.
     */
    private int totalPage;
    /**
     * Cart item count from the server, lowered by delete notices from the adapter and handed back
     * by backMain.
     */
    private int totalNum;

    /**
     * 返回信息
     */
    private void backMain() {
        // The caller receives the count, after any deletions, under "all_shoppingcart_amount" with
        // RESULT_OK.
        Intent data = new Intent();
        data.putExtra("all_shoppingcart_amount", totalNum);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        mContext = this;
        findViews();
        setListerner();
        // The first load uses pageNum 0 with REFRESH, so its result replaces the initially empty
        // list.
        requestData(REFRESH);
    }

    private void findViews() {
        mback = (ImageView) findViewById(R.id.back);
        mtitle = (TextView) findViewById(R.id.title);
        mtitle.setText(R.string.shoppingCarTitle);
        mtitle.getPaint().setFakeBoldText(true);

        listview = (PullToRefreshListView) findViewById(R.id.shoppingCartList);
        listview.setDefaultEmptyView(mContext);
        // BOTH enables pull-down refresh and pull-up paging. Edit mode and an empty response
        // switch it to DISABLED.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        mBtnEdit = (TextView) findViewById(R.id.title_right_btn);
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setText(R.string.edit_all);
        mBtnEdit.getPaint()
                .setTextSize(getResources().getDimension(R.dimen.text_size_14sp_M));

        mCheckLayout = (LinearLayout) findViewById(R.id.bottom_menu_check_layout);
        mCheck = (CheckBox) findViewById(R.id.bottom_menu_check);
        mTotalCost = (TextView) findViewById(R.id.bottom_menu_info1);
        TextStyleFormatUtil.formatTotalCost(mTotalCost, "0.0", R.string.total_cost);
        mInfo = (TextView) findViewById(R.id.bottom_menu_info2);
        mBtnConfirm = (TextView) findViewById(R.id.bottom_menu_btn);

        adapter = new ShoppingCartAdapter(this);
        adapter.setMember(mCheckLayout, mCheck, mTotalCost, mInfo, mBtnConfirm);
        // infos is a field initialiser, so it already holds an empty list here even though it is
        // declared further down.
        adapter.setList(infos);
        listview.setAdapter(adapter);
        adapter.setNumUpdateListener(new NumUpdateListener() {
            @Override
            public void updateTotalNum(int mtotalNum) {
            }

            @Override
            public void notifyDeleteNum(int deleteNum) {
                // Keeps the count that backMain returns in step with deletions. For example,
                // totalNum 5 with 2 deleted leaves 3. updateTotalNum leaves the count untouched.
                totalNum -= deleteNum;
            }
        });
    }

    /**
     * Replaces the list with three fixed items and sets totalNum to match their count.
     */
    private void setData() {

        totalNum = 3;
        infos.clear();
        ShoppingCartInfo info = new ShoppingCartInfo();
        info.goodsId = "11";
        info.shopId = "1";
        info.shopName = "弗雷尔卓德旗舰店";
        info.title = "少女连衣裙学生夏白色修身蕾丝仙女连衣裙女飘逸气质雪纺长裙夏";
        info.num = "1";
        info.shopAddress = "A店铺";
        info.selectedResult = "纯棉白色M码";
        info.price = "298.00";
        infos.add(info);

        ShoppingCartInfo info1 = new ShoppingCartInfo();
        info1.goodsId = "12";
        info1.shopId = "1";
        info1.shopName = "弗雷尔卓德旗舰店";
        info1.title = "少女连衣裙学生夏白色修身蕾丝仙女连衣裙女飘逸气质雪纺长裙夏";
        info1.shopAddress = "A店铺";
        info1.selectedResult = "纱布粉色色L码";
        info1.num = "1";
        info1.price = "198.00";
        infos.add(info1);

        ShoppingCartInfo info2 = new ShoppingCartInfo();
        info2.goodsId = "13";
        info2.shopId = "2";
        info2.shopAddress = "B店铺";
        info2.shopName = "杰克琼斯旗舰店";
        info2.title = "少女连衣裙学生夏白色修身蕾丝仙女连衣裙女飘逸气质雪纺长裙夏";
        info2.selectedResult = "纱布粉色色L码";
        info2.num = "1";
        info2.price = "188.00";
        infos.add(info2);

        adapter.setList(infos);
        adapter.notifyDataSetChanged();

    }

    //monitor the button click
    private void setListerner() {
        mback.setOnClickListener(listerner);
        mBtnEdit.setOnClickListener(listerner);
        mBtnConfirm.setOnClickListener(listerner);
        // 下拉刷新 上拉翻页监听
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 0 before a REFRESH makes the reply replace the whole list
                // instead of appending.
                pageNum = 0;
                requestData(REFRESH);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the check and stays raised when the toast is
                // shown. With totalPage 3, pull-ups ask for pages 1 and 2; the next raises pageNum
                // to 3, fails 3 < 3, and only shows the toast. Only a pull-down brings it back to 0.
                pageNum += 1;
                if (pageNum < totalPage) {
                    requestData(MORE);
                } else {
                    Toast.makeText(mContext, mContext.getResources()
                            .getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                    listview.onRefreshComplete();
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long arg3) {
                if (adapter.isEdit) {
                    // Positions are shifted down by one before reaching the adapter, so list
                    // position 1 is adapter item 0. In edit mode a tap changes that item's
                    // selection instead of navigating.
                    adapter.checkOneInEdit(position - 1);
                } else {
                    // 点击跳转至商品详情
                    ShoppingCartInfo info = (ShoppingCartInfo) adapter.getItem(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", info.goodsId);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    protected void goCheck() {
    }

    /**
     * 编辑状态
     */
    private void showEdit() {
        // Setting the adapter flag routes item taps to selection. Hiding the total and info text
        // and relabelling the confirm button as delete mark the mode, and disabling both pulls
        // stops any reload or paging while items are being chosen.
        adapter.isEdit = true;
        mBtnEdit.setText(getResources().getString(
                R.string.collect_edit_complete));
        mTotalCost.setVisibility(View.INVISIBLE);
        mInfo.setVisibility(View.INVISIBLE);
        mBtnConfirm.setText(getResources().getString(R.string.collect_delete));
        mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.orange));
        listview.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * 完成状态
     */
    private void hideEdit() {
        // Restores the browse labels, the green confirm button and both pull directions.
        adapter.isEdit = false;
        mBtnEdit.setText(getResources().getString(R.string.edit_all));
        mTotalCost.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.VISIBLE);
        mBtnConfirm.setText(getResources().getString(R.string.shoppingCarCommitBotton));
        mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.green));
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private ArrayList<ShoppingCartInfo> infos = new ArrayList<ShoppingCartInfo>();

    @Override
    public void loginSuccess() {
    }

    @Override
    public void logoutSuccess() {
    }

    /**
     * type is REFRESH or MORE and decides both how a successful page is merged and whether pageNum
     * is rolled back on an early return or failure.
     */
    private void requestData(final int type) {
        // 判断网络连接
        if (!NetwrokStatusUtil.isConnect(mContext)) {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(
                            R.string.not_avilable_network),
                    Toast.LENGTH_SHORT).show();
            // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
            // same page again. Ending the refresh stops the pull indicator.
            if (type == MORE) pageNum -= 1;
            listview.onRefreshComplete();
            return;
        }
        // 判断是否已经登录
        if (!GreenlandApplication.getInstance().haveLogined()) {
            // Sends the user to log in through the inherited gotoLogin, with the same rollback and
            // indicator reset as when offline.
            gotoLogin();
            if (type == MORE) pageNum -= 1;
            listview.onRefreshComplete();
            return;
        }
        // 联网请求
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        // The current pageNum is sent as a string together with the user's token.
        ShoppingCartGoodsRequest request = new ShoppingCartGoodsRequest(
                this, token, String.valueOf(pageNum),
                new ShoppingCartGoodsRequest.OnShoppingCartGoodsRequestListener() {

                    @Override
                    public void onSuccess(ShoppingCartRequestInfo infos) {
                        // 设定最大页面
                        totalPage = Integer.parseInt(infos.totalPage);
                        // 设定总数目
                        totalNum = Integer.parseInt(infos.totalnum);
                        // An empty or missing page turns off both pull directions and empties the
                        // list.
                        if (infos.infos == null || infos.infos.size() == 0) {
                            // 不再支持下拉
                            listview.setMode(PullToRefreshBase.Mode.DISABLED);

                            adapter.setList(new ArrayList<ShoppingCartInfo>());
                            adapter.notifyDataSetChanged();
                        } else {
                            // 支持下拉翻页
                            listview.setMode(PullToRefreshBase.Mode.BOTH);
                            // Each summary is copied field by field into a new cart item with
                            // chooseFlag false, so every loaded item starts unselected.
                            // goodsSelectedInfoList is shared by reference, not copied.
                            List<ShoppingCartInfo> list = new ArrayList<ShoppingCartInfo>();
                            ShoppingCartInfo mShoppingCartInfo;

                            for (ShoppingCartSummary tmp : infos.infos) {
                                mShoppingCartInfo = new ShoppingCartInfo();
                                mShoppingCartInfo.id = tmp.id;
                                mShoppingCartInfo.cartId = tmp.cartId;
                                mShoppingCartInfo.freight = tmp.freight;
                                mShoppingCartInfo.goodsId = tmp.goodsId;
                                mShoppingCartInfo.goodsSelectedInfoList = tmp.goodsSelectedInfoList;
                                mShoppingCartInfo.imgUrl = tmp.imgUrl;
                                mShoppingCartInfo.num = tmp.num;
                                mShoppingCartInfo.price = tmp.price;
                                mShoppingCartInfo.selectedResult = tmp.selectedResult;
                                mShoppingCartInfo.shopAddress = tmp.shopAddress;
                                mShoppingCartInfo.shopId = tmp.shopId;
                                mShoppingCartInfo.shopName = tmp.shopName;
                                mShoppingCartInfo.title = tmp.title;
                                mShoppingCartInfo.chooseFlag = false;
                                list.add(mShoppingCartInfo);
                            }

                            // A REFRESH reply replaces the adapter's list, and a MORE reply is
                            // appended after the rows already shown.
                            if (type == REFRESH) {
                                adapter.setList(list);
                            } else {
                                adapter.addList(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Reached on both branches, so after any successful reply the pull
                        // indicator stops.
                        listview.onRefreshComplete();

                    }

                    @Override
                    public void onFail(String msg) {
                        showToastLong(msg);
                        // A failed request shows the message and leaves the list as it was.
                        if (type == MORE) pageNum -= 1;
                        listview.onRefreshComplete();

                    }
                });
        request.startRequest();
    }


}
