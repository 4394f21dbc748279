/*
 * An activity whose whole screen is the goods-type filter layout; its login and logout hooks do
 * nothing.
 */
package com.lanmetro.app.shopping;

import android.os.Bundle;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

public class GoodsSelectDialogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_4_goods_type_select);
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }
}
