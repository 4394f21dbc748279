/*
 * A bottom dialog offering camera, album or cancel, shown as soon as it is built. Camera and album
 * each start an activity for a result from the given Activity, with request code 0 for the camera
 * and 1 for the album. The dialog is dismissed after any button. For the camera it first picks a
 * new file under the public Pictures folder and keeps its path, and the photo is written to that
 * file, which getPhotoPath returns.
 */
package com.lanmetro.app.repair.dialog;

import java.io.File;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanmetro.R;

/**
 * 选择图片来源：拍照（请求码 0，照片存到 getPhotoPath 的文件）或从相册选择（请求码 1）。
 * 结果回到构造时传入的 Activity 的 onActivityResult；对话框创建后即显示。
 */
public class PhotoOptionDialog {

	private static final int TAKE_PICTURE = 0;
	private static final int OPEN_PICTURE = 1;

	private Activity mActivity;
	private Dialog mDialog;
	private String mPhotoPath;

	/**
	 * @param activity 接收结果的界面
	 * @param anchor 被点击的视图（图片网格或头像）
	 */
	public PhotoOptionDialog(Activity activity, View anchor) {
		mActivity = activity;
		mDialog = new Dialog(activity, R.style.select_photo_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_repair_photo, null);
		mDialog.setContentView(view);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 70% of the screen width, for example 756 px on a 1080 px screen.
		lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7);
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		view.findViewById(R.id.camera).setOnClickListener(clickListener);
		view.findViewById(R.id.album).setOnClickListener(clickListener);
		view.findViewById(R.id.cancel).setOnClickListener(clickListener);
		mDialog.show();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera:
				takePicture();
				break;
			case R.id.album:
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mActivity.startActivityForResult(pick, OPEN_PICTURE);
				break;
			default:
				break;
			}
			// Reached after every button, including cancel, which falls to default.
			mDialog.dismiss();
		}
	};

	/** 拍照，照片写入公共图片目录下的新文件 */
	private void takePicture() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The millisecond timestamp gives each shot its own file name.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		// The path is stored before the camera starts, because the result comes back later to the
		// Activity and is read through getPhotoPath.
		mPhotoPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// 调用方按文件路径读回照片，清单中也没有 FileProvider，所以这里以 file:// Uri 交给相机，
		// 启动时临时关闭 StrictMode 对 file:// Uri 的检查（targetSdk 24 起会抛异常）
		StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		try {
			mActivity.startActivityForResult(intent, TAKE_PICTURE);
		} finally {
			// Restoring in finally brings the old policy back even if starting the camera throws.
			StrictMode.setVmPolicy(policy);
		}
	}

	/** 拍照时照片文件的路径；未拍照时为 null */
	public String getPhotoPath() {
		return mPhotoPath;
	}
}
