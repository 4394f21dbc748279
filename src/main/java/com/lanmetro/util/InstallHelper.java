package com.lanmetro.util;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

/**
 * 调用系统安装程序安装下载的 APK
 */
public class InstallHelper {

	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The flag lets the call start an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// 清单中没有 FileProvider，以 file:// Uri 交给安装程序，启动时临时关闭 StrictMode 的
		// file:// Uri 检查（targetSdk 24 起会抛异常）
		StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		try {
			context.startActivity(intent);
		} finally {
			StrictMode.setVmPolicy(policy);
		}
	}
}
