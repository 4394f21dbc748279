/*
 * Final registration screen: greets the newly signed-in user by name and offers a button back to
 * the main screen. setData reads the username from the application-wide user info, so that info
 * must already be set when this activity is created, which the login step in RegisterCheck does
 * when it receives a token.
 */
package com.lanmetro.app.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;

public class RegisterSuccess extends BaseActivity{

    /**
     * Back just closes this screen. The back_main button starts MainActivity through goMain.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            int id = arg0.getId();
            switch (id) {
                case R.id.back:
                    finish();
                    break;

                case R.id.back_main:
                    goMain();
                    break;
                default:
                    break;
            }
        }
    };

    private ImageView mBack, mIcon;
    private TextView mTitle;
    private TextView mDetail;
    private Button mOffice, mService, mProperty, mHotel, mShopping, mDiscount;
    
    private Button mBackMain;

    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mDetail = (TextView) findViewById(R.id.detail);
        mOffice = (Button) findViewById(R.id.goOffice);
        mService = (Button) findViewById(R.id.goService);
        mProperty = (Button) findViewById(R.id.goProperty);
        mHotel = (Button) findViewById(R.id.goHotel);
        mShopping = (Button) findViewById(R.id.goShopping);
        mDiscount = (Button) findViewById(R.id.goDiscount);
        
        mBackMain = (Button) findViewById(R.id.back_main);
    }

    private void setData() {
        mTitle.getPaint().setFakeBoldText(true);
        mIcon.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.checksuccess_title));
        // getUserInfo() must return non-null here, or creating the screen fails. The username
        // fills the placeholder in the checksuccess_name string.
        mDetail.setText(getString(R.string.checksuccess_name, GreenlandApplication.getInstance().getUserInfo().username));
    }

    private void setListener() {
        mBack.setOnClickListener(listener);
        mBackMain.setOnClickListener(listener);
    }

    private void testData(){
        mDetail.setText("亲爱的会员王小明，您已成功注册为绿地之窗的新会员");
    }

    /**
     * Starts MainActivity with a plain intent and no flags, on top of the existing back stack.
     */
    protected void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        findAllViews();
        setData();
        setListener();
    }

    private void requestData() {}

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }
}
