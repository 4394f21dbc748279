/*
 * Drives a manual update check through a series of SureCancelDialog instances that all live in the
 * single mDialog field. checkUpdateRequest needs a network connection first. It then shows a
 * spinner-only dialog and starts a CheckUpdateRequest. The callback replaces that dialog with a
 * new-version prompt whose sure button opens the URL in a browser, or an already-latest notice; on
 * failure it dismisses the dialog and shows a toast. Each show method dismisses the previous
 * dialog before creating the next, so only one is on screen. The context must be an Activity
 * because the request casts it.
 */
package com.lanmetro.app.user.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.user.system.info.CheckUpdateRequestInfo;
import com.lanmetro.netapi.user.system.CheckUpdateRequest;
import com.lanmetro.util.DownloadManager;
import com.lanmetro.util.InstallHelper;
import com.lanmetro.util.NetwrokStatusUtil;
import com.lanmetro.util.dialog.SureCancelDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.io.File;

public class CheckUpdateDialog {
	private Context mContext;
	/**
	 * Holds whichever dialog is currently shown; each show method dismisses and replaces it, while
	 * release only drops the reference without dismissing.
	 */
	public SureCancelDialog mDialog;
	public String mDownloadUrl;
	public String mNewVersion;
	public String mUpdateInfo;

	public CheckUpdateDialog(Context mContext) {
		super();
		this.mContext = mContext;

	}

	public void checkUpdateRequest() {
		// Without a connection only a toast appears; no dialog or request is created, so mDialog
		// keeps its previous value.
		if (!NetwrokStatusUtil.isConnect(mContext)) {
			Toast.makeText(mContext, mContext.getString(R.string.not_avilable_network),
					Toast.LENGTH_SHORT).show();

		} else {
			showCheckDialog();

			CheckUpdateRequest request = new CheckUpdateRequest(
					(Activity) mContext,
					new CheckUpdateRequest.OnCheckUpdateRequestListener() {

						@Override
						public void onSuccess(CheckUpdateRequestInfo infos) {
							// The flag is compared as the string "1"; any other value, including
							// "0", leads to the already-latest dialog.
							if (infos.hasNewVersion.equals("1")) {
								mDownloadUrl = infos.downloadUrl;
								mNewVersion = infos.newVersion;
								mUpdateInfo = infos.updateInfo;
								showHasNewVersionDialog();
							} else {
								showNoNewVersionDialog();
							}

						}

						@Override
						public void onFail(String msg) {
							Log.e("request", getClass().getSimpleName()
									+ " request fail : " + msg);
							if (mDialog != null) {
								mDialog.dismiss();
							}
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						}
					});
			request.startRequest();
		}
	}

	private void showCheckDialog() {
		mDialog = new SureCancelDialog(mContext);
		// Title and both buttons are hidden and outside touches do not cancel, so the user sees
		// only the progress bar and checking text until the reply replaces this dialog.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitleVisibility(View.GONE);
		mDialog.setCancelButtonVisibility(View.GONE);
		mDialog.setSureButtonVisibility(View.GONE);
		mDialog.showProgressBar();
		mDialog.setInfo(R.string.check_ing);
		mDialog.show();
	}

	public void showHasNewVersionDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		mDialog = new SureCancelDialog(mContext);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitleVisibility(View.VISIBLE);
		mDialog.setSureButtonVisibility(View.VISIBLE);
		mDialog.setCancelButtonVisibility(View.VISIBLE);

		mDialog.setTitle(R.string.update);
		// The message is two lines: the version label plus mNewVersion, a newline, then the
		// update-info label plus mUpdateInfo.
		mDialog.setInfo(mContext.getString(R.string.version_no_) + mNewVersion
				+ "\n" + mContext.getString(R.string.update_info) + mUpdateInfo);

		mDialog.dismissProgressBar();

		mDialog.setSureButtonText(R.string.general_download);
		mDialog.setSureClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the field at click time, so it uses whatever URL the most recent
				// successful check stored.
				downloadByBrowser(mDownloadUrl);
			}
		});

		mDialog.show();
	}

	private void showNoNewVersionDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		mDialog = new SureCancelDialog(mContext);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitleVisibility(View.GONE);
		mDialog.setSureButtonVisibility(View.VISIBLE);
		mDialog.setCancelButtonVisibility(View.GONE);
		mDialog.setInfo(mContext.getString(R.string.already_lasted_version));
		mDialog.show();
	}

	private void showDownloadDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		mDialog = new SureCancelDialog(mContext);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitleVisibility(View.VISIBLE);
		mDialog.setTitle(R.string.download_update);
		mDialog.setCancelButtonVisibility(View.GONE);
		mDialog.setSureButtonVisibility(View.GONE);

		mDialog.showProgressBar();
		mDialog.setInfo("已完成" + " " + 0 + "%");
		mDialog.show();
	}

	private void download(String url) {

		showDownloadDialog();
		DownloadManager downloadManager = new DownloadManager(url,
				new DownloadManager.OnProgressListener() {

					@Override
					public void updateProgress(int downloaded, int total) {
						
						// Integer percent, multiplying before dividing so small fractions are not
						// lost, e.g. 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%".
						String process= downloaded * 100 / total + "%";
						mDialog.setInfo(TextStyleFormatUtil.formatDownloadProgress(mContext,process,R.string.downloaded));
					}

					@Override
					public void downloadFinish(String tmpPath) {
						mDialog.dismiss();
						// An empty path means the download failed, so a toast is shown instead of
						// opening the installer.
						if (tmpPath.isEmpty()) {
							Toast.makeText(mContext, R.string.down_fail,
									Toast.LENGTH_SHORT).show();

						} else {
							InstallHelper.openFile(mContext, new File(tmpPath));
						}
					}
				});

		downloadManager.downloadFile();
	}
	
	private void downloadByBrowser(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		mContext.startActivity(intent);	
	}

	public void release() {
		mDialog = null;
	}

	public void setTestData(){
		// Builds a fixed reply locally and runs it through the same branch as onSuccess, so the
		// result dialogs can be shown without a network call; with hasNewVersion set to "0" as
		// here, it shows the already-latest dialog.
		CheckUpdateRequestInfo infos = new CheckUpdateRequestInfo();
		infos.downloadUrl = "http://dl.sj.91.com/msoft/91assistant_3.9.7_295.apk";
		infos.hasNewVersion = "0";
		infos.newVersion = "2.0";
		infos.updateInfo = "\u82f1\u96c4\u8c03\u6574 \u590d\u4ec7\u7130\u9b42 \u5e03\u5170\u5fb7 \u3000-\u3010W\u70c8\u7130\u4e4b\u67f1\u3011 \u3000\u3000 \u6cd5\u529b\u6d88\u8017\u964d\u4f4e\u81f370/75/80/85/90\uff0c\u4ee5\u524d\u662f70/80/90/100/110 \u3000\u3000-\u3010E\u70c8\u706b\u71c3\u70e7\u3011 \u3000\u3000 \u6cd5\u529b\u6d88\u8017\u63d0\u5347\u81f370/75/80/85/90\uff0c\u4ee5\u524d\u662f60/65/70/75/80 \u3000\u3000-\u3010R\u70c8\u7130\u98ce\u66b4\u3011 \u3000 \u3000\u6cd5\u529b\u6d88\u8017\u964d\u4f4e\u81f3100/100/100\uff0c\u4ee5\u524d\u662f100/150/200";
		
		if (infos.hasNewVersion.equals("1")) {
			mDownloadUrl = infos.downloadUrl;
			mNewVersion = infos.newVersion;
			mUpdateInfo = infos.updateInfo;
			showHasNewVersionDialog();
		} else {
			showNoNewVersionDialog();
		}		
	}
}
