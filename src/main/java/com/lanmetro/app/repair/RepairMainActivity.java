/*
 * Repair report screen: the user fills in an item, a contact phone and a description, attaches
 * photos, and submits them all as one request. onCreate inflates the layout, then findView binds
 * the widgets and initView prefills phone, name and company from the logged-in user and wires the
 * listeners, so those two must run in that order. Photos flow through photoAdapter: the add tile
 * creates a PhotoOptionDialog, other tiles open UploadPhotoDisplayActivity, and onActivityResult
 * adds or removes Uris by request code. requestData encodes the photos as Base64 JPEG, checks item
 * and phone, and sends a RepairRequest whose success shows a dialog that closes the screen.
 */
package com.lanmetro.app.repair;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.repair.adapter.PhotoAdapter;
import com.lanmetro.app.repair.dialog.PhotoOptionDialog;
import com.lanmetro.app.repair.dialog.SureInformationDialog;
import com.lanmetro.netapi.repair.RepairRequest;
import com.lanmetro.netapi.repair.RepairRequestInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/*
 * 维修报修界面
 */
public class RepairMainActivity extends BaseActivity {

	// 从相册选择
	public static final int OPEN_PICTURE = 1;
	// 拍摄照片
	public static final int TAKE_PICTURE = 0;
	// 删除图片
	public static final int DEL_PICTURE = 2;
	// 可以选择的图片的最大数量
	public static final int PICTURE_MAX_NUM = 10;
	/**
	 * Set only when the add tile is tapped. TAKE_PICTURE results read the captured photo path from
	 * it; it is null when the activity was recreated meanwhile, and the photo is then dropped.
	 */
	private PhotoOptionDialog dialog;
	/**
	 * Its items are compared with getAddUri to tell the add tile from a real photo, and its
	 * getAllUri list is what requestData uploads.
	 */
	private PhotoAdapter photoAdapter;

	private ImageView mBack;
	private TextView mTitle;
	private ImageView mLogin;
	private EditText mItem;
	private TextView mCompany;
	private EditText mTel;
	private EditText mContent;
	private MyGridView repairPhotos;
	private Button mSubmit;
	
	private TextView mPerson;

	/**
	 * One listener shared by the back arrow, the title icon and the submit button, dispatched by
	 * view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// 点击提交
			case R.id.submit:
				requestData();
				break;
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				showMenu(arg0);
			}

		}
	};

	/**
	 * Hands an empty item list to the inherited showTitleMenu, anchored on the icon's parent view.
	 */
	private void showMenu(View v) {
		ArrayList<String> menu = new ArrayList<String>();
		showTitleMenu((View) v.getParent(), menu);
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLogin = (ImageView) findViewById(R.id.icon);

		mItem = (EditText) findViewById(R.id.repair_item);
		mCompany = (TextView) findViewById(R.id.repair_company);
		mTel = (EditText) findViewById(R.id.repair_tel);
		mContent = (EditText) findViewById(R.id.repair_content);
		repairPhotos = (MyGridView) findViewById(R.id.repair_photos);
		mSubmit = (Button) findViewById(R.id.submit);
		mPerson = (TextView) findViewById(R.id.repair_person);
	}

	/*
	 * 显示确认后的提示框
	 */
	private void showSureDialog() {
		SureInformationDialog dialog = new SureInformationDialog(
				RepairMainActivity.this);
		dialog.setContent(getResources().getString(R.string.repair_dialog_content));
		dialog.setOnSureClickListener(new SureInformationDialog.OnSureClickListener() {
			@Override
			public void onSureClick() {
				finish();
			}
		});
		dialog.show();

	}

	/*
	 * 初始化，设置一些控件的资源等
	 */
	private void initView() {
		// 单例图片下载工具的使用 设置图片
		ImgCacheUtil.getInstance().setImage(
				mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);

		// Prefilled from the current user, so a report defaults to the account's phone, name and
		// company; only the phone field is editable.
		mTel.setText(GreenlandApplication.getInstance().getUserInfo().userPhone);
		mPerson.setText(GreenlandApplication.getInstance().getUserInfo().username);
		mCompany.setText(GreenlandApplication.getInstance().getUserInfo().company);

		mTitle.setText(R.string.repair_title);
		mTitle.getPaint().setFakeBoldText(true);

		// 设置点击事件
		mBack.setOnClickListener(clickListener);
		mLogin.setOnClickListener(clickListener);
		mSubmit.setOnClickListener(clickListener);

		// 初始化图片选择的控件信息
		photoAdapter = new PhotoAdapter(RepairMainActivity.this);
		repairPhotos.setAdapter(photoAdapter);
		repairPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 如果图片点击之后是加号图片，那么就是打开启动图片选择的显示图片就OK了
				if (photoAdapter.getItem(position).equals(
						photoAdapter.getAddUri())) {
					dialog = new PhotoOptionDialog(RepairMainActivity.this,
							repairPhotos);
				} else {
					// 查看图片
					Intent intent = new Intent(RepairMainActivity.this,
							UploadPhotoDisplayActivity.class);
					// The tapped Uri goes out under "path"; the DEL_PICTURE result returns a Uri
					// under the same key, which removePath then drops.
					intent.putExtra("path", photoAdapter.getItem(position));
					startActivityForResult(intent, DEL_PICTURE);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_main);
		findView();
		initView();
		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void loginSuccess() {
		// Called on login; reloads the user's avatar into the title icon.
		ImgCacheUtil.getInstance().setImage(mLogin,
				GreenlandApplication.getInstance().getUserInfo().head_img);
	}

	@Override
	public void logoutSuccess() {
		mLogin.setImageDrawable(getResources().getDrawable(R.drawable.login));
	}

	// 进行图片选择的时候要重写的方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled picks and captures come back with another result code and change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// 照相获得图片路径
				if (dialog == null) {
					break;
				}
				String path = dialog.getPhotoPath();
				Uri uri = Uri.fromFile(new File(path));
				photoAdapter.addPath(uri);
				photoAdapter.notifyDataSetChanged();
				break;
			case OPEN_PICTURE:
				Uri selectedImage = data.getData();
				// Resolves the gallery content Uri to a file path through the MediaStore DATA
				// column, so every photo is stored as a file Uri.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				if (c == null) {
					break;
				}
				boolean hasRow = c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				// An empty cursor or a missing column gives null, which skips the photo and still
				// closes the cursor.
				String picturePath = hasRow && columnIndex >= 0 ? c.getString(columnIndex) : null;
				if (picturePath == null) {
					c.close();
					break;
				}
				Uri uri2 = Uri.fromFile(new File(picturePath));
				photoAdapter.addPath(uri2);
				photoAdapter.notifyDataSetChanged();
				c.close();
				break;
			case DEL_PICTURE:
				Bundle bundle = data.getExtras();
				Uri delPath = (Uri) bundle.get("path");
				photoAdapter.removePath(delPath);
				photoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A non-empty imgPath replaces the bitmap argument with a fresh decode of that file. The image
	 * is recompressed as JPEG at quality 100 in memory and Base64-encoded with DEFAULT flags,
	 * which break the text into lines. Any exception, such as the one a null bitmap raises when
	 * decoding failed, returns null; the second close in finally has no effect, since closing a
	 * ByteArrayOutputStream does nothing.
	 */
	public static String imgToBase64(String imgPath, Bitmap bitmap) {
		if (imgPath != null && imgPath.length() > 0) {
			bitmap = readBitmap(imgPath);
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();
			out.close();

			byte[] imgBytes = out.toByteArray();
			return Base64.encodeToString(imgBytes, Base64.DEFAULT);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the file can't be decoded, including when decoding runs out of memory.
	 */
	private static Bitmap readBitmap(String imgPath) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	/**
	 * Builds the request from the current field values. Photos are encoded first, before any
	 * validation, and a photo whose encoding fails adds null to the list. Only item and phone are
	 * required, checked in that order, so a report missing both shows only the item toast.
	 */
	private void requestData() {
		ArrayList<String> photoList = new ArrayList<String>();
		int size = photoAdapter.getAllUri().size();
		for (int i = 0; i < size; i++) {
			String path = ((Uri) photoAdapter.getAllUri().get(i)).getPath();
			// Paths of 10 characters or fewer are skipped; every path that passes is non-empty, so
			// imgToBase64 always decodes from it and ignores the null bitmap.
			if (path.length() > 10) {
				Bitmap bitmap = null;
				String base64 = imgToBase64(path, bitmap);
				photoList.add(base64);
			}
		}

		RepairRequestInfo info = new RepairRequestInfo();
		info.company = mCompany.getText().toString();
		info.content = mContent.getText().toString();
		info.name = mPerson.getText().toString();
		info.object = mItem.getText().toString();
		info.tel = mTel.getText().toString();
		info.token = GreenlandApplication.getInstance().getUserInfo().token;
		info.photo = photoList;

		if (info.object.trim().isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.repair_object_empty), Toast.LENGTH_SHORT).show();

		} else if (info.tel.trim().isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.repair_tel_empty), Toast.LENGTH_SHORT).show();

		} else {

			RepairRequest repairRequest = new RepairRequest(this, info,
					new RepairRequest.OnRepairRequestResultListener() {

						@Override
						public void onSuccess() {
							showSureDialog();
						}

						@Override
						public void onFail(String msg) {
							Log.e("request", "RepairRequest fail : " + msg);
							Toast.makeText(RepairMainActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
			// Results arrive through the listener: success shows the confirmation dialog, whose
			// sure button finishes the activity, and failure logs the message and shows it as a
			// toast.
			repairRequest.startRequest();
		}

	}
}
