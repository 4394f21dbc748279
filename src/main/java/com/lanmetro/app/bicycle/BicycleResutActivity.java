/*
 * Confirms a bicycle booking. It shows a message built from the date and time extras, with that
 * part highlighted, and offers buttons to go back, to open MainActivity, or to start another
 * booking in BicycleActivity. onCreate binds the views, and initView wires the buttons and builds
 * the message.
 */
package com.lanmetro.app.bicycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.main.MainActivity;

public class BicycleResutActivity extends BaseActivity {

    private TextView mTitle;

    private ImageView mBack;

    private TextView mResult;

    private Button mReturn;

    private Button mContinue;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back: {
                    finish();
                    break;
                }
                case R.id.return_main: {
                    gotoMainActivity();
                    break;
                }
                case R.id.reverse_again: {
                    gotoReverseActivity();
                    break;
                }
                default:
            }
        }
    };

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);

        mTitle = (TextView) findViewById(R.id.title);

        mResult = (TextView) findViewById(R.id.result);

        mReturn = (Button) findViewById(R.id.return_main);

        mContinue = (Button) findViewById(R.id.reverse_again);
    }

    /**
     * Colours everything from the first occurrence of the date to the end of the first occurrence
     * of the time. For a message "booked for D at T", that covers "D at T", including the words
     * between them.
     */
    private void formatTipStyle(TextView view, String date, String time) {
        String tip = getString(R.string.bicycle_order_result, date, time);
        SpannableString tipStr = new SpannableString(tip);
        int startIndex = tip.indexOf(date);
        int endIndex = tip.indexOf(time) + time.length();
        tipStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(tipStr);
    }
    
    private void gotoMainActivity(){
        // A plain intent with no flags, so only MainActivity's own launch settings decide how it
        // joins the task.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }
    
    private void gotoReverseActivity(){
        // Opens the station list again, so another booking can be made from there.
        Intent intent = new Intent();
        intent.setClass(this, BicycleActivity.class);
        startActivity(intent);
    }

    private void initView() {
        mTitle.setText(R.string.rever_success);
        mTitle.getPaint().setFakeBoldText(true);
        mBack.setOnClickListener(clickListener);
        mReturn.setOnClickListener(clickListener);
        mContinue.setOnClickListener(clickListener);
        // These extras are the displayed texts written by
        // BicycleOrderActivivty.gotoResultActivity.
        Intent intent = getIntent();
        String date = intent.getStringExtra("date");
        String time = intent.getStringExtra("time");
        formatTipStyle(mResult, date, time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_result);
        findView();
        initView();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

}
