/*
 * Second purchase confirmation screen. It rebuilds the same summary as PurchaseConfirmActivity
 * from the "select" extra and the stored user info, using its own layout and title. On confirm,
 * while logged in, it sends the server a goodsId-to-goodsNum map together with the "id", "pay" and
 * "orderNo" extras it was started with. On success it opens PurchasePayResultActivity with the
 * name, the contact phone, this screen's displayed total and the order number. The back arrow and
 * the modify button both just finish, which returns to the previous confirmation screen.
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
import com.lanmetro.netapi.purchase.PurchaseConfirmRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ListScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseConfirmOrderActivity extends BaseActivity {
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
     * Dispatches on the view id of the title-bar icons and the two bottom buttons; other ids are
     * ignored.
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
     * Anchors the title menu on the logo's parent and passes no items of its own.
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
     * Relies on findAllViews having run, and it creates the adapter before setData fills it.
     */
    private void initView() {
        mTitle.setText(R.string.pay_confirm_title);
        mTitle.getPaint().setFakeBoldText(true);// 粗体显示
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
     * Repeats the previous screen's parsing, so the "select" extra must be a JSON array whose
     * goodsSum values parse as floats, or this throws.
     */
    private void setData() {
        purchas_applicant.setText(GreenlandApplication
                .getInstance().getUserInfo().username);
        purchas_applicant_company.setText(GreenlandApplication
                .getInstance().getUserInfo().company);
        purchas_applicant_contact.setText(GreenlandApplication
                .getInstance().getUserInfo().userPhone);
        String selectStr = getIntent().getStringExtra("select");
        Gson gson = new Gson();
        purchaseItems = gson.fromJson(
                selectStr,
                new TypeToken<ArrayList<PurchaseConfirmInfo>>() {
                }.getType());
        //价格
        float totalPrice = 0.f;
        // Sums the per-item goodsSum values; for example, "3.0" and "4.5" give a displayed total
        // of "7.5".
        for (PurchaseConfirmInfo goodInfo : purchaseItems) {
            float thisPrice = Float.valueOf(goodInfo.goodsSum);
            totalPrice += thisPrice;
        }
        mAdapter.setData(purchaseItems);
        mAdapter.notifyDataSetChanged();
        totalPay.setText(getString(R.string.rmb_price, "" + totalPrice));
    }

    protected void goConfirm() {
        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first, then listeners and the adapter are set, and only then is the data
        // loaded into the adapter.
        setContentView(R.layout.activity_purchase_confirm_order);
        findAllViews();
        setListener();
        initView();

        setData();
    }

    /**
     * Reloads the avatar after a login finishes while this screen is open.
     */
    @Override
    public void loginSuccess() {
        ImgCacheUtil.getInstance().setImage(mLogin, GreenlandApplication
                .getInstance().getUserInfo().head_img);
    }

    /**
     * Shows the default login icon again after a logout.
     */
    @Override
    public void logoutSuccess() {
        mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
    }

    private void requestData() {
        // Without a login, the user is sent to log in and nothing is submitted.
        if (GreenlandApplication.getInstance().haveLogined()) {

            String token = GreenlandApplication.getInstance().getUserInfo().token;
            // The map holds one entry per goodsId; a repeated goodsId keeps only the last count,
            // so two rows of one item with 2 and 3 would send 3.
            HashMap<String, String> purchaseItemMaps = new HashMap<String, String>();
            for (PurchaseConfirmInfo info : purchaseItems) {
                purchaseItemMaps.put(info.goodsId, info.goodsNum);
            }

            // The "pay" sent is the formatted text the previous screen passed on, not the total
            // recomputed here, and "orderNo" is the number the previous screen got from the
            // server.
            PurchaseConfirmRequest request = new PurchaseConfirmRequest(this, token, purchaseItemMaps,
                    getIntent().getStringExtra("id"), getIntent().getStringExtra("pay"),
                    getIntent().getStringExtra("orderNo"), new PurchaseConfirmRequest.OnPurchaseConfirmRequestResultListener() {
                @Override
                public void onFail(String msg) {
                    // On failure the message is shown and the page stays.
                    Log.e("request", "PurchaseConfirmRequest fail : " + msg);
                    Toast.makeText(PurchaseConfirmOrderActivity.this, msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String msg) {
                    Intent intent = new Intent(PurchaseConfirmOrderActivity.this, PurchasePayResultActivity.class);
                    // The contact is read from the EditText, so any edit made on this screen is
                    // what the result screen shows.
                    intent.putExtra("name", purchas_applicant.getText().toString());
                    intent.putExtra("tel", purchas_applicant_contact.getText().toString());
                    // This screen's own total text is forwarded, not the "pay" extra it received.
                    intent.putExtra("pay", totalPay.getText().toString());
                    // The order number is forwarded unchanged from this screen's intent.
                    intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                    startActivity(intent);

                    Log.e("request", "PurchaseGetOrderNoRequest fail : " + msg);
                }
            });
            request.startRequest();
        } else {
            gotoLogin();
        }
    }

}
