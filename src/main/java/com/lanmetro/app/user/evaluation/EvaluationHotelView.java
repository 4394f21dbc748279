/*
 * Shows the signed-in user's hotel evaluations as a paged pull-to-refresh list inside a tab page.
 * The constructor inflates the layout and wires the adapter and the tap, long-press and pull
 * listeners, then sends the first request. Pull-down sets page to 0 and pullType to 1, so the
 * reply replaces the rows. Pull-up advances page and sets pullType to 0, so the reply is appended.
 * The page, totalPage, pullType, filterId and filters fields come from TabPageView; the listeners,
 * requestData and its callbacks all share them and read them when a reply arrives.
 */
package com.lanmetro.app.user.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.evaluation.adapter.EvaluationHotelAdapter;
import com.lanmetro.netapi.user.evaluation.EvaluationHotelRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationHotelResponseInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

public class EvaluationHotelView extends TabPageView
{
    private PullToRefreshListView mListView;
    private EvaluationHotelAdapter mAdapter;
    private Context mContext;
    private View view;

    public EvaluationHotelView(Context context)
    {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews()
    {
        // The layout is inflated without a parent and then added to this view, so the lookups
        // below go through this view's findViewById.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_hotel, null);
        addView(view);
        
        
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setDefaultEmptyView(mContext);
        mAdapter = new EvaluationHotelAdapter(mContext);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
            {
                Intent intent = new Intent(mContext, EvaluationHotelDetailActivity.class);
                // List positions run one ahead of the adapter, so position 1 is adapter item 0.
                // The tapped row's id and star go to the detail screen as the "id" and "star"
                // extras.
                String id = mAdapter.getItem(position - 1).id;
                intent.putExtra("id", id);
                
                intent.putExtra("star", mAdapter.getItem(position-1).star);
                mContext.startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long itemId)
            {
                // Returning true consumes the long press, so no item tap follows it; the handler
                // only redraws the rows.
                mAdapter.notifyDataSetChanged();  
                return true;
            }
        });
        
        // BOTH allows pull-down and pull-up. onSuccess narrows this to pull-down only after an
        // empty page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            // pullType 1: reload from the first page, 0: append the next page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                pullType = 1;
                page = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                pullType = 0;
                // On the last page the page number stays as it is and no request goes out, so the
                // pull is ended here. With totalPage 3, successive pull-ups ask for pages 1, 2 and 3.
                if (page == totalPage)
                {
                    Toast.makeText(mContext, "已经显示此分类下的全部信息", Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
                else
                {
                    page++;
                    requestData();
                }
            }
        });
        // The first load is sent with whatever page, filterId and pullType values the fields hold
        // at construction.
        requestData();
    }
    
    @Override
    public void requestData()
    {
        // The token is read on every call, so a request made after login carries the new session.
        String token = GreenlandApplication.getInstance().getUserInfo().token;

        // Page and filter id are sent as decimal strings. getContext must return an Activity, or
        // this cast throws ClassCastException.
        EvaluationHotelRequest request = new EvaluationHotelRequest((Activity) getContext(), token, page + "", filterId + "",
                new EvaluationHotelRequest.OnEvaluationHotelRequestListener()
                {

                    @Override
                    public void onSuccess(EvaluationHotelResponseInfo info)
                    {
                        
                        // totalPage and filters are taken from every reply, empty or not.
                        // totalPage is the bound that onPullUpToRefresh compares page against.
                        totalPage = info.totalPage;
                        filters = info.filters;
                        // A null or empty list turns pull-up off; pull-down stays available. A
                        // later non-empty list, such as after a pull-down or a filter pick, turns
                        // it back on.
                        if (info.hotelList != null && info.hotelList.size() > 0)
                        {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            
                            if (pullType == 1)
                            {
                                mAdapter.setData(info.hotelList);
                            }
                            else
                            {
                                mAdapter.addData(info.hotelList);
                            }
                            
                            mAdapter.notifyDataSetChanged();  
                            
                        }
                        else
                        {
                            // An empty reload clears the rows. An empty appended page, or a null
                            // list, leaves the rows already shown.
                            if (pullType == 1 && info.hotelList != null)
                            {
                                mAdapter.setData(info.hotelList);
                                mAdapter.notifyDataSetChanged();
                            }
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // Ends the pull indicator on both branches so the list accepts the next
                        // pull.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        // The failed page is asked for again on the next pull-up; a page past the
                        // last is not.
                        if (pullType == TYPE_LOAD && page > 0 && page != totalPage) page--;
                        mListView.onRefreshComplete();

                        // The server's message is shown as it is.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
        request.startRequest();
    }
}
