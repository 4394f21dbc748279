/*
 * First step of registration: checks a card number and card password with the server before the
 * account form is shown. requestData refuses empty input. Otherwise it sends RegisterCheckRequest
 * and, on success, copies cardNo, company and cardType from the JSON reply into extras and starts
 * RegisterCheck. RegisterCheck expects those three extras on startup.
 */
package com.lanmetro.app.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.register.RegisterCheckRequest;

public class RegisterMain extends BaseActivity {

    /**
     * One listener handles back, submit and the about-card link, choosing the action by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            int id = arg0.getId();
            switch (id) {
                case R.id.back:
                    finish();
                    break;
                case R.id.submit_bt:
                    requestData();
                    break;

                case R.id.about_card:
                    Intent intent = new Intent(RegisterMain.this, NotifyDetailActivity.class);
                    // The about-card link opens the rules page in NotifyDetailActivity through the
                    // "url" extra.
                    intent.putExtra("url", GreenlandUrlManager.WEB_ABOUT_RULE_URL);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private ImageView mBack, mIcon;
    private TextView mTitle;
    private EditText mCardNo, mCardPsw;
    private Button     mSubmit;
    private TextView about_card;


    private void findAllViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mIcon = (ImageView) findViewById(R.id.icon);
        mCardNo = (EditText) findViewById(R.id.register_card_no);
        mCardPsw = (EditText) findViewById(R.id.register_card_psw);
        mSubmit = (Button) findViewById(R.id.submit_bt);

        about_card = (TextView) findViewById(R.id.about_card);
    }

    private void setData() {
        mTitle.setText(getResources().getString(R.string.register_new));
        mTitle.getPaint().setFakeBoldText(true);
        mIcon.setVisibility(View.GONE);


    }

    private void setListener() {
        mBack.setOnClickListener(listener);
        mSubmit.setOnClickListener(listener);
        about_card.setOnClickListener(listener);
    }



    protected void goCheck() {
        Intent intent = new Intent(this, RegisterCheck.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        findAllViews();
        setData();
        setListener();
    }

    /**
     * If either field is empty, only a toast is shown. Both values must be present before any
     * network request starts.
     */
    private void requestData() {
        String cardNo = mCardNo.getText().toString();
        String cardPsw = mCardPsw.getText().toString();
        if (cardNo.isEmpty() || cardPsw.isEmpty()){
            Toast.makeText(RegisterMain.this, getResources().getString(R.string.register_check_empty), Toast.LENGTH_SHORT).show();
        }else{
            RegisterCheckRequest openSpaceRequest = new RegisterCheckRequest(RegisterMain.this, cardNo, cardPsw,

                    new RegisterCheckRequest.OnRegisterCheckListener() {

                        @Override
                        public void onSuccess(JsonElement json) {

                            // The success payload must be a JSON object, because Gson's
                            // getAsJsonObject throws for any other element type.
                            JsonElement obj_cardNo = json.getAsJsonObject().get("cardNo");
                            JsonElement obj_company = json.getAsJsonObject().get("company");
                            JsonElement obj_cardType = json.getAsJsonObject().get("cardType");




                            // A missing field becomes "". A present string keeps its JSON quotes,
                            // so "A12" is passed as the text "A12" with quote characters, which
                            // RegisterCheck strips again.
                            String cardNo = obj_cardNo == null ? "" : obj_cardNo.toString();
                            String company = obj_company == null ? "" : obj_company.toString();
                            String cardType = obj_cardType == null ? "" : obj_cardType.toString();

                            // All three extras are always put, even as "", so RegisterCheck never
                            // reads a missing key from this path.
                            Intent intent = new Intent(RegisterMain.this, RegisterCheck.class);
                            intent.putExtra("cardNo", cardNo);
                            intent.putExtra("company", company);
                            intent.putExtra("cardType", cardType);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(String sResult) {
                            Log.e("request", "RegisterCheckRequest fail : "+ sResult );
                            Toast.makeText(RegisterMain.this, sResult, Toast.LENGTH_LONG).show();
                        }
                    });
            openSpaceRequest.startRequest();
        }

    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logoutSuccess() {

    }
}
