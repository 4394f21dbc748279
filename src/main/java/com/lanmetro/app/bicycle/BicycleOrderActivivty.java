/*
 * Collects a date and a start time for booking a bicycle at the station named in the launching
 * intent, then sends the booking and opens the result screen. onCreate fills the station name and
 * address from the intent and seeds the date and time fields. The two picker dialogs rewrite the
 * displayed values and the dateStr and timeStr fields. requestData sends the station id with
 * dateStr and timeStr joined into one date-time string, or goes to login when no user is signed
 * in. On success, gotoResultActivity passes the displayed date and time texts on.
 */
package com.lanmetro.app.bicycle;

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
import com.lanmetro.netapi.bicycle.BicycleOrderRequest;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.HalfHourTimeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BicycleOrderActivivty extends BaseActivity {

    private ImageView back;

    /**
     * Raw value chosen in the date picker, null until a day is picked. It preselects the picker
     * next time and feeds setDataStyle.
     */
    private String date;

    private TextView title;

    private TextView useData;
    private TextView useTime;

    private Button orderButton;
    
    private TextView location_name;
    private TextView location_address;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.back: {
                    finish();
                    break;
                }
                case R.id.bicycle_use_data: {
                    selectOrderData();
                    break;
                }
                case R.id.bicycle_start_time: {
                    selectUseTime();
                    break;
                }
                case R.id.bicycle_order_button: {
                    requestData();
                    break;
                }
                default:
            }
        }
    };
    /**
     * Date part sent by requestData. It is seeded by setDateStyle and replaced when a day is
     * picked.
     */
    private String dateStr = null;
    /**
     * Time part sent by requestData, copied from the time field by setTimeStyle.
     */
    private String timeStr = null;

    private void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        useData = (TextView) findViewById(R.id.bicycle_use_data);
        useTime = (TextView) findViewById(R.id.bicycle_start_time);
        orderButton = (Button) findViewById(R.id.bicycle_order_button);
        location_name = (TextView)findViewById(R.id.bicycle_name);
        location_address = (TextView)findViewById(R.id.bicycle_location);
    }

    private void gotoResultActivity() {
        // This local dateStr shadows the field, so the result screen gets the texts shown on
        // screen rather than the strings sent in the request.
        String dateStr = useData.getText().toString();
        timeStr = useTime.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, BicycleResutActivity.class);
        intent.putExtra("date", dateStr);
        intent.putExtra("time", timeStr);
        startActivity(intent);
    }

    private void initView() {
        title.getPaint().setFakeBoldText(true);
        title.setText(R.string.bicycle_order_title);
        back.setOnClickListener(clickListener);
        useData.setOnClickListener(clickListener);
        useTime.setOnClickListener(clickListener);
        orderButton.setOnClickListener(clickListener);
        // Colours the time text orange before any value is shown.
        useTime.setTextColor(getResources().getColor(R.color.orange));
    }

    private void selectOrderData() {
        final SinglePickerDialog dialog = new SinglePickerDialog(this);
        final DateGenerator generator = new DateGenerator();
        dialog.setTitle(R.string.arrive_day);
        String[] dateRange = generator.getDateRange();
        // Preselects today on the first open and the previously chosen day afterwards.
        int defaultIndex = generator.getTodayIndex();
        if (date != null) {
            defaultIndex = generator.getCurrentDayIndex(date);
        }
        dialog.setRange(dateRange, defaultIndex);
        dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
            @Override
            public void onSureClick(int index) {
                // The raw day is shown and kept in date, while dateStr receives the DateUtil
                // conversion that goes into the request.
                date = generator.getCurrentDay(index);
                dateStr = DateUtil.changeToChinaDate3(date);
                useData.setText(date);
                setDataStyle();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setDataStyle() {
        String mData;
        // With no day picked yet, today's date is styled instead, so the field is never styled
        // from a null.
        if (date == null) {
            mData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
        } else {
            mData = date;
        }
        TextStyleFormatUtil.formatChinaYYYYMMDDStyle(useData, mData);
    }

    private void selectUseTime() {
        Log.i("tag", "why");
        final SinglePickerDialog dialog = new SinglePickerDialog(this);
        final HalfHourTimeGenerator generator = new HalfHourTimeGenerator();
        dialog.setTitle(R.string.general_select_start_time);

        String useTimeStr = useTime.getText().toString();
        String[] halfHourArray = generator.getHalfHourArray();
        // Preselects the picker entry that matches the time already shown, which setTimeStyle
        // fills in onCreate.
        int index = generator.getHalfHourIndex(useTimeStr);
        dialog.setRange(halfHourArray, index);

        dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
            @Override
            public void onSureClick(int index) {
                useTime.setText(generator.getHalfHourByIndex(index));
                // setTimeStyle copies the new text into timeStr, which is what requestData sends.
                setTimeStyle();
            }
        });
        dialog.show();
    }
    
    /**
     * Reads the extras written by BicycleActivity.gotoOrderActivivty; the id extra is read later
     * in requestData.
     */
    private void fillKnowData(){
        Intent intent = this.getIntent();
        location_address.setText(intent.getStringExtra("address"));
        location_name.setText(intent.getStringExtra("name"));
    }

    /**
     * Called once from onCreate. Until a day is picked, the request uses today's date in
     * yyyy-MM-dd form.
     */
    private void setDateStyle() {
        dateStr = useData.getText().toString();
        String bicycleData;
        if (dateStr.isEmpty()) {
            bicycleData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
        } else {
            bicycleData = dateStr;
        }
        TextStyleFormatUtil.formatChinaYYYYMMDDStyle(useData, bicycleData);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = sdf.format(new Date());
    }

    private void setTimeStyle() {
        timeStr = useTime.getText().toString();
        if (timeStr.isEmpty()) {
            // default to the next full hour
            Calendar calendar = Calendar.getInstance();
            // At 14:35 this gives hour 15 and the text "15:00".
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 24 + 1;
            timeStr = new StringBuilder(String.valueOf(hour)).append(":00")
                    .toString();
        }
        useTime.setText(timeStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_order);
        findView();
        initView();
        fillKnowData();
        // Styling runs after findView and fillKnowData so the bound views exist. setTimeStyle also
        // seeds timeStr for a booking made without opening the time picker.
        setDateStyle();
        setTimeStyle();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }

    private void requestData() {
        GreenlandApplication app = GreenlandApplication.getInstance();
        // A user who is not signed in is sent to login and no request is made.
        if (!app.haveLogined()) {
            gotoLogin();
        } else {
            String token = GreenlandApplication.getInstance().getUserInfo().token;
            // The time string gets ":00" appended for seconds, so a date of yyyy-MM-dd and a time
            // of 15:00 go out as "yyyy-MM-dd 15:00:00".
            BicycleOrderRequest request = new BicycleOrderRequest(this, token, this.getIntent().getStringExtra("id"), dateStr + " " + timeStr + ":00",
                    new BicycleOrderRequest.OnBicycleOrderListener() {

                        @Override
                        public void onSuccess(String info) {
                            Log.i("tag", "succ?");
                            gotoResultActivity();
                        }

                        @Override
                        public void onFail(String msg) {
                            Log.e("Request", "BicycleOrderRequest fial : " + msg);
                            // The server's failure message is shown to the user as it is.
                            Toast.makeText(BicycleOrderActivivty.this, msg, Toast.LENGTH_LONG).show();
                        }
                    });
            request.startRequest();
        }

    }
}
