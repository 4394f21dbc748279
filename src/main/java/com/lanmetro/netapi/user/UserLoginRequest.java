/*
 * Logs a user in either by name and password or by an existing token. The two constructors differ
 * only in their parameters and endpoint, and they share the same hooks. Either way the result is
 * parsed into UserLoginResponseInfo and passed to the listener, and a failure passes on the
 * message.
 */
package com.lanmetro.netapi.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class UserLoginRequest extends BaseRequest {
    private OnLoginRequestResultListener mListener;

    public UserLoginRequest(Activity context, String id, String psw, OnLoginRequestResultListener listener) {
        super(context);
        setHttpParams(id, psw);
        setUrl(GreenlandUrlManager.UserLoginUrl);
        mListener = listener;
    }

    /**
     * The token form sends only "token" to the token-login endpoint and skips setHttpParams.
     */
    public UserLoginRequest(Activity context, String token, OnLoginRequestResultListener listener) {
        super(context);
        addParams("token", token);
        setUrl(GreenlandUrlManager.UserLoginToken);
        mListener = listener;
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        UserLoginResponseInfo info = new Gson().fromJson(obj, UserLoginResponseInfo.class);
        if (mListener != null) {
            mListener.onSuccess(info);
        }
    }

    private void setHttpParams(String id, String psw) {
        // The name and password go out under the keys "login_name" and "login_psw".
        addParams("login_name", id);
        addParams("login_psw", psw);
    }

    public interface OnLoginRequestResultListener {
        public void onSuccess(UserLoginResponseInfo info);

        public void onFail(String msg);
    }
}
