/*
 * Collects the renter's name, licence number and phone number, prefilled from the logged-in user's
 * info. It checks the name and phone, asks CarRentCostRequest for the rental cost and then opens
 * CarOrderConfirmActivity. Rental details arrive as intent extras (start_time, end_time, store_id,
 * id, store_name, name) and are passed on, with "name" renamed to "car_type". onCreate must call
 * findAllViews before initViewFunc, because initViewFunc uses the view fields. A failed cost
 * request still opens the confirm screen, with an empty "map" extra.
 */
package com.lanmetro.app.carrental;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanmetro.netapi.car.CarRentCostRequest;
import com.lanmetro.netapi.user.UserLoginResponseInfo;
import com.lanmetro.util.MatcherCheck;

public class CarFillUserInfoActivity extends BaseActivity {

    private TextView title;
    private ImageView back;

    private EditText carUserName; //用车人姓名
    private EditText carLicence; //驾驶证号
    private EditText carUserPhone; //预留手机号
    private Button submitOrder;


    /**
     * One listener serves both the back button and the submit button and dispatches on the clicked
     * view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.car_order_button:
                    gotoConfirmOrder();
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called any
     * earlier, it leaves every field null.
     */
    private void findAllViews() {
        carUserName = (EditText) findViewById(R.id.car_rent_name);
        carLicence = (EditText) findViewById(R.id.car_licence_name);
        carUserPhone = (EditText) findViewById(R.id.car_user_phone);
        submitOrder = (Button) findViewById(R.id.car_order_button);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
    }

    /**
     * Stops at the first failed check, shows a toast and returns, so requestData runs only when
     * the name is non-empty and MatcherCheck.isTelphoneNo accepts the phone.
     */
    private void gotoConfirmOrder() {

        String userName = carUserName.getText().toString();
        carLicence.getText().toString();
        String carUserPhoneNo = carUserPhone.getText().toString();

        if (userName == null || userName.equals("")) {
            Toast.makeText(CarFillUserInfoActivity.this, "请填写用车人姓名！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (carUserPhoneNo == null || !MatcherCheck.isTelphoneNo(carUserPhoneNo)) {
            Toast.makeText(CarFillUserInfoActivity.this, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_improve);
        findAllViews();
        initViewFunc();
    }

    /**
     * Requires setContentView and findAllViews to have run, since it calls methods on title, back
     * and the edit texts.
     */
    private void initViewFunc() {
        title.getPaint().setFakeBoldText(true);
        title.setText(R.string.car_complete_info);

        back.setOnClickListener(clickListener);
        submitOrder.setOnClickListener(clickListener);

        // getUserInfo() must be non-null here, because its fields are read directly.
        UserLoginResponseInfo info = GreenlandApplication.getInstance().getUserInfo();
        carUserName.setText(info.username);
        carUserPhone.setText(info.userPhone);

    }


    /**
     * No-op overrides of the BaseActivity login and logout hooks.
     */
    @Override
    public void loginSuccess() {
    }

    @Override
    public void logoutSuccess() {
    }

    /**
     * Without a login it only calls gotoLogin and sends nothing. Otherwise it reads the intent
     * extras and current field text into final locals so the anonymous callback can forward them.
     */
    private void requestData() {

        if (!GreenlandApplication.getInstance().haveLogined()) { // 说明没有登录
            gotoLogin();
        } else {

            final String start_time = this.getIntent().getStringExtra("start_time");
            final String end_time = this.getIntent().getStringExtra("end_time");
            final String store_id = this.getIntent().getStringExtra("store_id");
            final String id = this.getIntent().getStringExtra("id");
            final String store_name = this.getIntent().getStringExtra("store_name");
            // The extra is read as "name" and passed on below as "car_type".
            final String car_type = this.getIntent().getStringExtra("name");
            // These values are read at submit time, so edits made after the prefill are the ones
            // sent on.
            final String user_name = carUserName.getText().toString();
            final String car_licence = carLicence.getText().toString();
            final String user_tel = carUserPhone.getText().toString();

            String token = GreenlandApplication.getInstance().getUserInfo().token;

            // The cost request gets only the times, the store id, the car id and the token; the
            // renter fields travel only in the intent built by the callback.
            CarRentCostRequest request = new CarRentCostRequest(CarFillUserInfoActivity.this, start_time, end_time, store_id, id, token,
                    new CarRentCostRequest.OnCarRentCostListenr() {

                        @Override
                        public void onSuccess(String data) {
                            // On success the raw response string goes on as the "map" extra,
                            // together with every collected value.
                            Intent intent = new Intent();
                            intent.setClass(CarFillUserInfoActivity.this, CarOrderConfirmActivity.class);
                            intent.putExtra("map", data);

                            intent.putExtra("start_time", start_time);
                            intent.putExtra("end_time", end_time);
                            intent.putExtra("store_id", store_id);
                            intent.putExtra("id", id);
                            intent.putExtra("store_name", store_name);
                            intent.putExtra("car_type", car_type);
                            intent.putExtra("user_name", user_name);
                            intent.putExtra("car_licence", car_licence);
                            intent.putExtra("user_tel", user_tel);

                            CarFillUserInfoActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onFail(String msg) {
                            Log.e("Request", "CarRentCostRequest fail : " + msg);
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                            // The same confirm screen opens after the toast, with "map" set to an
                            // empty string in place of the response.
                            Intent intent = new Intent();
                            intent.setClass(CarFillUserInfoActivity.this, CarOrderConfirmActivity.class);
                            intent.putExtra("map", "");

                            intent.putExtra("start_time", start_time);
                            intent.putExtra("end_time", end_time);
                            intent.putExtra("store_id", store_id);
                            intent.putExtra("id", id);
                            intent.putExtra("store_name", store_name);
                            intent.putExtra("car_type", car_type);
                            intent.putExtra("user_name", user_name);
                            intent.putExtra("car_licence", car_licence);
                            intent.putExtra("user_tel", user_tel);

                            CarFillUserInfoActivity.this.startActivity(intent);
                        }
                    });
            // Nothing is sent until startRequest is called; the listener is invoked later with the
            // result.
            request.startRequest();
        }
    }
}
