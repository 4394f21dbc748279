/*
 * Shows the user's movie evaluations as a paged pull-to-refresh list with a selection mode. Paging
 * works as on the hotel page: pull-down resets page to 0 and replaces the rows, pull-up advances
 * page and appends, and each reply sets totalPage and filters. A long press toggles the adapter's
 * selection mode on the pressed row and shows or hides the delete button. While selection mode is
 * on, taps do not open the detail screen. The page, totalPage, pullType, filterId and filters
 * fields come from TabPageView.
 */
package com.lanmetro.app.user.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.evaluation.adapter.EvaluationMovieAdapter;
import com.lanmetro.app.user.evaluation.info.EvaluationMovieInfo;
import com.lanmetro.netapi.user.evaluation.EvaluationMovieRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationMovieResponseInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class EvaluationMovieView extends TabPageView
{
    private PullToRefreshListView mListView;
    private EvaluationMovieAdapter mAdapter;
    private Context mContext;

    private ArrayList<EvaluationMovieInfo> infos = new ArrayList<EvaluationMovieInfo>();

    private View view;
    private Button mDelete;

    public EvaluationMovieView(Context context)
    {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews()
    {

        view = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_movie, null);
        addView(view);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);

        // The adapter holds the selection state that the tap and long-press handlers read.
        mAdapter = new EvaluationMovieAdapter(mContext);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
            {
                // In selection mode a tap does nothing. Otherwise the row at position - 1 opens
                // the detail screen with its id, since position 1 is adapter item 0.
                if (!mAdapter.isInSelectMode())
                {
                    Intent intent = new Intent(mContext, EvaluationMoiveDetailActivity.class);
                    String id = mAdapter.getItem(position - 1).id;
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long itemId)
            {
                // Pressing any row while selecting leaves selection mode and clears the chosen id.
                // Pressing a row otherwise starts selection mode with that row's id.
                if (mAdapter.isInSelectMode())
                {
                    mAdapter.setInSelectMode(false, null);
                    mDelete.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mAdapter.setInSelectMode(true, mAdapter.getItem(position - 1).id);
                    mDelete.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });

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
                // On the last page no request is sent, so the pull indicator is ended here.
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
        // The button is found after the listeners are set. The listeners only touch it on a later
        // long press.
        mDelete = (Button) findViewById(R.id.delete);
        mDelete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            }
        });
        // INVISIBLE hides the button but keeps its space in the layout.
        mDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public void requestData()
    {
        // The token is read on each call, so a request made after login carries the new session.
        String token = GreenlandApplication.getInstance().getUserInfo().token;

        // Page and filter id are sent as decimal strings. getContext must return an Activity, or
        // this cast throws ClassCastException.
        EvaluationMovieRequest request = new EvaluationMovieRequest((Activity) getContext(), token, page + "",
                filterId + "", new EvaluationMovieRequest.OnEvaluationMovieRequestListener()
                {

                    @Override
                    public void onSuccess(EvaluationMovieResponseInfo info)
                    {
                        // Unlike the hotel page there is no empty-list check. The mode stays BOTH,
                        // and an empty reply still goes to setData or addData.
                        if (pullType == 1)
                        {
                            mAdapter.setData(info.infos);
                        }
                        else
                        {
                            mAdapter.addData(info.infos);
                        }
                        mAdapter.notifyDataSetChanged();

                        // totalPage is set from every reply and is the bound that
                        // onPullUpToRefresh checks.
                        totalPage = info.totalPage;
                        filters = info.filters;
                        // Ends the pull indicator so the next pull can start.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        // The failed page is asked for again on the next pull-up; a page past the
                        // last is not.
                        if (pullType == TYPE_LOAD && page > 0 && page != totalPage) page--;
                        mListView.onRefreshComplete();
                        // Failures are only logged; the user sees no message.
                        Log.e("request", "EvaluationMovieRequest fail : " + msg);
                    }
                });
        request.startRequest();
    }
}
