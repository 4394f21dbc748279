/*
 * First step of a phone-number change: a modal dialog asks for a verification code, can request
 * that the code be resent to the number on record, and leads on to the next step. When Next is
 * pressed with a non-empty code, a request is sent with the login token. On success this dialog
 * closes and opens ConfirmNewNumDialog, whose confirmed number is forwarded to this dialog's
 * OnPhoneNumListener. The back key and touches outside are blocked, so the dialog closes only
 * through Cancel or a successful Next.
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
import com.lanmetro.netapi.personcenter.individual.IndividualNextRequest;
import com.lanmetro.netapi.personcenter.individual.IndividualRequest;

public class SetPhoneNumDialog {
    private OnPhoneNumListener mListener;
    private Context mContext;
    private Dialog mDialog;
    private Button next;
    private EditText mCode;
    private Button cancel;
    private Button reSend;

    /**
     * The context must be an Activity, because the window sizing below and both requests cast it
     * to one.
     */
    public SetPhoneNumDialog(Context context, OnPhoneNumListener listener) {
        mContext = context;
        mListener = listener;

        mDialog = new Dialog(mContext, R.style.sure_dialog);
        View viewFirst = LayoutInflater.from(mContext).inflate(R.layout.dialog_resetphonum_second, null);

        next = (Button) viewFirst.findViewById(R.id.next);
        mCode = (EditText) viewFirst.findViewById(R.id.code);
        reSend = (Button) viewFirst.findViewById(R.id.resend_code);
        cancel = (Button) viewFirst.findViewById(R.id.cancel);

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(viewFirst);

        // The window is sized like the other dialog's, as a fraction of the display; for example,
        // 720x1280 gives a width of 576 and a height of 768, truncated to int.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Window dialogWindow = mDialog.getWindow();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
        lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        // Must run after the findViewById calls above, because it attaches listeners to those
        // buttons.
        initClickListener();

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open; all other keys fall through to the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initClickListener() {
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextRequest();
            }
        });

        reSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendAgainRequest();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    protected void gotologout() {
        GreenlandApplication.getInstance().setUserInfo(null);
        Intent intent = new Intent("logout_success");
        mContext.sendBroadcast(intent);
    }

    /**
     * Resends the code to the phone number stored in the user info, not to anything typed in the
     * dialog. Each tap starts a new request. A success changes nothing on screen and a failure is
     * only logged.
     */
    private void sendAgainRequest() {
        String token = GreenlandApplication.getInstance()
                .getUserInfo().token;
        String tel = GreenlandApplication.getInstance().getUserInfo().userPhone;
        IndividualRequest request = new IndividualRequest((Activity) mContext, token, tel,
                new IndividualRequest.OnIndividualRequestListener() {

                    @Override
                    public void onFail(String msg) {
                        Log.e("request", "IndividualRequest fail : " + msg);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
        request.startRequest();
    }

    private void nextRequest() {
        // An empty code field stops here with a toast, so no request is sent until something is
        // typed.
        if (mCode.getText().toString().isEmpty()) {
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.code_empty),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Assumes a logged-in user, because getUserInfo() is dereferenced directly.
            String token = GreenlandApplication.getInstance()
                    .getUserInfo().token;

            IndividualNextRequest request = new IndividualNextRequest((Activity) mContext, token,
                    new IndividualNextRequest.OnIndividualNextRequestListener() {
                        @Override
                        public void onSuccess(String img) {
                            // This dialog closes before the confirm dialog opens, so only one
                            // dialog is on screen; the same context is reused, so the new dialog
                            // is an Activity dialog too.
                            mDialog.dismiss();
                            // The inner listener only relays the confirmed number, so
                            // OnPhoneNumListener fires once the second step succeeds and never on
                            // this step alone.
                            ConfirmNewNumDialog dialog = new ConfirmNewNumDialog(mContext, new ConfirmNewNumDialog.OnConfirmListener() {
                                @Override
                                public void setConfirmPhone(String phoneNum) {
                                    mListener.setPhone(phoneNum);
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failure is only logged and the dialog stays open, so Next can be
                            // pressed again.
                            Log.e("request", "IndividualNextRequest fail : " + msg);
                        }
                    });
            request.startRequest();
        }
    }

    /**
     * Receives the final new phone number after both dialogs have completed.
     */
    public interface OnPhoneNumListener {
        void setPhone(String phoneNum);
    }
}
