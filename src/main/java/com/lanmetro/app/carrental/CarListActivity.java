/*
 * Shows a paged, pull-to-refresh list of cars for the store and time range given in the launching
 * intent. The user can sort by price or displacement, filter through CarFilterDialog and pick a
 * car to open CarFillUserInfoActivity. Every trigger first sets the shared state (page, pullType,
 * sort and the four filter strings) and then calls requestData, which sends that state to
 * CarDetailListRequest. The callback replaces the adapter's contents in refresh mode and appends
 * to them in load mode.
 */
package com.lanmetro.app.carrental;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.carrental.adpter.CarListAdapter;
import com.lanmetro.app.carrental.dailog.CarFilterDialog;
import com.lanmetro.app.carrental.info.CarInfo;
import com.lanmetro.netapi.car.CarDetailListRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CarListActivity extends BaseActivity {

    private Button carChoicePrice;   //价格升序
    private Button carChoiceVolume;  //排量升序
    private Button selectCar;        //车辆筛选
    private View view_nodata_common;
    private PullToRefreshListView mListView;
    private CarListAdapter mAdapter;
    private String mSelcetPriceRange = "";//筛选价格区间
    private ArrayList<String> mSelectGearRange = new ArrayList<String>();    //筛选排量区间
    private ArrayList<String> mSelectTypeRange = new ArrayList<String>();    //筛选类型区间
    private ArrayList<String> mSelectBrandRange = new ArrayList<String>();   //筛选品牌区间
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mLogin;

    private final static String SORT_BY_ALL = "99";
    private final static String SORT_BY_PRICE = "rentFee,ASC";  //排序（按照价格）
    private final static String SORT_BY_VOLUME = "carGear,ASC";  //排序（按照 排量）
    /**
     * Stays null until a sort button is pressed and is passed to the request as is.
     */
    private String sort = null;

    /**
     * An empty string means no filter. Gear, type and brand hold URL-encoded, comma-joined lists;
     * price holds "[range]" without encoding.
     */
    private String gearString = "";
    private String typeString = "";
    private String brandString = "";
    private String priceString = "";


    /**
     * Both sort buttons reset page to 0 in refresh mode, so the sorted results replace the list
     * from the first page.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == carChoicePrice.getId()) {
                sort = SORT_BY_PRICE;
                CarListActivity.this.page = 0;
                CarListActivity.this.pullType = PULL_TYPE_REFRESH;
                requestData();
            } else if (view.getId() == carChoiceVolume.getId()) {
                sort = SORT_BY_VOLUME;
                CarListActivity.this.page = 0;
                CarListActivity.this.pullType = PULL_TYPE_REFRESH;
                requestData();
            } else if (view.getId() == selectCar.getId()) {
                // The dialog reports its choices through the listener field, which triggers the
                // reload; this branch only shows the dialog.
                CarFilterDialog dialog =
                        new CarFilterDialog(CarListActivity.this, listener);
                dialog.show();
            } else if (view.getId() == mBack.getId()) {
                finish();
            } else if (view.getId() == mLogin.getId()) {
                showMenu(view);
            }
        }
    };

    /**
     * The title menu is anchored on the parent of the tapped icon, not on the icon itself.
     */
    private void showMenu(View v) {
        View parentView = (View) v.getParent();
        showTitleMenu(parentView, null);
    }

    private CarFilterDialog.OnDialogResultListener listener = new
            CarFilterDialog.OnDialogResultListener() {

                // Stores the raw selections and derives the request strings from them. For
                // example, gearRange ["1.6L","2.0L"] becomes "1.6L,2.0L" and then "1.6L%2C2.0L"
                // after encoding. selectPriceRange must be non-null, because equals is called on
                // it.
                @Override
                public void result(String selectPriceRange,
                                   ArrayList<String> gearRange,
                                   ArrayList<String> typeRange,
                                   ArrayList<String> brandRange) {
                    mSelcetPriceRange = selectPriceRange;
                    mSelectGearRange = gearRange;
                    mSelectTypeRange = typeRange;
                    mSelectBrandRange = brandRange;

                    // The "不限" option clears the price filter; any other value is wrapped as
                    // "[value]".
                    if (selectPriceRange.equals("不限"))
                        priceString = "";
                    else
                        priceString = "[" + selectPriceRange + "]";

                    gearString = groupString(gearRange);
                    typeString = groupString(typeRange);
                    brandString = groupString(brandRange);


                    // UTF-8 is always available on Java, so the catch should not fire. If it did,
                    // the strings would keep whatever value had already been assigned.
                    try {
                        gearString = URLEncoder.encode(gearString, "UTF-8");
                        typeString = URLEncoder.encode(typeString, "UTF-8");
                        brandString = URLEncoder.encode(brandString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Log.e("gearString", gearString);
                    Log.e("typeString", typeString);
                    Log.e("brandString", brandString);

                    // New filters restart paging from page 0 and replace the list.
                    CarListActivity.this.page = 0;
                    CarListActivity.this.pullType = PULL_TYPE_REFRESH;
                    requestData();
                }
            };

    /**
     * 将字符串数组按照逗号连接起来
     */
    private String groupString(ArrayList<String> range) {
        StringBuffer string = new StringBuffer();

        for (int i = 0, index = 0; i < range.size(); i++) {
            if (index > 0) {
                string.append(",");
            }
            index++;
            string.append(range.get(i));
        }
        return string.toString();
    }

    /**
     * The login check here tests getUserInfo() for null, where other methods call haveLogined().
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            if (GreenlandApplication.getInstance().getUserInfo() == null) { //没有登录
                gotoLogin();        //就跳转到登录页面
            } else {                  //如果已经登录
                Intent intent = new Intent();
                intent.setClass(CarListActivity.this, CarFillUserInfoActivity.class);

                // The store and time extras are passed through unchanged; the chosen car adds "id"
                // and "name".
                final String start_time = CarListActivity.this.getIntent().getStringExtra("start_time");
                final String end_time = CarListActivity.this.getIntent().getStringExtra("end_time");
                final String store_id = CarListActivity.this.getIntent().getStringExtra("store_id");
                final String store_name = CarListActivity.this.getIntent().getStringExtra("store_name");

                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                intent.putExtra("store_id", store_id);
                intent.putExtra("store_name", store_name);
                // The adapter index is the clicked position minus one, so a click at position 1
                // reads the first car.
                CarInfo car = mAdapter.getItem(position - 1);

                intent.putExtra("id", car.id);//车的id
                intent.putExtra("name", car.name);//车的name
                CarListActivity.this.startActivity(intent);
            }
        }
    };
    /**
     * pullType tells the response callback whether to replace the adapter contents or append to
     * them.
     */
    private static final int PULL_TYPE_REFRESH = 0; // 下拉刷新
    private static final int PULL_TYPE_LOAD = 1;    // 加载更多
    /**
     * Zero-based page number: 0 is the first page and each pull-up adds one.
     */
    private int page = 0;
    private int pullType = PULL_TYPE_REFRESH;

    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mLogin = (ImageView) findViewById(R.id.icon);
        carChoicePrice = (Button) findViewById(R.id.car_choice_price);
        carChoiceVolume = (Button) findViewById(R.id.car_choice_volume);
        selectCar = (Button) findViewById(R.id.car_filter);
        mListView = (PullToRefreshListView) findViewById(R.id.list_car_kind);
        mListView.setDefaultEmptyView(this);
    }

    private void initViewFunc() {
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(R.string.car_select_type);

        mLogin.setOnClickListener(clickListener);
        carChoicePrice.setOnClickListener(clickListener);
        carChoiceVolume.setOnClickListener(clickListener);
        selectCar.setOnClickListener(clickListener);
        mBack.setOnClickListener(clickListener);

        mAdapter = new CarListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemListener);

        // BOTH enables pull-down (refresh from page 0) and pull-up (load the next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pullType = PULL_TYPE_REFRESH;
                page = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request; onFail steps it back if the load fails.
                pullType = PULL_TYPE_LOAD;
                page++;
                requestData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        findAllViews();
        initViewFunc();
        // The first load always asks for page 0 in refresh mode, with no sort and no filters.
        page = 0;
        pullType = PULL_TYPE_REFRESH;
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume, so the icon switches to the user's head image after returning from a
        // login screen.
        if (!GreenlandApplication.getInstance().haveLogined()) {
            mLogin.setImageResource(R.drawable.login);
        } else {
            ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication.getInstance().getUserInfo().head_img);
        }
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void logoutSuccess() {
    }

    /**
     * Reads the intent extras again on every call. The store_name extra must be present, because
     * URLEncoder.encode throws on null.
     */
    private void requestData() {

        final String start_time = this.getIntent().getStringExtra("start_time");
        final String end_time = this.getIntent().getStringExtra("end_time");
        this.getIntent().getStringExtra("store_id");
        String store_name = this.getIntent().getStringExtra("store_name");

        try {
            store_name = URLEncoder.encode(store_name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Sends the current page, the encoded filters and the sort; the callback uses pullType to
        // decide how to merge the results.
        CarDetailListRequest request = new CarDetailListRequest(this, page, start_time, end_time, store_name,
                priceString, brandString, typeString, gearString, sort,
                new CarDetailListRequest.OnCarDetailRequestListener() {

                    @Override
                    public void onSuccess(ArrayList<CarInfo> infos) {
                        // An empty page clears the list in refresh mode; in load mode it leaves the
                        // adapter as it is. Either way it stops the refresh indicator.
                        if (infos.size() == 0) {
                            if (pullType == PULL_TYPE_REFRESH) {
                                mAdapter.setCarList(infos);
                                mAdapter.notifyDataSetChanged();
                            }
                            mListView.onRefreshComplete();
                            return;
                        } else {
                            // A non-empty page is appended after a pull-up and otherwise replaces
                            // the list, and in both cases the indicator stops.
                            if (pullType == PULL_TYPE_LOAD) {
                                mAdapter.addCarList(infos);
                            } else {
                                mAdapter.setCarList(infos);
                            }
                            mAdapter.notifyDataSetChanged();
                            mListView.onRefreshComplete();
                        }
                    }

                    // For example, if loading page 2 fails, page goes back to 1, so the next
                    // pull-up asks for 2 again; a failed refresh leaves page unchanged.
                    @Override
                    public void onFail(String msg) {
                        // keep the current list when it can't be loaded
                        mListView.onRefreshComplete();
                        Log.e("Request", "CarSelectRequest fial : " + msg);
                        Toast.makeText(CarListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // The failed page is asked for again on the next pull-up.
                        if (pullType == PULL_TYPE_LOAD && page > 0) page--;
                    }

                });
        request.startRequest();
    }

    /**
     * Builds two fixed sample CarInfo entries and merges them into the adapter by the same
     * replace-or-append rule as the network callback.
     */
    private void setData() {
        ArrayList<CarInfo> infos = new ArrayList<CarInfo>();
        ArrayList<String> img_urs = new ArrayList<String>();
        CarInfo mCarInfo = new CarInfo();
        mCarInfo.id = "0";
        mCarInfo.name = "A";
        mCarInfo.price = "150";
        mCarInfo.volume = "宝马";
        mCarInfo.info = "舒适 便捷";
        // Both sample cars share this one empty image list instance, so a change to it shows in
        // both.
        mCarInfo.img_urs = img_urs;
        infos.add(mCarInfo);
        CarInfo mCarInfo1 = new CarInfo();
        mCarInfo1.id = "1";
        mCarInfo1.name = "B";
        mCarInfo1.price = "550";
        mCarInfo1.volume = "奥迪";
        mCarInfo1.info = "家用 大气 高端";
        mCarInfo1.img_urs = img_urs;
        infos.add(mCarInfo1);
        if (pullType == PULL_TYPE_LOAD) {
            mAdapter.addCarList(infos);
        } else {
            mAdapter.setCarList(infos);
        }
        mAdapter.notifyDataSetChanged();
    }
}
