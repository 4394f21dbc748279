/*
 * Shows a purchase summary for review. It displays the applicant's name, company and phone from
 * the stored user info, and a list of selected goods parsed from the JSON "select" extra whose
 * goodsSum values are added up into the displayed total. When the user confirms while logged in,
 * it asks the server for an order number. On success it opens PurchaseConfirmOrderActivity with
 * the name, the possibly edited contact phone, the displayed total text, the order number, the
 * item list serialised back to JSON and the incoming "id" extra. The back arrow and the modify
 * button both just finish the screen.
 */
package com.lanmetro.app.purchaseagent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.purchaseagent.adapter.PurchaseConfirmAdapter;
import com.lanmetro.app.purchaseagent.info.PurchaseConfirmInfo;
import com.lanmetro.netapi.purchase.PurchaseGetOrderNoRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseConfirmActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mLogin;
    private ListScrollView mListview;
    private PurchaseConfirmAdapter mAdapter;

    private TextView purchas_applicant;

    private TextView purchas_applicant_company;

    private EditText purchas_applicant_contact;

    private Button modifyButton;
    private Button confirmButtom;

    private TextView totalPay;
    private ArrayList<PurchaseConfirmInfo> purchaseItems;

    /**
     * A single listener serves the title-bar icons and both bottom buttons, and it dispatches on
     * the view id; unknown ids do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.back:
                    // 返回按钮事件
                    finish();
                    break;

                case R.id.icon:
                    // 点击logo事件
                    showMenu(v);
                    break;
                case R.id.purchas_back_button:
                    finish();
                    break;
                case R.id.purchas_confirm_button:
                    goConfirm();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Passes an empty item list and anchors the menu on the logo's parent view, so the menu's
     * content comes from showTitleMenu itself.
     */
    private void showMenu(View v) {
        ArrayList<String> menu = new ArrayList<String>();
        showTitleMenu((View) v.getParent(), menu);
    }

    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mLogin = (ImageView) findViewById(R.id.icon);
        mListview = (ListScrollView) findViewById(R.id.listView);

        purchas_applicant = (TextView) findViewById(R.id.purchas_applicant);
        purchas_applicant_company = (TextView) findViewById(R.id.purchas_applicant_company);
        purchas_applicant_contact = (EditText) findViewById(R.id.purchas_applicant_contact);

        modifyButton = (Button) findViewById(R.id.purchas_back_button);
        confirmButtom = (Button) findViewById(R.id.purchas_confirm_button);
        totalPay = (TextView) findViewById(R.id.purchase_sum);
    }

    /**
     * Needs findAllViews to have run, and it creates the adapter that setData fills later.
     */
    private void initView() {
        mTitle.setText(R.string.purchase_confirm_title);
        mTitle.getPaint().setFakeBoldText(true);// 粗体显示
        // Assumes user info is present, because head_img is read without a check.
        ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication
                .getInstance().getUserInfo().head_img);

        mAdapter = new PurchaseConfirmAdapter(this);
        mListview.setAdapter(mAdapter);
    }

    private void setListener() {
        mBack.setOnClickListener(listener);
        mLogin.setOnClickListener(listener);
        modifyButton.setOnClickListener(listener);
        confirmButtom.setOnClickListener(listener);
    }

    /**
     * Fills the header fields from the stored user info, then builds the item list and the total
     * from the intent.
     */
    private void setData() {
        purchas_applicant.setText(GreenlandApplication
                .getInstance().getUserInfo().username);
        purchas_applicant_company.setText(GreenlandApplication
                .getInstance().getUserInfo().company);
        purchas_applicant_contact.setText(GreenlandApplication
                .getInstance().getUserInfo().userPhone);
        // The "select" extra must be a JSON array of PurchaseConfirmInfo. Gson returns null for a
        // null string, so a missing extra makes the loop below throw.
        String selectStr = getIntent().getStringExtra("select");
        Gson gson = new Gson();
        purchaseItems = gson.fromJson(
                selectStr,
                new TypeToken<ArrayList<PurchaseConfirmInfo>>() {
                }.getType());
        //价格
        float totalPrice = 0.f;
        // Each goodsSum must parse as a float, otherwise Float.valueOf throws
        // NumberFormatException. For example, "12.5" and "7.5" add up to 20.0.
        for (PurchaseConfirmInfo goodInfo : purchaseItems) {
            float thisPrice = Float.valueOf(goodInfo.goodsSum);
            totalPrice += thisPrice;
        }
        mAdapter.setData(purchaseItems);
        mAdapter.notifyDataSetChanged();
        // The total is turned into text with Float's default string form, so a whole amount shows
        // a trailing ".0"; for example, 20 is passed to rmb_price as "20.0".
        totalPay.setText(getString(R.string.rmb_price, "" + totalPrice));
    }

    protected void goConfirm() {
        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: views are found before listeners and the adapter are set, and
        // the adapter must exist before setData hands it the items.
        setContentView(R.layout.activity_purchase_confirm);
        findAllViews();
        setListener();
        initView();

        setData();
    }

    /**
     * Refreshes the title-bar avatar once a login completes while this screen is open.
     */
    @Override
    public void loginSuccess() {
        ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication
                .getInstance().getUserInfo().head_img);
    }

    /**
     * Puts back the default login icon when the user logs out.
     */
    @Override
    public void logoutSuccess() {
        mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
    }

    private void requestData() {
        // Without a login, the user is sent to log in and no order number is requested.
        if (GreenlandApplication.getInstance().haveLogined()) {

            String token = GreenlandApplication.getInstance().getUserInfo().token;
            // Builds a map from goodsId to goodsNum; if a goodsId appears twice, the later row's
            // count replaces the earlier one.
            HashMap<String, String> purchaseItemMaps = new HashMap<String, String>();
            for (PurchaseConfirmInfo info : purchaseItems) {
                purchaseItemMaps.put(info.goodsId, info.goodsNum);
            }

            PurchaseGetOrderNoRequest request = new PurchaseGetOrderNoRequest(
                    this, token,
                    new PurchaseGetOrderNoRequest.OnPurchaseGetNoResultListener() {
                        @Override
                        public void onSuccess(String orderNo) {
                            Intent intent = new Intent(PurchaseConfirmActivity.this, PurchaseConfirmOrderActivity.class);
                            // The contact comes from the EditText, so any change the user made
                            // here is what the next screen receives.
                            intent.putExtra("name", purchas_applicant.getText().toString());
                            intent.putExtra("tel", purchas_applicant_contact.getText().toString());
                            // Passes the formatted total text, including the rmb_price wording,
                            // rather than the raw number.
                            intent.putExtra("pay", totalPay.getText().toString());
                            intent.putExtra("orderNo", orderNo);

                            Gson gson = new Gson();
                            // The parsed list is serialised back to JSON so the next screen can
                            // read "select" in the same shape this one did.
                            String jsonNums = gson.toJson(purchaseItems);
                            intent.putExtra("select", jsonNums);
                            // The "id" extra is passed through unchanged from the intent that
                            // started this screen.
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(String msg) {
                            // Without an order number the page stays, showing the server message.
                            Log.e("request", "PurchaseGetOrderNoRequest fail : " + msg);
                            Toast.makeText(PurchaseConfirmActivity.this, msg, Toast.LENGTH_LONG).show();

                        }
                    });
            request.startRequest();
        } else {
            gotoLogin();
        }
    }

}
