/*
 * Lets the user rate a movie on four rating bars, each with a text caption, and write a comment of
 * up to 200 characters. onCreate reads the movieName and movieId extras, binds the views, sets the
 * labels and a length watcher on the comment, then wires the listeners. On submit, the overall
 * rating must be nonzero and the comment at least five characters, and the user must be logged in.
 * Only then is a MovieEvaluateRequest sent with the overall rating and trimmed comment. On success
 * the activity returns RESULT_OK to its caller with the rating, a refresh flag and the movie id.
 */
package com.lanmetro.app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.netapi.movie.MovieEvaluateRequest;

public class MovieEvaluateActivity extends BaseActivity {

    private TextView name;
    private EditText comment;
    
    private TextView title;
    private TextView title_right_btn;
    private TextView allEva;
    private RatingBar allEvaRating;
    private TextView evaText;

    private TextView toast;
    private RatingBar toastRating;
    private TextView toastText;
    private TextView environment;
    private TextView enviroText;
    private RatingBar envirRating;
    private TextView service;
    private TextView serviceText;
    private RatingBar serviceRating;
    
    private Button submit;
    private ImageView back;

    private PhotoOptionDialog dialog;
    private String id;
    
    public static final int TAKE_PICTURE = 0;
    public static final int OPEN_PICTURE = 1;
    public static final int DEL_PICTURE = 2;

    public static final int PICTURE_MAX_NUM = 3;
    private String movieName ;
    private TextWatcher mTextWatcher;
    private TextView editNotice;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.submit:
                    gotoSubmit();
                    break;
            }
        }
    };

    private String movieId;
    
    /**
     * Each bar updates only the caption next to it, matched by the bar's view id.
     */
    private RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingbar, float rating,
                boolean arg2) {
            switch(ratingbar.getId()){
                case R.id.ratingBar_1:
                    setText(rating,evaText);
                    break;
                case R.id.ratingBar_2:
                    setText(rating,toastText);
                    break;
                case R.id.ratingBar_3:
                    setText(rating,enviroText);
                    break;
                case R.id.ratingBar_4:
                    setText(rating,serviceText);
                    break;
            }
        }
    };

    /**
     * Maps a rating to one of five captions by bucket: [0,1], (1,2], (2,3], (3,4] and (4,5]. For
     * example, 2.5 falls in (2,3] and shows R.string.good. A value outside 0 to 5 leaves the
     * caption unchanged.
     */
    private void setText(float rating, TextView tv) {
            if(rating >= 0 && rating <= 1) {
                tv.setText(R.string.worse);
            } else if(rating > 1 && rating <= 2) {
                tv.setText(R.string.bad);
            } else if(rating > 2 && rating <= 3) {
                tv.setText(R.string.good);
            } else if(rating > 3 && rating <= 4) {
                tv.setText(R.string.better);
            } else if(rating > 4 && rating <= 5) {
                tv.setText(R.string.best);
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_evaluate);
        initData();
        findAllView();
        initAllView();
        setData();
        setClickListener();
    }

    /**
     * Both extras stay null when the intent carries no extras, so initAllView and the request see
     * null.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null){
            movieName = intent.getExtras().getString("movieName");
            movieId = intent.getExtras().getString("movieId");
        }
    }

    private void setClickListener() {
        back.setOnClickListener(listener);
        submit.setOnClickListener(listener);
        allEvaRating.setOnRatingBarChangeListener(ratingListener);
        toastRating.setOnRatingBarChangeListener(ratingListener);
        envirRating.setOnRatingBarChangeListener(ratingListener);
        serviceRating.setOnRatingBarChangeListener(ratingListener);
    }

    private void setData() {
        id = getIntent().getStringExtra("id");
    }

    private String token;

    private void findAllView() {
        name= (TextView)findViewById(R.id.hotelName);
        comment= (EditText)findViewById(R.id.context);
        editNotice = (TextView)findViewById(R.id.editNotice);

        title= (TextView)findViewById(R.id.title);
        title_right_btn = (TextView)findViewById(R.id.title_right_btn);
        allEva = (TextView)findViewById(R.id.title_1);
        allEvaRating = (RatingBar)findViewById(R.id.ratingBar_1);
        evaText = (TextView)findViewById(R.id.evaText_1);

        toast = (TextView)findViewById(R.id.title_2);
        toastRating= (RatingBar)findViewById(R.id.ratingBar_2);
        toastText = (TextView)findViewById(R.id.evaText_2);

        environment = (TextView)findViewById(R.id.title_3);
        envirRating = (RatingBar)findViewById(R.id.ratingBar_3);
        enviroText = (TextView)findViewById(R.id.evaText_3);

        service = (TextView)findViewById(R.id.title_4);
        serviceRating = (RatingBar)findViewById(R.id.ratingBar_4);
        serviceText = (TextView)findViewById(R.id.evaText_4);

        back = (ImageView)findViewById(R.id.back);
        submit= (Button)findViewById(R.id.submit);
    }

    private void initAllView() {
        name.setText(movieName);
        allEva.setText(R.string.movie_evaluate_score);
        toast.setText(R.string.evalute_toast);
        environment.setText(R.string.evalute_environment);
        service.setText(R.string.evalute_service);
        title.setText(R.string.movie_evaluate);
        title.getPaint().setFakeBoldText(true);

        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {

            }

            // Keeps the comment to 200 characters. At 150 characters the notice shows 50
            // remaining. Past 200, the text is cut to its first 200 characters and the notice
            // shows 0. That setText fires this watcher again, which then takes the else branch at
            // length 200, again showing 0.
            @Override
            public void afterTextChanged(Editable arg0) {
                if(arg0.toString().length()>200){
                    editNotice.setText("还可输入"+0+"个字");
                    comment.setText(arg0.toString().substring(0,200));
                }else{
                    editNotice.setText("还可输入"+(200-arg0.toString().length())+"个字");
                }
            }
        };
        comment.addTextChangedListener(mTextWatcher);
    }

    private void gotoSubmit() {
        // A rating of 0 means the overall bar was never set; the other three bars are not checked
        // and are not sent.
        if(allEvaRating.getRating() == 0) {
            Toast.makeText(MovieEvaluateActivity.this,R.string.complete_your_information, Toast.LENGTH_LONG).show();
        }else if(comment.getText().toString().length() < 5) {
            Toast.makeText(MovieEvaluateActivity.this,R.string.input_min_number,Toast.LENGTH_LONG).show();
        } else {
            request();
        }
    }

    private void request() {
        // When not logged in, the user is sent to log in and nothing is submitted.
        if(!loginOrNot()) {
            gotoLogin();
        } else {
            token = GreenlandApplication.getInstance().getUserInfo().token;
            // The float rating becomes a string by concatenation, so 4 is sent as "4.0" and 3.5 as
            // "3.5".
            MovieEvaluateRequest request = new MovieEvaluateRequest(this, this.movieId, token, allEvaRating.getRating() + "", comment.getText().toString().trim(), new MovieEvaluateRequest.OnMovieEvaluateRequestListener() {
                
                @Override
                public void onSuccess(JsonElement obj) {
                    showToastLong(getResources().getString(R.string.submit_sucsess));
                    // Reuses the launching intent as the result data, so the caller gets back its
                    // own extras plus filter, refresh and movieId.
                    Intent intent = getIntent();
                    intent.putExtra("filter", allEvaRating.getRating());
                    intent.putExtra("refresh", true);
                    intent.putExtra("movieId", movieId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                
                @Override
                public void onFail(String msg) {
                    // On failure only a toast is shown and the activity stays open, so the user
                    // can submit again.
                    showToastLong(getResources().getString(R.string.submit_erro));
                }
            });
            // Building the request sends nothing; startRequest does, and the outcome arrives
            // through the listener callbacks above.
            request.startRequest();
        }
    }
    
    @Override
    public void loginSuccess() {
        
    }

    @Override
    public void logoutSuccess() {
        
    }
}
