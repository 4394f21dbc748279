/*
 * Shows a movie's comments in a pull-to-refresh list inside a FrameLayout, filtered by star
 * rating. Construction inflates the layout and wires the pull listeners. A pull-down, or an
 * outside call to showGoods, maps the Type to a filter string and calls requestData. requestData
 * sends the current pageNum and, on success, replaces or extends mInfoList and hands it to the
 * adapter. pageNum and totalPage are shared between the pull listeners and the request callbacks:
 * a pull-up raises pageNum and requests only while it stays below totalPage, and each success
 * replaces totalPage with the server's value. For the ALL filter, comment counts are passed to the
 * CommentNumListener set through setNumUpdateListener.
 */
package com.lanmetro.app.movie;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.movie.adapter.MovieDetailCommentAdapter;
import com.lanmetro.app.movie.info.CommentNumListener;
import com.lanmetro.app.movie.info.MovieCommentListInfo;
import com.lanmetro.app.movie.info.MovieCommentRequestInfo;
import com.lanmetro.netapi.movie.MovieEvaluateListRequest;
import com.lanmetro.util.date.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 这个View主要用于各种评论的View展示
 */
public class MovieCommentContentView extends FrameLayout {
    /**
     * Bound to the list in initView and given mInfoList after every change, always followed by
     * notifyDataSetChanged.
     */
    public MovieDetailCommentAdapter adapter;
    private PullToRefreshListView list;
    /**
     * The rows the adapter shows. The same list object is passed to setCommentInfo each time, so a
     * REFRESH clears it before adding and a MORE only appends to it.
     */
    ArrayList<MovieCommentListInfo> mInfoList = new ArrayList<MovieCommentListInfo>();
    /**
     * REFRESH and MORE are the method flags taken by showGoods and requestData. REFRESH resets
     * pageNum to 0 and replaces the rows; MORE keeps pageNum and appends the returned rows.
     */
    public static final int REFRESH = 0x0000;
    public static final int MORE = 0x0001;
    private TextView comment;
    private String filterId;
    private boolean pulldown = true;
    /**
     * Zero-based page index, sent as a string with each request. It is set to 0 on pull-down and
     * REFRESH, raised by one on pull-up, and lowered again when a MORE request fails.
     */
    private int pageNum = 0;
    private String movieId;
    private CommentNumListener mListener;
    private Context mContext;
    private View mainView;
    /**
     * Page count taken from the last successful response or set by setCommentData. It starts at 0,
     * so a pull-up before any success goes straight to the no-more message.
     */
    private int totalPage;
    private int totalNum;
    /**
     * Filter read by both pull listeners. Only the five-argument constructor sets it, so views
     * built any other way keep it null.
     */
    private Type mType;

    //筛选的种类
    public enum Type {
        /**
         * The constant order matters only through showGoods, which maps ALL to "0" and ONE through
         * FIVIE to "1" through "5".
         */
        ALL, ONE, TWO, THREE, FOUR, FIVIE
    }

    /**
     * The chained constructor inflates and wires the list first, and movieId and mType are
     * assigned afterwards. This order works because both fields are read only when a pull or a
     * showGoods call happens.
     */
    public MovieCommentContentView(Context context, AttributeSet attrs, int defStyle, String movieId, Type type) {
        this(context, attrs, defStyle);
        this.movieId = movieId;
        mType = type;
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. requestData also
     * casts getContext() to Activity, so plain application contexts cannot be used.
     */
    public MovieCommentContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = (BaseActivity) context;
        initView();
    }

    /**
     * Chains with defStyle 0 and leaves movieId and mType null.
     */
    public MovieCommentContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieCommentContentView(Context context) {
        this(context, null);
    }

    boolean hasShow = false;

    /**
     * Fills mInfoList from locally built entries without any request. Position 0 builds ten
     * entries, two for each star value "1" to "5", and sets totalPage to 4. Positions 1 to 5 each
     * build two entries with that star value and set totalPage to 0. Any other position changes
     * nothing. For example, after position 3 a pull-up makes pageNum 1, and 1 < 0 fails, so the
     * no-more toast shows.
     */
    private void setCommentData(int positon) {
        switch (positon) {
            case 0:
                totalPage = 4;
                ArrayList<MovieCommentListInfo> datas = new ArrayList<MovieCommentListInfo>();
                MovieCommentListInfo data = new MovieCommentListInfo();
                data.commenter = "生月狂刀1";
                // Every entry is stamped with the current time when it is built, so the entries in
                // one call differ by at most the time the loop takes.
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "1";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货1";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "1";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀2";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "2";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货2";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "2";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀3";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "3";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货3";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "3";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀4";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "4";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货4";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "4";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀5";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "5";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货5";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "5";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                // Clear then addAll replaces the rows instead of appending to them. The log prints
                // the new size, which is 10 for this position.
                mInfoList.clear();
                mInfoList.addAll(datas);
                Log.e("mInfoList", mInfoList.size() + "");
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                //一星评论
                totalPage = 0;
                datas = new ArrayList<MovieCommentListInfo>();
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀1";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "1";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货1";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "1";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                mInfoList.clear();
                mInfoList.addAll(datas);
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                //二星评论
                totalPage = 0;
                datas = new ArrayList<MovieCommentListInfo>();
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀2";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "2";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货2";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "2";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                mInfoList.clear();
                mInfoList.addAll(datas);
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                //三星评论
                totalPage = 0;
                datas = new ArrayList<MovieCommentListInfo>();
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀3";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "3";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货3";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "3";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                mInfoList.clear();
                mInfoList.addAll(datas);
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                //四星评论
                totalPage = 0;
                datas = new ArrayList<MovieCommentListInfo>();
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀4";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "4";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货4";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "4";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                mInfoList.clear();
                mInfoList.addAll(datas);
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
            case 5:
                //五星评论
                totalPage = 0;
                datas = new ArrayList<MovieCommentListInfo>();
                data = new MovieCommentListInfo();
                data.commenter = "生月狂刀5";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "5";
                data.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);
                data = new MovieCommentListInfo();
                data.commenter = "理智的吃货5";
                data.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
                data.star = "5";
                data.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
                datas.add(data);

                mInfoList.clear();
                mInfoList.addAll(datas);
                adapter.setCommentInfo(mInfoList);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    private void initView() {
        // Inflating with a null root ignores the layout root's layout_ attributes. addView then
        // gives the root the FrameLayout's default parameters.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.movie_comment_nodata, null);
        list = (PullToRefreshListView) mainView.findViewById(R.id.comment_content_list);
        comment = (TextView) mainView.findViewById(R.id.comment);
        list.setDefaultEmptyView(mContext);
        adapter = new MovieDetailCommentAdapter(mContext);
        list.setAdapter(adapter);
        // BOTH enables pull-down and pull-up. requestData switches to DISABLED after an empty page
        // and back to BOTH after a non-empty one.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        addView(mainView);

        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset here, and again inside showGoods because the method is REFRESH. Either
                // reset alone would be enough for this path.
                pageNum = 0;
                showGoods(mType, REFRESH, movieId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                // pageNum is incremented before the check. With totalPage = 4, a pull-up requests
                // more while the new pageNum is 1 to 3, and shows the no-more message at 4. With
                // totalPage 0 or 1, every pull-up takes the else branch.
                if (pageNum < totalPage) {
                    showGoods(mType, MORE, movieId);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_more), Toast.LENGTH_SHORT)
                            .show();
                    // Ends the pull-up indicator even though no request is made. Without this call
                    // the list would stay in its refreshing state.
                    list.onRefreshComplete();
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Maps each Type to the filter string sent with the request: ALL is "0", and ONE to FIVIE are
     * "1" to "5". A REFRESH resets pageNum to 0 here, before requestData reads it; MORE keeps it.
     */
    public void showGoods(Type type, int method, String movieId) {
        // Must run before requestData, which reads pageNum when it builds the request. A REFRESH
        // therefore always asks for page "0", whatever pages were loaded before.
        if (method == REFRESH) {
            pageNum = 0;
        }
        // A null type throws NullPointerException at this switch, so mType must be set before any
        // pull or showGoods call.
        switch (type) {
            case ALL:
                requestData("0", method, movieId);
                break;
            case ONE:
                requestData("1", method, movieId);
                break;
            case TWO:
                requestData("2", method, movieId);
                break;
            case THREE:
                requestData("3", method, movieId);
                break;
            case FOUR:
                requestData("4", method, movieId);
                break;
            case FIVIE:
                requestData("5", method, movieId);
                break;

            // Unreachable for the six constants listed above, since each one has its own case.
            default:
                break;
        }
    }


    public void requestData(final String filter, final int method, String movieId) {
        MovieEvaluateListRequest request;
        // pageNum is read once here, when the request is built. Later changes to pageNum do not
        // alter the page this request asks for.
        String strPassed = String.valueOf(pageNum);
        // The filter and method are final so the callbacks can use them. They decide whether
        // counts are forwarded and whether rows are replaced or appended.
        request = new MovieEvaluateListRequest((Activity) getContext(), movieId, filter, strPassed, new MovieEvaluateListRequest.OnMovieCommentListResultListener() {
            @Override
            public void onSuccess(MovieCommentRequestInfo infos) {
                // Replaced on every success, including MORE. parseInt throws NumberFormatException
                // if the server's value is null or not a whole number, and then none of the steps
                // below run.
                totalPage = Integer.parseInt(infos.totalPage);
                Log.e("filter",filter);
                if (filter.equals("0")) {
                    // Counts are forwarded only for the "0" filter. mListener is called without a
                    // check, so setNumUpdateListener must come before any ALL response that
                    // carries counts.
                    if (infos.commentNum != null && infos.commentNum.size() > 0) {
                        mListener.updateCommentNum(infos.commentNum);
                    }
                }
                if (infos.infos != null && infos.infos.size() > 0) {
                    // Re-enables both pull directions, which an earlier empty page may have turned
                    // off.
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                    // REFRESH replaces the rows; MORE keeps them. For example, with 10 rows shown,
                    // a MORE page of 10 leaves 20 rows, while a REFRESH returning 10 leaves 10.
                    if (method == REFRESH) {
                        mInfoList.clear();
                    }
                    mInfoList.addAll(infos.infos);
                    adapter.setCommentInfo(mInfoList);
                    adapter.notifyDataSetChanged();
                    // Ends the refresh indicator for both pull directions once the rows are in
                    // place.
                    list.onRefreshComplete();
                } else {
                    list.onRefreshComplete();
                    // An empty page turns off both pull directions, so this view only loads again
                    // when showGoods is called from outside. The next non-empty result sets BOTH
                    // again. An empty REFRESH also empties the list.
                    list.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (method == REFRESH) {
                        mInfoList.clear();
                        // Handing the emptied list to the adapter makes the list show no rows. For
                        // an empty MORE page, the rows already shown stay as they are.
                        adapter.setCommentInfo(mInfoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The failed page is asked for again on the next pull-up.
                if (method == MORE && pageNum > 0) pageNum--;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // The indicator ends on failure too. A failed REFRESH leaves the old rows and the
                // current mode unchanged.
                list.onRefreshComplete();
            }

        });
        // The request is fully built, with its callbacks, before it starts. onSuccess or onFail
        // then runs with the filter and method captured above.
        request.startRequest();
    }

    /**
     * Stores the one listener used for comment counts; a later call replaces it. Call this before
     * any ALL request whose response carries counts.
     */
    public void setNumUpdateListener(CommentNumListener listener) {
        mListener = listener;
    }

}
