/*
 * Shows one movie evaluation, chosen by the "id" intent extra, and lets the user delete it or
 * leave. onCreate looks up the views, sets the fixed titles and the click listener, then requests
 * the details. The success callback fills in the poster, the text fields and the star rating.
 * Delete sends the same id in a one-item list; on success it shows a toast and closes the screen.
 * Failures of either request are only logged.
 */
package com.lanmetro.app.user.evaluation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.evaluation.info.EvaluationMovieDetailInfo;
import com.lanmetro.netapi.user.evaluation.EvaluationMovieDeleteRequest;
import com.lanmetro.netapi.user.evaluation.EvaluationMovieDetailRequest;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class EvaluationMoiveDetailActivity extends BaseActivity
{

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mIcon;
    private LinearLayout mTitleLayout;

    private ImageView mPic;
    private TextView mEvaluation;
    private TextView mMovieName;
    private TextView mDirector;
    private TextView mActor;
    private TextView mEvaluationNum;
    private RatingBar mBar;
    private TextView mEvaluationDetail;
    private TextView mEvaluationTime;
    private Button mDelete;
    private TextView mOtherTitle;
    private Button MbackMain;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView must come before findAllViews, whose lookups search this layout.
        setContentView(R.layout.activity_evaluation_movie_detail);
        findAllViews();
        setData();
        setListener();
        
        // Requested after the views are found, because the callback writes into them.
        requestData();
    }
    
    private void setListener()
    {
        mBack.setOnClickListener(listener);
        MbackMain.setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
    }

    private void setData()
    {

        mTitle.setText("我的评价");
        mTitle.getPaint().setFakeBoldText(true);
        mIcon.setVisibility(View.GONE);
        mOtherTitle.setText("评价信息");
    }
    
    private void setResponseData(EvaluationMovieDetailInfo info)
    {   
        // The poster is loaded through ImgCacheUtil from the reply's image URL.
        ImgCacheUtil.getInstance().setImage(mPic, info.imgUrl);
        mEvaluation.setText(info.status);
        mMovieName.setText(info.name);
        mDirector.setText(info.director);
        mActor.setText(info.actor);
        mEvaluationNum.setText(info.status);
        // The rating bar shows the reply's star value.
        mBar.setRating(info.star);
        mEvaluationDetail.setText(info.content);
        mEvaluationTime.setText(info.evaluateDate);
    }

    private void findAllViews()
    {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitleLayout = (LinearLayout) findViewById(R.id.title_bar);
        // Looked up inside title_bar, while mTitle comes from a search of the whole screen, which
        // returns the first view with this id. If both lookups find the same view, the text set
        // later in setData is what shows.
        mOtherTitle = (TextView) mTitleLayout.findViewById(R.id.title);

        mPic = (ImageView) findViewById(R.id.pic);
        mEvaluation = (TextView) findViewById(R.id.evaluation);
        mMovieName = (TextView) findViewById(R.id.movie_name);
        mDirector = (TextView) findViewById(R.id.director);
        mActor = (TextView) findViewById(R.id.actor);
        mEvaluationNum = (TextView) findViewById(R.id.evaluation_num);
        mBar = (RatingBar) findViewById(R.id.rank);
        mEvaluationDetail = (TextView) findViewById(R.id.evaluation_movie_detail);
        mEvaluationTime = (TextView) findViewById(R.id.evaluation_date);
        mDelete = (Button) findViewById(R.id.delete);
        MbackMain = (Button) findViewById(R.id.back_main);
    }

    private View.OnClickListener listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // One listener serves the back icon, the delete button and the back-to-main button,
            // told apart by view id. Any other id falls to default and does nothing.
            int id = v.getId();
            switch (id)
            {
                case R.id.back:
                    finish();
                    break;

                case R.id.delete:
                    deleteEvaluation();
                    break;
                    
                case R.id.back_main:
                    gotoMain();
                    break;
                default:
                    break;
            }
        }
    };

    protected void deleteEvaluation()
    {
        // The id is read from the intent on each tap, so it is the same one the details were
        // loaded with.
        String id = getIntent().getStringExtra("id"); 
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(id);
        
        String token = GreenlandApplication.getInstance().getUserInfo().token;

        EvaluationMovieDeleteRequest request = new EvaluationMovieDeleteRequest(this, token, ids,
                new EvaluationMovieDeleteRequest.OnEvaluationMovieDeleteRequestListener()
                {

                    @Override
                    public void onSuccess()
                    {
                        // The screen closes only once the server confirms the deletion.
                        Toast.makeText(EvaluationMoiveDetailActivity.this, "删除成功！", Toast.LENGTH_SHORT)
                                .show();
                        EvaluationMoiveDetailActivity.this.finish();
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        // A failed delete is only logged, so the screen stays open and the user
                        // gets no message.
                        Log.e("request", "EvaluationGoodsDeleteRequest fail : " + msg);
                    }
                });
        request.startRequest();
    }

    /**
     * Nothing on this screen reacts to login or logout.
     */
    @Override
    public void loginSuccess()
    {
    }

    @Override
    public void logoutSuccess()
    {
    }
    
    private void requestData()
    {
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        // A missing "id" extra gives null, which is passed to the request unchanged.
        String id = getIntent().getStringExtra("id");

        EvaluationMovieDetailRequest request = new EvaluationMovieDetailRequest(this, token, id,
                new EvaluationMovieDetailRequest.OnEvaluationMovieDetailRequestListener()
                {

                    @Override
                    public void onSuccess(EvaluationMovieDetailInfo info)
                    {
                        setResponseData(info);
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        // On failure the detail views keep their layout contents, and the user
                        // sees no message.
                        Log.e("request", "EvaluationGoodsDetailRequest fail : " + msg);
                    }
                });
        request.startRequest();
    }

}
