/*
 * Shows a user's collected goods in a pull-to-refresh list and loads them page by page from a
 * server request filtered by Type. Pull-down and showGoods with REFRESH reset pageNum to 0 and
 * replace mGoodsList, while pull-up advances pageNum and appends the next page. totalPage from the
 * last response decides when no_more is shown instead of a request. Edit, select-all and delete
 * calls go straight to CollectedGoodsAdapter, and deletion counts come back through the listener
 * wired in setNumUpdateListener, which adjusts totalNum. setNumUpdateListener has to be called
 * before any response arrives, because success handling calls that listener with no null check.
 */
package com.lanmetro.app.user.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.collect.adapter.CollectedGoodsAdapter;
import com.lanmetro.app.user.collect.info.GoodInfo;
import com.lanmetro.app.user.collect.info.GoodsRequestInfo;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.user.collect.CollectedGoodsRequest;
import com.lanmetro.netapi.user.collect.CollectedGoodsRequest.OnCollectedGoodsReuqestListener;
import com.lanmetro.util.NetwrokStatusUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectedGoodsView extends FrameLayout {

    private PullToRefreshListView mListView;
    private CollectedGoodsAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh. The adapter is handed this same list after
     * each change, so a REFRESH clears it and MORE appends to it.
     */
    private ArrayList<GoodInfo> mGoodsList = new ArrayList<GoodInfo>();
    private BaseActivity mContext;
    public boolean isFirstShow = true;
    /**
     * Set only by the four-argument constructor, after init and setListener have run. The pull
     * handlers read it when a pull happens, so the later assignment still applies to them.
     */
    private Type mType;


    /**
     * showGoods turns each constant into the filter string sent with the request.
     */
    public static enum Type {
        DISABLED,ABLED,ALL
    }
    
    public void setType() {
        
    };

    public CollectedGoodsView(Context context) {
        this(context, null);
    }

    public CollectedGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CollectedGoodsView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // The view must be built with a BaseActivity, otherwise this cast throws
        // ClassCastException.
        mContext = (BaseActivity) context;
        // init must run before setListener, which attaches listeners to the list view and reads
        // the adapter that init creates.
        init();
        setListener();
    }
    
    public CollectedGoodsView(Context context, AttributeSet attrs, int defStyle, Type type) {
        this(context, attrs, defStyle);
        mType = type;
    }

    private View mainView;
    private void init() {
        // Inflated without a parent and then added with addView, which gives it FrameLayout's
        // default match-parent layout params.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.activity_collected_list, null);
        mListView = (PullToRefreshListView) mainView.findViewById(R.id.collected_list);
        mListView.setDefaultEmptyView(mContext);
        // BOTH allows pull-down to refresh and pull-up to load more. Success handling switches it
        // to DISABLED after an empty page.
        mListView.setMode(Mode.BOTH);
        mAdapter = new CollectedGoodsAdapter(mContext);
        mListView.setAdapter(mAdapter);
        
        addView(mainView);
    }

    private void setListener() {
        mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Page numbers are zero-based, so a pull-down always reloads the first page.
                pageNum = 0;
                showGoods(mType, REFRESH);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // pageNum rises before the check and is not rolled back when no_more is shown.
                // With totalPage 3, pull-ups ask for pages 1 and 2 and the next shows no_more
                // with pageNum at 3. Before any response totalPage is 0, so pull-up only shows
                // no_more.
                pageNum++;
                if (pageNum < totalPage) {
                    showGoods(mType, MORE);
                } else {
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getString(R.string.no_more),
                            Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the pull indicator has to be closed
                    // here.
                    mListView.onRefreshComplete();
                }
            }
        });

        mListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // autoHide reaches the adapter only while the adapter reports isScrolled true.
                if (mAdapter.isScrolled()) {
                    mAdapter.autoHide();
                }
            }
        });
    }

    /**
     * Page count from the last successful response, 0 until one arrives.
     */
    private int totalPage;
    /**
     * REFRESH replaces the loaded list, and MORE appends the next page to it.
     */
    public static final int REFRESH = 0;
    public static final int MORE = 1;
    /**
     * Zero-based page index, sent as a string with each request.
     */
    private int pageNum = 0;
    public static final String GOOD_ID = "goodId";
    public static final String COLLECT_STATE = "collect_state";
    public static final String ACTION_COLLECT_STATE = "action_update_collect_state";
    
    public void showEdit() {
        mAdapter.setEditable(true);
    }
    
    public void hideEdit() {
        mAdapter.setEditable(false);
    }
    
    public void selectAll() {
        mAdapter.setAllChecked(true);
    }
    
    public void deselectAll() {
        mAdapter.setAllClearChecked(true);
    }
    
    public void autoHide() {
        mAdapter.autoHide();
    }
    
    public boolean isScrolled() {
        return mAdapter.isScrolled();
    }
    
    /**
     * DISABLED sends filter "0", ABLED "1" and ALL "2".
     */
    public void showGoods(Type type, int requestType) {
        // loading more keeps the page advanced by the pull-up handler
        if (requestType == REFRESH) {
            pageNum = 0;
        }
        switch (type) {
            case DISABLED:
                requestData("0", requestType);
                break;
            case ABLED:
                requestData("1", requestType);
                break;
            case ALL:
                requestData("2", requestType);
                break;
            // Each of the three constants has its own case, so no Type value reaches this branch.
            default:
                break;
        }
    }
    
    public void delete() {
        // The adapter removes the selected items. The counts it reports back go through the
        // listener installed in setNumUpdateListener.
        mAdapter.deleteSelectedItems();
    }
    
    public int getSelectedNum() {
        return mAdapter.getSelectedNum();
    }

    /**
     * Server total from the last response, lowered by each deletion count the adapter reports.
     */
    private int totalNum;
    /**
     * Count from the most recent adapter deletion report, forwarded as notifyDeleteNum.
     */
    private int deleteNum;
    /**
     * Without a network or a login this shows a toast and closes the refresh indicator. No
     * request is sent and the list is left as it is.
     */
    private void requestData(final String filterId, final int type) {
        if (!NetwrokStatusUtil.isConnect(mContext)) {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(
                            R.string.not_avilable_network), Toast.LENGTH_SHORT)
                    .show();
            // When a MORE request is not sent, the pull-up's increment is undone, so the next
            // pull-up asks for the same page again.
            if (type == MORE) {
                pageNum--;
            }
            mListView.onRefreshComplete();
        } else if (!GreenlandApplication.getInstance().haveLogined()) {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(R.string.need_login),
                    Toast.LENGTH_SHORT).show();
            if (type == MORE) {
                pageNum--;
            }
            mListView.onRefreshComplete();
        } else {
            String token = GreenlandApplication.getInstance().getUserInfo().token;
            // The callbacks below run when the request completes and update totalPage, totalNum,
            // the list and the pull mode.
            CollectedGoodsRequest request = new CollectedGoodsRequest(mContext, token,
                    filterId,Integer.toString(pageNum), new OnCollectedGoodsReuqestListener() {

                        @Override
                        public void onSuccess(GoodsRequestInfo infos) {
                            // Integer.parseInt throws NumberFormatException if totalPage or
                            // totalnum is null or not numeric.
                            totalPage = Integer.parseInt(infos.totalPage);
                            totalNum = Integer.parseInt(infos.totalnum);
                            // mListener must already have been set by setNumUpdateListener at this
                            // point.
                            mListener.updateTotalNum(totalNum);
                            if (infos.infos != null && infos.infos.size() > 0) {
                                mListView.setMode(Mode.BOTH);
                                if (type == REFRESH) {
                                    mGoodsList.clear();
                                }
                                mGoodsList.addAll(infos.infos);
                                mAdapter.setCinemaInfos(mGoodsList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page turns off both pull directions until a non-empty
                                // response or setListViewCanRefresh(true) turns them back on. An
                                // empty REFRESH also clears the shown list, while an empty MORE
                                // keeps the list and leaves pageNum advanced.
                                mListView.setMode(Mode.DISABLED);
                                if (type == REFRESH) {
                                    mGoodsList.clear();
                                    mAdapter.setCinemaInfos(mGoodsList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Both branches reach this line, which closes whichever pull started
                            // the request.
                            mListView.onRefreshComplete();
                        }

                        @Override
                        public void onFail(String msg) {
                            Log.e("request", "CollectedGoodsRequest request fail : "
                                    + msg);
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                                    .show();
                            // The failed page is asked for again on the next pull-up.
                            if (type == MORE) {
                                pageNum--;
                            }
                            mListView.onRefreshComplete();
                        }
                    });
            request.startRequest();
        }
    }
    
    private NumUpdateListener mListener;
    
    /**
     * Keeps the caller's listener and gives the adapter one that turns its deletion reports into
     * running totals. With totalNum 20 and 3 items deleted, totalNum becomes 17. A DISABLED view
     * forwards 17 as updateTotalNum, and every type forwards 3 as notifyDeleteNum.
     */
    public void setNumUpdateListener(NumUpdateListener listener) {
        mListener = listener;
        mAdapter.setNumUpdateListener(new NumUpdateListener() {
            
            @Override
            public void updateTotalNum(int mtotalNum) {
                totalNum -= mtotalNum;
                deleteNum = mtotalNum;
                if (mType == Type.DISABLED) {
                    mListener.updateTotalNum(totalNum);
                }
                mListener.notifyDeleteNum(deleteNum);
            }
            
            @Override
            public void notifyDeleteNum(int deleteNum) {
                
            }
        });
    }
    
    /**
     * true restores BOTH, and false turns off both pull directions.
     */
    public void setListViewCanRefresh(boolean b) {
        if (!b) {
            mListView.setMode(Mode.DISABLED);
        } else {
            mListView.setMode(Mode.BOTH);
        }
    }

    /**
     * Builds a local Result of 20 items with totalPage 2, round-trips it through Gson into a
     * GoodsRequestInfo and applies it like a successful response. It appends without clearing and
     * closes the pull indicator only when the list is non-empty.
     */
    private void setTestData(Type type, int pageNum) {
        Result result = new Result();
        result.setStatus("f");
        result.setTotalPage("2");
        result.setTotalnum("20");
        List<GoodInfo> list = new ArrayList<GoodInfo>();
        for (int i = 0; i < 20; i++) {
            GoodInfo goodsInfo = new GoodInfo();
            goodsInfo.setGoodsId("" + i);
            goodsInfo.setGoodsName("有效的宝贝 " + i);
            goodsInfo.setSaledAmount("2000");
            goodsInfo.setPrice("5000");
            goodsInfo.setShopId("2");
            goodsInfo.setImgUrl("");
            list.add(goodsInfo);
        }
        result.setInfos(list);

        // Serializing and parsing back converts Result into GoodsRequestInfo, with Gson matching
        // JSON keys to field names.
        Gson gson = new Gson();
        String json = gson.toJson(result);
        JsonParser parser = new JsonParser();
        JsonElement obj = parser.parse(json);

        Gson gson2 = new Gson();
        GoodsRequestInfo infos = gson2.fromJson(obj, GoodsRequestInfo.class);
        
        totalPage = Integer.parseInt(infos.totalPage);
        totalNum = Integer.parseInt(infos.totalnum);
        // Needs mListener to be set, as in the network path.
        mListener.updateTotalNum(totalNum);
        
        ArrayList<GoodInfo> goods = infos.infos;
        if (goods.size() != 0) {
            mGoodsList.addAll(goods);
            mAdapter.setCinemaInfos(mGoodsList);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        }

    }

    /**
     * Works like setTestData but with 10 items and totalnum 10.
     */
    private void setTestData2(Type type, int pageNum) {
        Result result = new Result();
        result.setStatus("f");
        result.setTotalPage("2");
        result.setTotalnum("10");

        List<GoodInfo> list = new ArrayList<GoodInfo>();
        for (int i = 0; i < 10; i++) {
            GoodInfo goodsInfo = new GoodInfo();
            goodsInfo.setGoodsId("" + i);
            goodsInfo.setGoodsName("失效的宝贝 " + i);
            goodsInfo.setSaledAmount("2000");
            goodsInfo.setPrice("5000");
            goodsInfo.setShopId("2");
            goodsInfo.setImgUrl("");
            list.add(goodsInfo);
        }
        result.setInfos(list);

        Gson gson = new Gson();
        String json = gson.toJson(result);
        JsonParser parser = new JsonParser();
        JsonElement obj = parser.parse(json);

        Gson gson2 = new Gson();
        GoodsRequestInfo infos = gson2.fromJson(obj, GoodsRequestInfo.class);
        
        totalPage = Integer.parseInt(infos.totalPage);
        totalNum = Integer.parseInt(infos.totalnum);
        mListener.updateTotalNum(totalNum);

        ArrayList<GoodInfo> goods = infos.infos;
        if (goods.size() != 0) {
            mGoodsList.addAll(goods);
            mAdapter.setCinemaInfos(mGoodsList);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        }

    }

    /**
     * Plain holder whose fields become the JSON keys that the test methods read back into
     * GoodsRequestInfo.
     */
    private class Result {
        private String status, totalPage, totalnum;
        private String message;
        private List<GoodInfo> infos;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<GoodInfo> getInfos() {
            return infos;
        }

        public void setInfos(List<GoodInfo> infos) {
            this.infos = infos;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public String getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(String totalnum) {
            this.totalnum = totalnum;
        }
    }
}
