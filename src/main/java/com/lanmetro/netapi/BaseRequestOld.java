/*
 * Wraps one HTTP call made through the shared AsyncHttpClient and shows a loading dialog while it
 * runs. Subclasses fill the request with setUrl and addParams in their constructors. A caller then
 * invokes startRequest, which shows the loading dialog and passes the gathered params to the
 * client. The handler set up in the constructor sends a success to resultToInfos and a failure to
 * fail, and closes the loading dialog in both cases. Both dialogs are created on first use and
 * reused; the fail dialog's buttons either open the main screen or rerun the same request.
 */
package com.lanmetro.netapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.util.net.AsyncHandler;
import com.lanmetro.util.net.AsyncHttpClient;
import com.lanmetro.util.net.AsyncRequestParams;

import java.util.List;

public abstract class BaseRequestOld{
	private LoadingDialog loadingDialog;
	private LoadFailDialog loadFailDialog;
	/**
	 * Kept as an Activity because LoadFailDialog casts its context to Activity to reach the window
	 * manager.
	 */
	private Activity mContext;
	/**
	 * One params object serves each instance, so every startRequest, including a reload, resends
	 * the same url and key/value pairs.
	 */
	private AsyncRequestParams params;
	private AsyncHttpClient httpClient = AsyncHttpClient.getInstance();
	public BaseRequestOld (Activity context){
		mContext = context;
		params = new AsyncRequestParams();
		// The handler is stored on params, so the client reports the outcome through it.
		params.mAsyncHandler = new AsyncHandler() {
			@Override
			public void onSuccess(JsonElement obj) {
				// The subclass parses and notifies its listener before the loading dialog is
				// dismissed.
				resultToInfos(obj);
				loadDataSuccess();
			}
			
			@Override
			public void onFail(String msg) {
				// The message goes to the subclass, and then the loading dialog is closed if it
				// was ever created.
				fail(msg);
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
			}
		};
	}

	/**开始执行请求*/
	public void startRequest() {
		showLoadingDialog();
		httpClient.startRequest(params);
	}

	/** 设置提交参数 */
	protected void addParams(String key, String value) {
		params.pairParams.put(key, value);
	}
	
	protected void addParams(String key, List<?> values) {
		// A list is sent as its Gson JSON text under a single key; for example, a list of "a" and
		// "b" becomes ["a","b"].
		params.pairParams.put(key, new Gson().toJson(values));
	}

	/** 设置提交地址 */
	protected void setUrl(String url) {
		params.restfulUrl = url;
	}

	protected abstract void fail(String msg);

	protected abstract void resultToInfos(JsonElement obj);
	
	/**
	 * Closes whichever dialogs exist; both fail-dialog buttons call it before they navigate or
	 * retry.
	 */
	private void dimissDialogs(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		if(loadFailDialog!=null){
			loadFailDialog.dismiss();
		}
	}

	/** 显示请求开始之前的Dialog**/
	private void showLoadingDialog(){
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(mContext);
		}
		// show can throw BadTokenException when the activity's window is no longer valid; the
		// exception is swallowed so the request still starts.
		try{
			loadingDialog.show();
		}catch (WindowManager.BadTokenException e) {
			
		}
	}

	/** 请求成功之后的操作**/
	private void loadDataSuccess(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	/** 请求失败之后的操作**/
	private void loadDataFail(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		if(loadFailDialog==null){
			loadFailDialog = new LoadFailDialog(mContext);
		}
		try{
			loadFailDialog.show();
		}catch (WindowManager.BadTokenException e) {
			
		}
	}

	private class LoadingDialog{
		private Dialog dialog;
		public LoadingDialog(Context context){
			dialog = new Dialog(context,R.style.dialog);
			dialog.setContentView(R.layout.dialog_loading_view);
			// Touching outside the dialog does not close it, so it stays up until the request
			// finishes.
			dialog.setCanceledOnTouchOutside(false);
		}
		public void show(){
			// The isShowing checks let the success, failure and reload paths call show and dismiss
			// repeatedly without effect.
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
		public void dismiss(){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}

	private class LoadFailDialog {
		private Button home, reload;
		private Dialog dialog;
		private Context mContext;
		public LoadFailDialog(Context context){
			mContext = context;
			dialog = new Dialog(context, R.style.dialog);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_fail_view, null);
			home = (Button)view.findViewById(R.id.back_homepage);
			reload = (Button)view.findViewById(R.id.reload);
			home.setOnClickListener(clickListener);
			reload.setOnClickListener(clickListener);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					// Consumes the Back key, so the fail dialog can only be left through its two
					// buttons.
					return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
				}
			});
			// Stretches the dialog window to the full width and height of the default display.
			WindowManager m = ((Activity)context).getWindowManager();  
			Window dialogWindow = dialog.getWindow();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高    
			WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值  
			p.height = d.getHeight();   //高度设置为屏幕 
			p.width = d.getWidth();    //宽度设置为屏幕  
			dialogWindow.setAttributes(p); 
		}
		private final View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_homepage:
					dimissDialogs();
					gotoHome();
					break;
				case R.id.reload:
					dimissDialogs();
					// The reload resends the unchanged params and shows the loading dialog again.
					startRequest();
					break;
				}
			}
		};
		/**
		 * Starts MainActivity from the stored context without finishing the current activity.
		 */
		protected void gotoHome() {
			Intent intent = new Intent();
			intent.setClass(mContext, MainActivity.class);
			mContext.startActivity(intent);
		}

		public void show(){
			if(!dialog.isShowing()){
				try{
					dialog.show();
				}catch (WindowManager.BadTokenException e) {
				}
			}
		}
		public void dismiss(){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
}
