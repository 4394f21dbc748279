/*
 * Second step of registration: shows the card details passed in by RegisterMain, sends a
 * verification code to the entered phone, then submits the new account. The steps must run in
 * order. requestData stores the sessionId returned by the code request, and submitRequest puts
 * that sessionId into RegisterInfo. When registration succeeds, loginRequest signs in with the
 * same name and password, saves the token and user info, and opens RegisterSuccess. A 60-second
 * CountDownTimer locks the send-code view after each successful code request and unlocks it when
 * the count ends.
 */
package com.lanmetro.app.user.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.UserLoginRequest;
import com.lanmetro.netapi.user.UserLoginResponseInfo;
import com.lanmetro.netapi.user.register.RegisterInfo;
import com.lanmetro.netapi.user.register.RegisterSubmitRequest;
import com.lanmetro.netapi.user.register.SendCheckNumberRequest;

public class RegisterCheck extends BaseActivity {

    /**
     * One listener serves every clickable view and picks the action by view id. Both back and
     * cancel simply finish this screen, which returns to the card-check step underneath.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            int id = arg0.getId();
            switch (id) {
                case R.id.back:
                    finish();
                    break;
                case R.id.register_code_send:
                    requestData();
                    break;
                case R.id.cancle:
                    finish();
                    break;
                case R.id.regist:
                    submitRequest();
                    break;
                case R.id.register_constitution:
                    // Opens the in-app web page for the terms, passing the address in the "url"
                    // extra.
                    Intent intent = new Intent(RegisterCheck.this, NotifyDetailActivity.class);
                    intent.putExtra("url", GreenlandUrlManager.WEB_ABOUT_CARD_URL);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs for 60000 ms and ticks every 1000 ms, so the send-code view counts down about 60
     * seconds before it can be pressed again.
     */
    private CountDownTimer mDownTimermDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mSendCheckNo != null) {
                // Integer division drops the remainder, so 45500 ms left shows as 45; the first
                // tick shows about 60.
                mSendCheckNo.setText(getString(R.string.count_time, (millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (mSendCheckNo != null) {
                // Puts back the normal background, label and clickability that onSuccess in
                // requestData took away, so a new code can be requested.
                mSendCheckNo.setBackgroundResource(R.drawable.sure_short_button_bg);
                mSendCheckNo.setText(getString(R.string.register_code_send));
                mSendCheckNo.setClickable(true);
                mDownTimermDownTimer.cancel();
            }
        }
    };

    private ImageView mBack, mIcon;
    private TextView mTitle;
    private TextView mCardNo, mCardType, mCardCompany;
    private EditText mUserName, mUserPsw,mUserPswRepeat, mPhone, mCheckNo;
    private TextView mSendCheckNo;
    private Button   mSubmit, mCancle;
    private TextView mConstitution;
    /**
     * Holds the value returned by a successful code request. It stays null until one succeeds, and
     * submitRequest sends whatever it holds.
     */
    private String sessionId;




    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mCardNo = (TextView) findViewById(R.id.register_card_no);
        mCardType = (TextView) findViewById(R.id.register_card_type);
        mCardCompany = (TextView) findViewById(R.id.register_card_company);
        mUserName = (EditText) findViewById(R.id.register_user_name);
        mUserPsw = (EditText) findViewById(R.id.register_user_psw);
        mUserPswRepeat = (EditText) findViewById(R.id.register_user_psw_repeat);
        mPhone = (EditText) findViewById(R.id.register_user_phone);
        mCheckNo = (EditText) findViewById(R.id.register_code_num);
        mSendCheckNo = (TextView) findViewById(R.id.register_code_send);
        mSubmit = (Button) findViewById(R.id.regist);
        mCancle = (Button) findViewById(R.id.cancle);
        mConstitution = (TextView) findViewById(R.id.register_constitution);
    }

    private void setData() {
        mTitle.setText(getResources().getString(R.string.register_new));
        mTitle.getPaint().setFakeBoldText(true);
        mIcon.setVisibility(View.GONE);

        // extras carry raw JSON values, so surrounding quotes are stripped
        Intent intent = getIntent();
        // RegisterMain builds these extras with JsonElement.toString(), so a JSON string arrives
        // as "5648555" with its quotes and is shown as 5648555.
        mCardNo.setText(intent.getStringExtra("cardNo").replace("\"",""));
        mCardCompany.setText(intent.getStringExtra("company").replace("\"",""));
        mCardType.setText(intent.getStringExtra("cardType").replace("\"",""));

    }

    private void setListener() {
        mBack.setOnClickListener(listener);
        mSendCheckNo.setOnClickListener(listener);
        mSubmit.setOnClickListener(listener);
        mCancle.setOnClickListener(listener);
        mConstitution.setOnClickListener(listener);

    }

    private void testData(){
        mCardNo.setText("5648555");
        mCardType.setText("个人卡");
        mCardCompany.setText("111研究所");

    }

    protected void goRegister() {
        Intent intent = new Intent(this, RegisterSuccess.class);
        startActivity(intent);
    }

    /**
     * setContentView must come before findAllViews, and findAllViews before setData and
     * setListener, because the latter two dereference the view fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_check);
        findAllViews();
        setData();
        setListener();
    }

    /**
     * An empty phone field only shows a toast and sends nothing. Otherwise the phone and the
     * literal "regist" go into the request, and the answer arrives through the listener.
     */
    private void requestData() {
        String phone = mPhone.getText().toString();
        if (phone.isEmpty()){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
        }else{
            SendCheckNumberRequest openSpaceRequest = new SendCheckNumberRequest(RegisterCheck.this, phone, "regist"

                    ,new SendCheckNumberRequest.OnRegisterSendCheckNumListener() {

                @Override
                public void onSuccess(String data) {
                    // The returned string is kept as the session id for submitRequest and is also
                    // shown to the user as a toast.
                    sessionId = data;
                    Toast.makeText(RegisterCheck.this, data, Toast.LENGTH_LONG).show();
                    // Starts the countdown and greys out the send-code view so no second request
                    // can go out until onFinish runs.
                    mDownTimermDownTimer.start();
                    mSendCheckNo.setBackgroundResource(R.drawable.grey_round_rect);
                    mSendCheckNo.setClickable(false);
                }

                @Override
                public void onFail(String sResult) {
                    Log.e("request", "SendCheckNumberRequest fail : "+ sResult );
                    Toast.makeText(RegisterCheck.this, sResult, Toast.LENGTH_LONG).show();
                }
            });
            openSpaceRequest.startRequest();
        }

    }


    /**
     * Reads every field into RegisterInfo, including the stored sessionId, before any checks run.
     */
    private void submitRequest() {
        RegisterInfo info = new RegisterInfo();
        info.cardNo = mCardNo.getText().toString();
        info.indetifyCode = mCheckNo.getText().toString();
        info.userName = mUserName.getText().toString();
        info.password = mUserPsw.getText().toString();
        info.tel = mPhone.getText().toString();
        info.sessionId = sessionId;

        // Checks run in this order: user name, both password fields, password match, phone, code.
        // Only the first failure shows its toast, and nothing is sent while any check fails.
        if (info.userName.isEmpty()){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_username_empty), Toast.LENGTH_SHORT).show();

        }else if(info.password.isEmpty() || mUserPswRepeat.getText().toString().isEmpty()){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_psw_empty), Toast.LENGTH_SHORT).show();
        }else if ( !info.password.equals(mUserPswRepeat.getText().toString())){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_psw_check), Toast.LENGTH_SHORT).show();
        }else if ( info.tel.isEmpty()){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
        }else if ( info.indetifyCode.isEmpty()){
            Toast.makeText(RegisterCheck.this, getResources().getString(R.string.register_code_empty), Toast.LENGTH_SHORT).show();
        }else{
            // A successful registration leads straight into loginRequest. A failure shows the
            // server message and leaves the form as it is.
            RegisterSubmitRequest registerSubmitRequest = new RegisterSubmitRequest(RegisterCheck.this, info, new RegisterSubmitRequest.OnRegisterSubmitListener() {

                @Override
                public void onSuccess() {
                    loginRequest();
                }

                @Override
                public void onFail(String sResult) {
                    Toast.makeText(RegisterCheck.this, sResult, Toast.LENGTH_LONG).show();
                    Log.e("request", "RegisterSubmitRequest fail : " + sResult);
                }
            });
            registerSubmitRequest.startRequest();
        }
    }

    /**
     * Reads the name and password fields again, so it uses exactly the credentials that were just
     * registered.
     */
    public void loginRequest(){
        UserLoginRequest openSpaceRequest = new UserLoginRequest(RegisterCheck.this, mUserName.getText().toString(), mUserPsw.getText().toString(),

                new UserLoginRequest.OnLoginRequestResultListener() {
                    public void onSuccess(UserLoginResponseInfo loginInfo) {
                        if(loginInfo != null) {
                            String authtoken = loginInfo.token;
                            // The token is written and the application user info is set only when
                            // the response carries a non-empty token. Otherwise the code below
                            // still runs.
                            if (authtoken != null && !authtoken.isEmpty()){
                                SharedPreferences preference = getSharedPreferences("user_token", MODE_PRIVATE);
                                SharedPreferences.Editor edit = preference.edit();
                                edit.putString("user_token", authtoken);
                                // commit writes the preference synchronously, so the token is
                                // already stored when the broadcast below is sent.
                                edit.commit();
                                GreenlandApplication.getInstance().setUserInfo(loginInfo);
                            }
                        }
                        // The "login_success" broadcast is sent on every successful login
                        // callback, whether or not a token was stored.
                        Intent intent = new Intent("login_success");
                        RegisterCheck.this.sendBroadcast(intent);
                        // The toast depends on the application's user info, which may be non-null
                        // from the assignment above or from earlier state.
                        if(GreenlandApplication.getInstance().getUserInfo()!= null){
                            Toast.makeText(getBaseContext(), R.string.login_success, Toast.LENGTH_SHORT).show();

                        }

                        // RegisterSuccess reads the application user info on creation, which the
                        // token branch above sets.
                        goRegister();


                    }

                    public void onFail(String sResult) {
                        Log.e("Request", "UserLoginRequest fail : " + sResult);
                        Toast.makeText(RegisterCheck.this, sResult, Toast.LENGTH_LONG).show();

                    }
                });
        openSpaceRequest.startRequest();

    }


    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }
}
