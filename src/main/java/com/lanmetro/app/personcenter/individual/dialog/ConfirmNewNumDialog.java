/*
 * Shows a modal dialog where the user types a phone number and a verification code, then sends
 * both to the server with the stored login token. On success the dialog closes and hands the
 * number to OnConfirmListener. The constructor inflates the layout and then calls initView,
 * initDialog and initListener in that order. The widgets must be looked up before the window is
 * set up and before the buttons get their listener. Touching outside and the back key are both
 * blocked, so the dialog closes only through Cancel or a successful confirm.
 */
package com.lanmetro.app.personcenter.individual.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.netapi.personcenter.individual.IndividualConfirmRequest;

public class ConfirmNewNumDialog {
    private OnConfirmListener mListener;
    private Context mContext;
    private Button confirm;
    private Button cancel;
    private EditText codeEdit;
    private EditText phoneEdit;
    private Dialog mDialog;
    private View viewSecond;

    /**
     * The context must be an Activity, because initDialog and request cast it to one; any other
     * Context throws ClassCastException there.
     */
    public ConfirmNewNumDialog(Context context, OnConfirmListener listener) {
        mContext = context;
        mListener = listener;

        mDialog = new Dialog(mContext, R.style.sure_dialog);
        viewSecond = LayoutInflater.from(mContext).inflate(R.layout.dialog_resetphonum_first, null);

        initView();
        initDialog();
        initListener();
    }

    private void initView() {
        phoneEdit = (EditText) viewSecond.findViewById(R.id.phone_num);
        codeEdit = (EditText) viewSecond.findViewById(R.id.get_code);
        confirm = (Button) viewSecond.findViewById(R.id.confirm);
        cancel = (Button) viewSecond.findViewById(R.id.cancel);
    }

    private void initDialog() {
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(viewSecond);

        // The window is sized from the default display and the int cast drops fractions; for
        // example, a 1080x1920 display gives a width of 864 and a height of 1152.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Window dialogWindow = mDialog.getWindow();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
        lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it cannot close the dialog; every other
                // key is passed on to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initListener attaches it. It serves both buttons and dispatches on the view id, and it
     * ignores any other id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.confirm:
                    request();
                    break;
                case R.id.cancel:
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the stored user info and broadcasts the "logout_success" action so that registered
     * receivers can react.
     */
    protected void gotologout() {
        GreenlandApplication.getInstance().setUserInfo(null);
        Intent intent = new Intent("logout_success");
        mContext.sendBroadcast(intent);
    }

    /**
     * The request is sent only when both fields hold text; whitespace counts as text. If either
     * field is empty, the user gets a toast and nothing is sent.
     */
    private void request() {
        if (!phoneEdit.getText().toString().isEmpty()
                && !codeEdit.getText().toString().isEmpty()) {

            // Reads getUserInfo() directly, so a user must already be logged in when Confirm is
            // pressed.
            String token = GreenlandApplication.getInstance()
                    .getUserInfo().token;
            String checkNumber = codeEdit.getText().toString();
            // The number is captured as final when the request is built. The success callback
            // therefore reports what was typed at send time, not any later edit.
            final String tel = phoneEdit.getText().toString();

            IndividualConfirmRequest request = new IndividualConfirmRequest((Activity) mContext,
                    token, checkNumber, tel,
                    new IndividualConfirmRequest.OnIndividualNextRequestListener() {
                        @Override
                        public void onSuccess() {
                            // The dialog is dismissed before the listener is told, so whatever the
                            // listener opens next is not covered by this dialog.
                            mDialog.dismiss();
                            mListener.setConfirmPhone(tel);
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failure is only logged. The dialog stays open with its input so
                            // the user can correct it and press Confirm again.
                            Log.e("request", "IndividualConfirmRequest fail : " + msg);
                        }
                    });
            request.startRequest();
        } else {
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.code_phone_empty),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the new number once the server has accepted it together with its verification code.
     */
    public interface OnConfirmListener {
        void setConfirmPhone(String phoneNum);
    }

}
