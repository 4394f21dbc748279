/*
 * Collects a parking reservation for the lot whose id and name came in the starting intent: a day,
 * a morning or afternoon half, and the user's name and phone. date and apmIndex hold the current
 * choice; the picker dialog changes them, and refreshTimeTextView rewrites the time text from
 * them. Confirming sends a ParkReserveRequest and, on success, opens ParkResultActivity with the
 * chosen date and half. Without user info the page opens login, and loginSuccess fills in the name
 * and phone afterward.
 */
package com.lanmetro.app.park;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.park.info.ParkReserveInfo;
import com.lanmetro.app.park.info.ParkResultInfo;
import com.lanmetro.netapi.park.ParkReserveRequest;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.TwoPickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.Date;

public class ParkOrderActivity extends BaseActivity {

    private TextView mTitle;
    private ImageView mBack;
    private TextView timeDay;
    private TextView reservationPerson;
    private TextView reservationPho;
    private Button confirm;
    /**
     * Must stay 0 or 1, because it indexes ampm.
     */
    private int apmIndex = 0;// 0代表上午，1代表下午
    /**
     * The chosen day as text, from DateUtil at start and from DateGenerator after a pick.
     */
    private String date;
    private ParkReserveInfo mInfo;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back:
                // 实现返回
                finish();
                break;
            case R.id.icon:
                gotoLogin();
                break;
            case R.id.confirm_reservation:
                requestData();
                break;
            case R.id.reserve_time_day:
                selectOrderData();
                break;

            default:
                break;
            }
        }
    };
    /**
     * Indexed by apmIndex; the chosen entry is also sent as am_pm.
     */
    final String[] ampm = { "上午", "下午" };

    private void selectOrderData() {
        final TwoPickerDialog dialog = new TwoPickerDialog(this);
        final DateGenerator generator = new DateGenerator();
        String[] days = generator.getDateRange();
        int todayIndex = generator.getTodayIndex();
        // initView always sets date, so the dialog opens on the stored day, found by its index in
        // the generator's range.
        if (null != date) {
            todayIndex = generator.getCurrentDayIndex(date);
        }

        dialog.setLeftTitle(R.string.order_date_park);
        dialog.setRightTitle(R.string.order_time_park);
        dialog.setLeftRange(days, todayIndex);
        dialog.setRightRange(ampm, apmIndex);
        dialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {

            @Override
            public void onSureClick(int leftIndex, int rightIndex) {
                // The chosen index is turned back into day text by the same generator that built
                // the list, so the index and the day match.
                date = generator.getCurrentDay(leftIndex);
                apmIndex = rightIndex;
                refreshTimeTextView();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_order);
        findView();
        initView();
    }

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        timeDay = (TextView) findViewById(R.id.reserve_time_day);
        reservationPerson = (TextView) findViewById(R.id.reserve_person);
        reservationPho = (TextView) findViewById(R.id.reserve_pho);
        confirm = (Button) findViewById(R.id.confirm_reservation);
    }

    private void initView() {
        mTitle.setText(R.string.reservation_title);
        mTitle.getPaint().setFakeBoldText(true);
        // Starts as today in the morning half, since apmIndex starts at 0.
        date = DateUtil.formatDateToChinaYYYYMMDD(new Date());
        refreshTimeTextView();
        // With no user info, the login page opens on top. Name and phone stay empty, and
        // loginSuccess later fills in both.
        if (GreenlandApplication.getInstance().getUserInfo() != null) {
            reservationPerson.setText(GreenlandApplication.getInstance()
                    .getUserInfo().username);
            reservationPho.setText(GreenlandApplication.getInstance()
                    .getUserInfo().userPhone);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
        mBack.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
        timeDay.setOnClickListener(clickListener);
    }

    private void refreshTimeTextView() {
        // Joins date, a space and the half, then lets TextStyleFormatUtil format the result into
        // timeDay.
        String strDate = date + " " + ampm[apmIndex];
        TextStyleFormatUtil.formatChinaYYYYMMDDStyle(timeDay, strDate);
    }

    // 预定车位
    private void requestData() {
        // Reserving needs user info for its token; without it the login page opens and nothing is
        // sent.
        if (GreenlandApplication.getInstance().getUserInfo() == null) {
            gotoLogin();
            return;
        }
        mInfo = new ParkReserveInfo();
        // The id extra must be present, or calling toString on null throws.
        String mId = getIntent().getStringExtra("id").toString();
        mInfo.id = mId;
        mInfo.am_pm = ampm[apmIndex];
        // The date sent is the formatted text shown in timeDay, not the raw date field.
        mInfo.order_date = timeDay.getText().toString();
        mInfo.order_name = reservationPerson.getText().toString();
        mInfo.phone = reservationPho.getText().toString();
        mInfo.token = GreenlandApplication.getInstance().getUserInfo().token;
        mInfo.name = getIntent().getStringExtra("name");
        ParkReserveRequest mRequest = new ParkReserveRequest(this, mInfo,
                new ParkReserveRequest.onParkReserveListener() {
                    @Override
                    public void onSuccess(ParkResultInfo info) {
                        // The reply is not read; the result page gets the date and half from this
                        // page's fields.
                        gotoParkResultActivity();
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure is logged and shown in a toast, and the form stays filled so
                        // the user can confirm again.
                        Log.e("Request", "ParkDetailRequest fial : " + msg);
                        Toast.makeText(
                                ParkOrderActivity.this,
                                getResources().getString(
                                        R.string.packorder_error),
                                Toast.LENGTH_SHORT).show();
                    }
                });
        mRequest.startRequest();

    }

    // 跳转到预约结果界面
    private void gotoParkResultActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ParkResultActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("am_pm", ampm[apmIndex]);
        startActivity(intent);
    }

    @Override
    public void loginSuccess() {
        // Reads user info without a null check, so it expects user info to be set once login
        // succeeds.
        reservationPerson.setText(GreenlandApplication.getInstance()
                .getUserInfo().username);
        reservationPho.setText(GreenlandApplication.getInstance()
                .getUserInfo().userPhone);

    }

    @Override
    public void logoutSuccess() {

    }

}
