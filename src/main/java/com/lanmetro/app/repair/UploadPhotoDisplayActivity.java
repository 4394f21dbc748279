/*
 * Shows one selected photo, given as a Uri in the "path" extra. The delete button finishes with
 * RESULT_OK and puts the same Uri back under "path". Back finishes without setting a result.
 */
package com.lanmetro.app.repair;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.util.ImgCacheUtil;

/*
 * 查看已选的待上传图片（extra "path" 为图片 Uri），删除时以 RESULT_OK 返回同一 Uri
 */
public class UploadPhotoDisplayActivity extends BaseActivity {

	private Uri mPath;

	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete:
				Intent data = new Intent();
				// If the extra was missing, mPath is null and is returned as null.
				data.putExtra("path", mPath);
				setResult(RESULT_OK, data);
				finish();
				break;
			case R.id.back:
				// No result is set, so the caller sees the default RESULT_CANCELED.
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo_display);
		mPath = (Uri) getIntent().getParcelableExtra("path");

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.upload_photo_display_title);
		title.getPaint().setFakeBoldText(true);
		findViewById(R.id.icon).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(clickListener);
		findViewById(R.id.delete).setOnClickListener(clickListener);

		// With no Uri, the image view keeps whatever its layout gives it.
		if (mPath != null) {
			ImgCacheUtil.getInstance().setImage((ImageView) findViewById(R.id.upload_photo), mPath);
		}
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
