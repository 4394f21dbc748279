/*
 * Shows parking lots page by page in a pull-to-refresh list and opens ParkDetailActivity for a
 * tapped lot. curPageNo, mTotalPage and pullType are shared by the pull callbacks and requestData.
 * Pulling down resets to page 0 and replaces the rows, and pulling up moves to the next page and
 * appends its rows. The first request, made from onCreate, runs as a load because pullType starts
 * as PULL_TYPE_LOAD, so the first page is appended to the empty adapter.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.park.adapter.ParkListAdapter;
import com.lanmetro.app.park.info.ParkListInfo;
import com.lanmetro.app.park.info.ParkRequestInfo;
import com.lanmetro.netapi.park.ParkMainRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class ParkListActivity extends BaseActivity {

    private PullToRefreshListView mListView;
    private TextView mTitle;
    private ImageView mBack, mIcon;
    private ParkListAdapter mAdapter;

    private static final int PULL_TYPE_REFRESH = 0;
    private static final int PULL_TYPE_LOAD = 1;
    private int pullType = PULL_TYPE_LOAD;
    /**
     * Stays zero until the first non-empty reply, so a pull-up before then fails the check 0 < -1
     * and only shows the last-page toast.
     */
    private int mTotalPage = 0;
    private int curPageNo = 0;

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent(ParkListActivity.this,
                    ParkDetailActivity.class);
            // The list reports row positions one higher than adapter indexes, so position 1 maps
            // to item 0.
            ParkListInfo info = mAdapter.getItem(position - 1);
            // These four extras are the ones ParkDetailActivity reads, and it parses total_num and
            // remainder_num as numbers.
            intent.putExtra("id", info.id);
            intent.putExtra("total_num", info.total_num);
            intent.putExtra("remainder_num", info.remainder_num);
            intent.putExtra("name", info.name);
            startActivity(intent);
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
            case R.id.back:
                // Finishes this page and then starts MainActivity explicitly, instead of only
                // returning to the page beneath.
                finish();
                gotoHomePage();
                break;
            case R.id.icon:
                showMenu(v);
                break;

            default:
                break;
            }
        }
    };

    private void gotoHomePage() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    private void showMenu(View v) {
        View root = (View) v.getParent();
        java.util.ArrayList<String> obj = null;
        showTitleMenu(root, obj);
    }

    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        mListView.setDefaultEmptyView(this);
        mAdapter = new ParkListAdapter(this);
    }

    private void setData() {
        mTitle.setText(R.string.park_available_detail_title);
        mTitle.getPaint().setFakeBoldText(true);
        mIcon.setImageResource(R.drawable.login);
    }

    private void setListener() {
        mBack.setOnClickListener(listener);
        mIcon.setOnClickListener(listener);
        mListView.setOnItemClickListener(itemListener);
        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up, which the listener below maps to refresh and next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                curPageNo = 0;
                pullType = PULL_TYPE_REFRESH;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pages are numbered from 0, so the last one is mTotalPage - 1. With mTotalPage 3,
                // pages 0, 1 and 2 load, and a pull at page 2 shows the last-page toast.
                if (curPageNo < mTotalPage - 1) {
                    curPageNo++;
                    pullType = PULL_TYPE_LOAD;
                    requestData();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.general_last_page),
                            Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the pull-up indicator is stopped here.
                    mListView.onRefreshComplete();
                }
            }
        });

    }

    protected void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patk_available_detail);
        findAllViews();
        setData();
        setListener();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so a login or logout elsewhere updates the icon.
        if (!GreenlandApplication.getInstance().haveLogined()) {
            // 没登陆用户显示
            mIcon.setImageResource(R.drawable.login);
        } else {
            // 已登陆用户显示
            ImgCacheUtil.getInstance().setImage(mIcon,
                    GreenlandApplication.getInstance().getUserInfo().head_img);
        }
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

    // 访问空闲车位列表数据
    private void requestData() {
        ParkMainRequest mRequest = new ParkMainRequest(this, curPageNo,
                new ParkMainRequest.onParkMainListener() {
                    @Override
                    public void onSuccess(ParkRequestInfo info) {
                        // Ends the pull animation before the early return below can skip it.
                        mListView.onRefreshComplete();
                        // An empty page leaves mTotalPage as it was, and the rows too unless it
                        // answers a refresh, which empties them. parklist must not be null.
                        if (info.parklist.size() == 0) {
                            if (pullType == PULL_TYPE_REFRESH) {
                                mAdapter.setData(info.parklist);
                                mAdapter.notifyDataSetChanged();
                            }
                            // 没有请求到数据，直接返回
                            return;
                        }
                        // The total page count is taken from every non-empty reply.
                        mTotalPage = info.totalPage;
                        if (pullType == PULL_TYPE_LOAD) {
                            // 加载
                            mAdapter.addData(info.parklist);
                        } else {
                            // 刷新
                            mAdapter.setData(info.parklist);
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(String msg) {
                        mListView.onRefreshComplete();
                        // Undoes the increment from the failed pull-up, so the next pull asks for
                        // the same page again; a refresh already sits at page 0.
                        if (pullType == PULL_TYPE_LOAD && curPageNo > 0) {
                            curPageNo--;
                        }
                        Log.e("Request", "ParkMainRequest fial : " + msg);
                    }
                });
        mRequest.startRequest();

    }
}
