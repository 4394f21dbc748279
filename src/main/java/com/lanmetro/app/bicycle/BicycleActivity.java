/*
 * Shows a paged, pull-to-refresh list of bicycle service stations, with a panel above it for the
 * user's current order, which can be cancelled after a confirmation dialog. onCreate binds the
 * views and listeners, and each onStart reloads page 0 through BicycleMainRequest and the order
 * through BicycleMyOrderRequest. Pulling down resets pageNum to 0; pulling up advances it until it
 * passes totalPage. The request callbacks fill the adapter and end the refresh animation.
 * setMyData and the cancel callback show or hide the order panel and set the adapter's submit
 * token, and the cancel request sends the orderId that setMyData stored.
 */
package com.lanmetro.app.bicycle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.adapter.BicyleAdapter;
import com.lanmetro.app.bicycle.info.BicycleMyOrderInfo;
import com.lanmetro.app.bicycle.info.BicycleRequestInfo;
import com.lanmetro.app.bicycle.info.BicycleServiceInfo;
import com.lanmetro.netapi.bicycle.BicycleCancleOrder;
import com.lanmetro.netapi.bicycle.BicycleMainRequest;
import com.lanmetro.netapi.bicycle.BicycleMyOrderRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.dialog.SureCancelDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class BicycleActivity extends BaseActivity {

    private PullToRefreshListView bicycleList;

    private RelativeLayout myOrder;
    private ImageView back;
    private ImageView menu;

    private TextView title;
    private TextView orderTitle;
    private TextView name;
    private TextView address;
    private TextView amount;
    private TextView orderDate;
    private TextView getDate;
    private TextView returnDate;

    /**
     * Page count from the last non-empty page response. It stays 0 until such a response arrives,
     * and the pull-up check treats 0 as no known limit.
     */
    public int totalPage;
    /**
     * Written only by setMyData when the server reports an order, and read by gotoCancle as the
     * order to cancel.
     */
    private String orderId;

    private Button cancle;

    private BicyleAdapter mBicycleAdapter;

    /**
     * Page most recently asked for. onStart, both refresh callbacks and the failure rollback in
     * requestData all write it, and requestData's callbacks compare their own page against it.
     */
    private int pageNum = 0;

    /**
     * Shared by the back arrow, the title icon and the cancel button, and dispatched on the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.back: {
                    finish();
                    break;
                }
                case R.id.icon: {
                    showMenu(v);
                    break;
                }
                case R.id.cancle: {
                    showConfirmDialog();
                    break;
                }
                default:
            }
        }
    };

    /**
     * Anchors the title menu on the icon's parent view rather than on the icon itself.
     */
    private void showMenu(View v){
        View p = (View)v.getParent();
        showTitleMenu(p, null);
    }

    /**
     * Hands the list to the adapter's setBicycleList, the call requestData uses for pages after 0,
     * and redraws the list.
     */
    public void setBicycleList(ArrayList<BicycleServiceInfo> infos) {
        mBicycleAdapter.setBicycleList(infos);
        mBicycleAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after setContentView and before initViewFunc, which dereferences every field bound
     * here.
     */
    private void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        menu = (ImageView) findViewById(R.id.icon);
        bicycleList = (PullToRefreshListView) findViewById(R.id.bicycle_service);
        orderTitle = (TextView) findViewById(R.id.orderTitle);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        amount = (TextView) findViewById(R.id.amount);
        orderDate = (TextView) findViewById(R.id.orderDate);
        getDate = (TextView) findViewById(R.id.getDate);
        returnDate = (TextView) findViewById(R.id.returnDate);
        cancle = (Button)findViewById(R.id.cancle);
        myOrder = (RelativeLayout) findViewById(R.id.myOrder);
    }

    private void gotoOrderActivivty(int id) {
        // Turns a 1-based list position into an adapter index, so position 1 reads item 0. The id,
        // name and address extras are what BicycleOrderActivivty reads in fillKnowData and
        // requestData.
        BicycleServiceInfo info = (BicycleServiceInfo) mBicycleAdapter.getItem(id - 1);
        Intent intent = new Intent();
        intent.setClass(this, BicycleOrderActivivty.class);
        intent.putExtra("id", info.id);
        intent.putExtra("name", info.name);
        intent.putExtra("address", info.address);
        startActivity(intent);
    }

    private void initViewFunc() {
        title.getPaint().setFakeBoldText(true);
        title.setText(R.string.bicycle_title);
        mBicycleAdapter = new BicyleAdapter(this);
        bicycleList.setAdapter(mBicycleAdapter);
        // BOTH enables pull-down, handled as a reload of page 0, and pull-up, handled as the next
        // page.
        bicycleList.setMode(PullToRefreshBase.Mode.BOTH);
        bicycleList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 0 makes the response replace the list instead of adding to
                // it.
                pageNum = 0;
                requestData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                // With totalPage 3, pull-ups request pages 1, 2 and 3; the fourth pull-up makes
                // pageNum 4 and shows the end notice. pageNum stays raised, so later pull-ups keep
                // showing it until a pull-down resets it.
                if (pageNum > totalPage && totalPage != 0) {
                    Toast.makeText(getBaseContext(), R.string.is_2_page_end, Toast.LENGTH_SHORT).show();
                    // Ends the pull-up animation here, because no request will arrive to end it.
                    bicycleList.onRefreshComplete();
                } else {
                    requestData(pageNum);
                }

            }
        });
        back.setOnClickListener(clickListener);
        menu.setOnClickListener(clickListener);
        cancle.setOnClickListener(clickListener);
        bicycleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Tapping a station only shows a notice; it does not open the order screen.
                Toast.makeText(BicycleActivity.this, R.string.bicycle_notice_detail, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_service);
        findView();
        initViewFunc();
    }

    @Override
    protected void onStart() {
        // Runs on each return to this screen, not only the first, so the list and the order panel
        // reflect changes made elsewhere, such as a booking just made.
        super.onStart();
        pageNum = 0;
        requestData(pageNum);
        requestMyData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the icon switches from the login image to the user's head
        // image after a login on another screen.
        GreenlandApplication app = GreenlandApplication.getInstance();
        if (!app.haveLogined()) {
            menu.setImageResource(R.drawable.login);
        } else {
            ImgCacheUtil.getInstance().setImage(menu, GreenlandApplication.getInstance().getUserInfo().head_img);
        }
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

    /**
     * Replaces the list with five fixed sample stations. Nothing in this screen calls it at
     * present.
     */
    private void setTestData() {
        ArrayList<BicycleServiceInfo> infos = new ArrayList<BicycleServiceInfo>();
        BicycleServiceInfo info = new BicycleServiceInfo();
        info.name = "西直门站";
        info.left_num = "15";
        info.address = "北京市西直门";
        infos.add(info);
        
        BicycleServiceInfo info1 = new BicycleServiceInfo();
        info1.name = "名字";
        info1.left_num = "11";
        info1.address = "北京市西直门";
        infos.add(info1);
        
        BicycleServiceInfo info2 = new BicycleServiceInfo();
        info2.name = "名字";
        info2.left_num = "33";
        info2.address = "北京市西直门";
        infos.add(info2);
        
        BicycleServiceInfo info3 = new BicycleServiceInfo();
        info3.name = "名字";
        info3.left_num = "44";
        info3.address = "北京市西直门";
        infos.add(info3);
        
        BicycleServiceInfo info4 = new BicycleServiceInfo();
        info4.name = "名字";
        info4.left_num = "66";
        info4.address = "北京市西直门";
        infos.add(info4);
        
        mBicycleAdapter.setRefreshBicycleList(infos);
    }

    /**
     * The parameter shadows the pageNum field. The callbacks use the parameter to know which page
     * answered and the field to know which page is current.
     */
    private void requestData(final int pageNum) {
        BicycleMainRequest request = new BicycleMainRequest(this, pageNum,
                new BicycleMainRequest.OnBicycleRequestResultListener() {

                    @Override
                    public void onSuccess(BicycleRequestInfo infos) {
                        // An empty page leaves totalPage as it was, and the list too unless it is
                        // page 0, which empties the list.
                        if (infos.bicyclelist.size() != 0) {
                            // totalPage is refreshed from every non-empty page, so a changing
                            // server count moves the end-of-list limit.
                            totalPage = infos.totalPage;
                            if (pageNum == 0) {
                                // Page 0 goes through setRefreshBicycleList, and every later page
                                // goes through setBicycleList.
                                mBicycleAdapter.setRefreshBicycleList(infos.bicyclelist);
                            } else {
                                mBicycleAdapter.setBicycleList(infos.bicyclelist);
                            }
                            mBicycleAdapter.notifyDataSetChanged();
                        } else if (pageNum == 0) {
                            mBicycleAdapter.setRefreshBicycleList(infos.bicyclelist);
                            mBicycleAdapter.notifyDataSetChanged();
                        }
                        bicycleList.onRefreshComplete();
                    }

                    @Override
                    public void onFail(String msg) {
                        // The rollback is skipped when a newer request has moved pageNum on. For
                        // example, a late failure for page 2 after a pull-down reset pageNum to 0
                        // leaves it at 0.
                        Log.e("Request", "BicycleMainRequest fail : " + msg);
                        // keep the current list when it can't be loaded, and ask for the failed
                        // page again on the next pull-up
                        if (pageNum > 0 && pageNum == BicycleActivity.this.pageNum) BicycleActivity.this.pageNum--;
                        // The refresh indicator is ended on failure as well, otherwise the pull
                        // animation would keep spinning.
                        bicycleList.onRefreshComplete();
                    }
                });
        request.startRequest();
    }
    
    private void setMyData(BicycleMyOrderInfo infos){
        // A null or empty orderId means the user has no order: the panel is hidden and the adapter
        // gets token 1, against 0 when an order exists.
        if(infos.orderId == null || infos.orderId.length() == 0){
            orderTitle.setText(R.string.bicycle_no_order);
            myOrder.setVisibility(View.GONE);
            mBicycleAdapter.setSubmitImgToken(1);
            mBicycleAdapter.notifyDataSetChanged();
            return;
        }
        myOrder.setVisibility(View.VISIBLE);
        // Keeping orderId here is what lets the cancel button, which sits inside myOrder, cancel
        // this order.
        orderId = infos.orderId;
        name.setText(infos.info.name);
        address.setText(infos.info.address);
        amount.setText(infos.info.amount);
        orderDate.setText(infos.info.orderDate);
        getDate.setText(infos.info.getDate);
        returnDate.setText(infos.info.returnDate);
        mBicycleAdapter.setSubmitImgToken(0);
        mBicycleAdapter.notifyDataSetChanged();
    }
    
    private void showConfirmDialog(){
        SureCancelDialog dialog = new SureCancelDialog(this);
        dialog.setTitle(this.getResources().getString(
                R.string.dialog_title_warning));
        dialog.setInfo(R.string.bicycle_cancle);
        // Only the confirm button has a listener, so dismissing the dialog in any other way sends
        // nothing.
        dialog.setCancelClickListener(null);
        dialog.setSureClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                gotoCancle();
            }
        });
        dialog.show();
    }
    
    private void gotoCancle(){
        // Sends the user token and the stored orderId.
        BicycleCancleOrder request = new BicycleCancleOrder(this, GreenlandApplication.getInstance().getUserInfo().token, orderId, new BicycleCancleOrder.OnBicycleCancleResultListener() {
            
            @Override
            public void onFail(String msg) {
                // On failure the order panel is left as it was.
                Log.e("Request", "BicycleCancleOrder fial : " + msg);
            }
            
            @Override
            public void onSuccess(JsonElement obj) {
                // Success resets the screen the same way setMyData does for an empty order,
                // without asking the server again.
                orderTitle.setText(R.string.bicycle_no_order);
                myOrder.setVisibility(View.GONE);
                mBicycleAdapter.setSubmitImgToken(1);
                mBicycleAdapter.notifyDataSetChanged();
            }
        });
        request.startRequest();
    }
    
    private void requestMyData(){
        BicycleMyOrderRequest request = new BicycleMyOrderRequest(this, GreenlandApplication.getInstance().getUserInfo().token, new BicycleMyOrderRequest.OnBicycleMyOrderResultListener() {
            
            @Override
            public void onFail(String msg) {
                Log.e("Request", "BicycleMyOrderRequest fial : " + msg);
                // A failed lookup is treated as "no order": an info with a null orderId sends
                // setMyData down its hidden-panel branch.
                BicycleMyOrderInfo info = new BicycleMyOrderInfo();
                info.orderId = null;
                setMyData(info);
            }
            
            @Override
            public void onSuccess(BicycleMyOrderInfo infos) {
                // A null success result leaves the order panel exactly as it was.
                if(infos != null){
                    setMyData(infos);
                }
            }
        });
        request.startRequest();
    }

}
