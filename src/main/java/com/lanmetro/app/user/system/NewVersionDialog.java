/*
 * Runs a self-contained update check inside one custom Dialog whose content changes at each stage
 * rather than being replaced. show opens it with a checking message and hidden buttons. An
 * AsyncTask then posts to the check URL off the main thread and passes the first response line to
 * getnewVersionUrl. Back on the main thread, an empty result becomes an already-latest state and
 * anything else becomes a download offer. Choosing download hides the buttons and fetches the file
 * with DownloadManager until the installer opens. Back and outside touches never close the dialog.
 */
package com.lanmetro.app.user.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lanmetro.R;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.util.DownloadManager;
import com.lanmetro.util.InstallHelper;
import com.lanmetro.util.ScreenUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.ParseException;

/**
 * 新版本提示框,弹出检测新版本,下载新版本Dialog
 */
public class NewVersionDialog {
	private Dialog mDialog;
	private Activity activity;
	private TextView message;
	private View btnArea;;
	private Button dismiss;
	private Button download;

	/**
	 * Wires the dismiss button once here; the download button gets its listener only after
	 * onPostExecute knows a download URL.
	 */
	public NewVersionDialog(Activity context) {
		this.activity = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_new_version_layout, null);
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
				// Returning true for back consumes the key, so back never closes the dialog; other
				// keys go on to default handling.
				return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
			}
		});

		message = (TextView) view.findViewById(R.id.message);
		btnArea = view.findViewById(R.id.btn_area);
		dismiss = (Button) view.findViewById(R.id.dismiss);
		download = (Button) view.findViewById(R.id.download);
		dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

		Window dialogWindow = mDialog.getWindow();

		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值

		// Both sizes come from screen width: on a 720-pixel-wide screen the dialog is 576 wide and
		// 216 tall.
		p.height = (int) (ScreenUtil.getScreenWidth(activity) * 0.3); // 高度设置为屏幕宽度的0.3

		p.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8); // 宽度设置为屏幕宽度的0.8

		dialogWindow.setAttributes(p);

	}

	/**
	 * 将Dialog的原始显示替换，并从服务器下载地址
	 */
	public void show() {
		message.setText(R.string.check_ing);
		btnArea.setVisibility(View.GONE);
		mDialog.show();

		AsyncTask<String, String, String> checkTask = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				String url = GreenlandUrlManager.CheckUpdateUrl;
				String newUrl = "";
				try {
					URL mURL = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) mURL
							.openConnection();
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setConnectTimeout(6 * 1000);
					conn.connect();
					// 获取返回值
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));

					// Only the first line of the body is read, so the reply is expected as
					// single-line JSON.
					String responseContent = in.readLine();
					in.close();
					conn.disconnect();
					newUrl = getnewVersionUrl(responseContent);
				} catch (IOException e) {
					e.printStackTrace();
				}

				return newUrl;
			}

			@Override
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				// An empty result means no download is offered: the dismiss button becomes a plain
				// confirm and the download button stays hidden.
				if (result.isEmpty()) {
					message.setText(R.string.already_lasted_version);
					btnArea.setVisibility(View.VISIBLE);
					dismiss.setVisibility(View.VISIBLE);
					dismiss.setText(R.string.general_sure);
					download.setVisibility(View.GONE);
				} else {
					message.setText(R.string.download_new_version);
					btnArea.setVisibility(View.VISIBLE);
					dismiss.setText(R.string.general_cancel);
					dismiss.setVisibility(View.VISIBLE);
					download.setVisibility(View.VISIBLE);
					download.setText(R.string.general_download);
					download.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							download(result);
						}
					});

				}
			}
		};

		checkTask.execute("");
	}

	/**
	 * 根据服务器返回获取新版本下载地址，已是最新版本时返回空串
	 * 
	 * @param responseContent
	 */
	protected String getnewVersionUrl(String responseContent) {
		String url = "";
		try {
			JsonParser jsonParser = new JsonParser();
			JsonObject responseObj = jsonParser.parse(responseContent)
					.getAsJsonObject();
			// Only status 0 is acted on; any other status, or no status key, leaves url empty.
			if (responseObj.has("status")) {
				int st = responseObj.get("status").getAsInt();
				if (st == 0) {
					JsonObject bodyObj = responseObj.get("body")
							.getAsJsonObject();
					// versionCode is read as a float and truncated to int before comparing, e.g.
					// 12.0 and 12.7 both match installed version 12; any difference, older or
					// newer, counts as an update.
					float versionCode = bodyObj.get("versionCode")
							.getAsFloat();
					PackageManager pm = activity.getPackageManager();
					PackageInfo pi = pm.getPackageInfo(
							activity.getPackageName(), 0);
					if ((int) versionCode == pi.versionCode) {
						url = "";
					} else {
						String apkUrl = bodyObj.get("apkUrl").getAsString();
						url = GreenlandUrlManager.getInstance().getNewApkUrl(
								apkUrl);
					}

				}
			}
		} catch (ParseException e) {
		} catch (JsonParseException e) {
		} catch (IllegalStateException e) {
		} catch (PackageManager.NameNotFoundException e) {
			// All listed parse and lookup failures fall through to returning the empty string;
			// only the package-lookup case prints a trace.
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 下载文件
	 * 
	 * @param result
	 */
	private void download(String result) {
		// Buttons are hidden so the download cannot be cancelled or restarted from here; the
		// message then shows raw byte counts such as "1024 / 4096".
		btnArea.setVisibility(View.GONE);
		DownloadManager downloadManager = new DownloadManager(result,
				new DownloadManager.OnProgressListener() {

					@Override
					public void updateProgress(int downloaded, int total) {
						message.setText(downloaded + " / " + total);
					}

					@Override
					public void downloadFinish(String tmpPath) {
						mDialog.dismiss();
						if (tmpPath.isEmpty()) {
							Toast.makeText(activity, R.string.down_fail,
									Toast.LENGTH_SHORT).show();

						} else {
							InstallHelper.openFile(activity, new File(tmpPath));
						}
					}
				});
		downloadManager.downloadFile();
	}

}
