/*
 * Shows the signed-in user's profile from the app-wide user info and routes to the edit screens.
 * Tapping the avatar creates a photo option dialog. Its camera, gallery or other image result
 * arrives in onActivityResult, which shows the image at once and uploads it as a Base64 JPEG
 * through requestData. The phone row opens ChangeUserPhone for a result that updates both the view
 * and the cached user info. The mModify button opens ChangeLoginCode. The camera photo path is
 * kept across activity recreation through the saved-state key "photoPath", because the dialog
 * reference is lost then.
 */
package com.lanmetro.app.personcenter.individual;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.personcenter.individual.dialog.SetPhoneNumDialog;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.netapi.personcenter.individual.IndividualRequest;
import com.lanmetro.netapi.user.userInfo.UserChangeHeadImgRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.ui.CircularImage;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class IndividualMainActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult switches on. REQUESTCODE is the one changePhoneNumber
	 * uses when it starts ChangeUserPhone.
	 */
	public static final int TAKE_PICTURE = 0;
	public static final int OPEN_PICTURE = 1;
	public static final int DEL_PICTURE = 2;
	public static final int PICTURE_MAX_NUM = 3;
	public static final int REQUESTCODE = 4;

	/**
	 * Set by gotoUserImg. It is the live source of the camera photo path, and it is null after the
	 * activity is recreated.
	 */
	private PhotoOptionDialog dialog;
	/**
	 * Holds only the photo path restored from saved state; it is used when dialog is null.
	 */
	private String mPhotoPath;
	private TextView mTitle;
	private ImageView mBack;
	private CircularImage mUserIcon;
	private TextView mUsername;
	private TextView mUserType;
	private TextView mCardNumber;
	private TextView mCompany;
	private TextView mName;
	private TextView mtel;
	private Button mModify;
	private RelativeLayout mPhoneLayout;

	/**
	 * Maps each view id to its action. R.id.delete is the mModify button, which opens the password
	 * screen.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.phone_layout:
				changePhoneNumber();
				break;
			case R.id.login_in:
				gotoUserImg();
				break;
			case R.id.delete:
				modifyInformation();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_main);
		// Restoring the path here lets a camera result delivered to a recreated activity still
		// find its file.
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getString("photoPath");
		}
		findAllViews();
		setData();
		setListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Prefers the live dialog's path and otherwise carries the restored path forward, so the
		// path survives repeated recreations.
		outState.putString("photoPath", dialog != null ? dialog.getPhotoPath() : mPhotoPath);
	}

	private void setListener() {
		mBack.setOnClickListener(listener);
		mModify.setOnClickListener(listener);
		mPhoneLayout.setOnClickListener(listener);
		mUserIcon.setOnClickListener(listener);
	}

	private void setData() {
		mTitle.setText(getResources().getString(R.string.individual_news));
		mTitle.getPaint().setFakeBoldText(true);
		refreshHeaderIcon(GreenlandApplication.getInstance().getUserInfo().head_img);
		mUsername.setText(GreenlandApplication.getInstance().getUserInfo().username);
		mUserType.setText(GreenlandApplication.getInstance().getUserInfo().userType);
		mCardNumber.setText(GreenlandApplication.getInstance().getUserInfo().cardNo);
		mCompany.setText(GreenlandApplication.getInstance().getUserInfo().company);
		// The name row shows the same username field as mUsername.
		mName.setText(GreenlandApplication.getInstance().getUserInfo().username);
		mtel.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
	}

	private void findAllViews() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mUserIcon = (CircularImage) findViewById(R.id.login_in);
		mUsername = (TextView) findViewById(R.id.user_name);
		mUserType = (TextView) findViewById(R.id.user_type);
		mCardNumber = (TextView) findViewById(R.id.card_no);
		mCompany = (TextView) findViewById(R.id.company);
		mName = (TextView) findViewById(R.id.name);
		mtel = (TextView) findViewById(R.id.tel);
		mModify = (Button) findViewById(R.id.delete);
		mPhoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	// 更新头像
	private void refreshHeaderIcon(String head_img) {
		ImgCacheUtil.getInstance().setImage(mUserIcon, head_img,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// The cast requires the icon's parent to be a LinearLayout; any other
						// layout type throws ClassCastException.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUserIcon
								.getLayoutParams();
						// LayoutParams sizes are in pixels, so the loaded icon is fixed at 120 by
						// 120 pixels whatever the screen density.
						params.width = 120;
						params.height = 120;
						mUserIcon.setLayoutParams(params);
					}

				});
	}

	public void gotoUserImg() {
		// The reference is kept so onActivityResult and onSaveInstanceState can read the photo
		// path the dialog reports.
		dialog = new PhotoOptionDialog(IndividualMainActivity.this, mUserIcon);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		// Any result other than RESULT_OK, such as a cancelled camera, is ignored for every
		// request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case TAKE_PICTURE:
				// The photo path comes from the dialog built in gotoUserImg, or from the saved
				// state when the activity was recreated.
				String photoPath = dialog != null ? dialog.getPhotoPath() : mPhotoPath;
				if (photoPath == null) {
					break;
				}
				uri = Uri.fromFile(new File(photoPath));
				ImgCacheUtil.getInstance().setImage(mUserIcon, uri);
				requestData(uri);
				break;
			case OPEN_PICTURE:
				// Looks up the file path of the picked image in the MediaStore DATA column, then
				// closes the cursor on both exits below.
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				if (c == null) {
					break;
				}
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String picturePath = c.getString(columnIndex);
				if (picturePath == null) {
					c.close();
					break;
				}
				uri = Uri.fromFile(new File(picturePath));
				ImgCacheUtil.getInstance().setImage(mUserIcon, uri);
				requestData(uri);
				c.close();
				break;
			case DEL_PICTURE:
				// This result carries its image as a Uri in the extra "path".
				uri = (Uri) data.getExtras().get("path");
				ImgCacheUtil.getInstance().setImage(mUserIcon, uri);
				requestData(uri);
				break;
			// Comes from ChangeUserPhone. Updating the cached user info as well as the view means
			// later reads, such as setData or ChangeUserPhone's old-number field, see the new
			// number.
			case REQUESTCODE:
				String phoneNumber = data.getStringExtra("phoneNumber");
				mtel.setText(phoneNumber);
				GreenlandApplication.getInstance().getUserInfo().userPhone = phoneNumber;
			}
		}
	}

	/**
	 * Treats the Uri's path as a file path, so an empty path returns null. The null bitmap
	 * argument makes imgToBase64 decode the file itself.
	 */
	public String ImgToString(Uri url) {
		String path = url.getPath();
		if (path.length() > 0) {
			Bitmap bitmap = null;
			return imgToBase64(path, bitmap);
		}
		return null;
	}

	/**
	 * 将指定路径的图片转换成Bitmap
	 */
	private static Bitmap readBitmap(String imgPath) {
		// Decode errors and out-of-memory are swallowed, so the caller gets null instead of an
		// exception.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	/**
	 * 将图片的Bitmap转换成Base64字节码格式
	 */
	public static String imgToBase64(String imgPath, Bitmap bitmap) {
		// The bitmap argument is used only when imgPath is null or empty; otherwise it is replaced
		// by the decoded file.
		if (imgPath != null && imgPath.length() > 0) {
			bitmap = readBitmap(imgPath);
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Re-encodes as JPEG at quality 100. Base64 turns every 3 bytes into 4 characters, so
			// a 300-byte JPEG becomes 400 characters, and DEFAULT also inserts line breaks.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			byte[] imgBytes = out.toByteArray();
			return Base64.encodeToString(imgBytes, Base64.DEFAULT);
		} catch (Exception e) {
			return null;
		} finally {
			// Closing a ByteArrayOutputStream has no effect, so flushing and closing it a second
			// time here does nothing further.
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The icon was already updated locally before this call. On failure the user sees an error
	 * toast while the new image stays on screen.
	 */
	public void requestData(Uri url) {
		UserChangeHeadImgRequest request = new UserChangeHeadImgRequest(this,
				ImgToString(url),
				new UserChangeHeadImgRequest.OnChangeRequestResultListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(IndividualMainActivity.this,
								R.string.toast_save_success, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFail(String msg) {
						Log.e("Request", "UserChangeHeadImgRequest" + msg);
						Toast.makeText(IndividualMainActivity.this,
								R.string.submit_fail_note, Toast.LENGTH_LONG).show();
					}
				});
		request.startRequest();
	}

	/**
	 * Opens the password screen without waiting for a result.
	 */
	protected void modifyInformation() {
		Intent intent = new Intent(this, ChangeLoginCode.class);
		startActivity(intent);
	}

	/**
	 * The dialog's callback changes only the text view. request() runs immediately after show,
	 * using the cached number in user info rather than the one the dialog reports later.
	 */
	protected void modifyPhoneNumber() {
		SetPhoneNumDialog dialog = new SetPhoneNumDialog(this,
				new SetPhoneNumDialog.OnPhoneNumListener() {
					@Override
					public void setPhone(String phoneNum) {
						mtel.setText(phoneNum);
					}
				});
		dialog.show();
		request();
	}

	/**
	 * The new number comes back through onActivityResult under REQUESTCODE.
	 */
	public void changePhoneNumber() {
		Intent intent = new Intent();
		intent.setClass(IndividualMainActivity.this, ChangeUserPhone.class);
		startActivityForResult(intent, REQUESTCODE);
	}

	/**
	 * Sends the token and phone from the cached user info. Success does nothing, and failure is
	 * only logged.
	 */
	private void request() {
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		String tel = GreenlandApplication.getInstance().getUserInfo().userPhone;
		IndividualRequest request = new IndividualRequest(
				IndividualMainActivity.this, token, tel,
				new IndividualRequest.OnIndividualRequestListener() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onFail(String msg) {
						Log.e("request", "IndividualRequest fail : " + msg);
					}
				});
		request.startRequest();
	}
}
