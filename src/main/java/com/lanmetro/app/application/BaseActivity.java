/*
 * Base for the app's screens. On creation each instance registers itself with ActivityManager and
 * registers one receiver for the login and logout broadcasts; on destruction it undoes both.
 * Subclasses must implement loginSuccess and logoutSuccess, which the receiver calls when those
 * actions arrive. It also owns a lazily built TitleMenu and offers balance and payment requests
 * that read the current user's token from GreenlandApplication.
 */
package com.lanmetro.app.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.netapi.pay.PayMentRequest;
import com.lanmetro.netapi.pay.PayMentResponseInfo;
import com.lanmetro.netapi.user.UserBalanceRequest;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class BaseActivity extends Activity {

    /**
     * Created on the first showTitleMenu call and reused for the activity's lifetime.
     */
    private TitleMenu menu;
    /**
     * Kept here so it can be handed to the menu even when it is set before the menu exists.
     */
    private AdapterView.OnItemClickListener listener;

    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGOUT_SUCCESS = "logout_success";
    private IntentFilter loginSuccessFilter = new IntentFilter(LOGIN_SUCCESS);
    private IntentFilter logoutSuccessFilter = new IntentFilter(LOGOUT_SUCCESS);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.drawable.activity_bkg);
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // One receiver with two filters: the single unregisterReceiver call in onDestroy removes
        // both registrations.
        registerReceiver(logReceiver, loginSuccessFilter);
        registerReceiver(logReceiver, logoutSuccessFilter);
    }

    public void showToastLong(String toastContent) {
        Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
    }

    private BroadcastReceiver logReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(LOGIN_SUCCESS)) {
                loginSuccess();
            } else if (action.equals(LOGOUT_SUCCESS)) {
                logoutSuccess();
            }
        }
    };

    public abstract void loginSuccess();

    public abstract void logoutSuccess();

    public void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    public void gotoMain() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    public void gotoPersonCenter() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), IndividualMainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        unregisterReceiver(logReceiver);
        super.onDestroy();
    }

    /**
     * A null or empty customItems leaves the menu's previous list unchanged. Otherwise addItems
     * rebuilds the list from the default entries, so repeated calls do not pile up items. The
     * first entry is switched between login and personal center just before showing.
     */
    public void showTitleMenu(View anchor, ArrayList<String> customItems) {
        if (menu == null) {
            menu = new TitleMenu(this);
        }
        if (listener != null) {
            menu.setOnItemClickListener(listener);
        }
        if (customItems != null && customItems.size() > 0) {
            menu.addItems(customItems);
        }
        menu.showDropDown(anchor);
    }

    public void dismissTitleMenu() {
        if (menu != null && menu.isShowing()) {
            menu.dissmiss();
        }
    }

    public void setOnTitleMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * True as soon as user info is set, even with an empty token, unlike
     * GreenlandApplication.haveLogined, which also needs a non-empty token.
     */
    public boolean loginOrNot() {
        return GreenlandApplication.getInstance().getUserInfo() != null;
    }

    /**
     * Shows the amount to pay at once, and the user's balance and what is left after paying when
     * the balance arrives.
     */
    public void requestBalance(final TextView total, TextView pay, final TextView remainder, final String amount) {
        // Needs a logged-in user, since the token is read from getUserInfo() with no null check;
        // the amount is shown before the network reply arrives.
        TextStyleFormatUtil.formatCostStyle(pay, amount);
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        new UserBalanceRequest(this, token, new UserBalanceRequest.OnBalanceRequestResultListener() {
            @Override
            public void onSuccess(String balance) {
                TextStyleFormatUtil.formatCostStyle(total, balance);
                // The remainder is balance minus amount in BigDecimal: "100.50" minus "30" gives
                // "70.50". A larger amount gives a negative value such as "-10", and a non-numeric
                // string throws NumberFormatException.
                TextStyleFormatUtil.formatCostStyle(remainder,
                        new BigDecimal(balance).subtract(new BigDecimal(amount)).toPlainString());
            }

            @Override
            public void onFail(String msg) {
                showToastLong(msg);
            }
        }).startRequest();
    }

    /**
     * Pays the amount from the user's balance, then opens the result screen with the payment's
     * order number as "orderNum". A refused payment shows the server's message and stays here.
     */
    public void requestPayment(String amount, final Intent result) {
        String token = GreenlandApplication.getInstance().getUserInfo().token;
        new PayMentRequest(this, token, amount, new PayMentRequest.OnPayMentRequestResultListener() {
            @Override
            public void onSuccess(PayMentResponseInfo info) {
                // The caller builds the target Intent; only the order number is added to it before
                // it is started.
                result.putExtra("orderNum", info.order_number);
                startActivity(result);
            }

            @Override
            public void onFail(String msg) {
                showToastLong(msg);
            }
        }).startRequest();
    }
}
