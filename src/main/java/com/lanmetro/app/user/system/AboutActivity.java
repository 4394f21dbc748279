/*
 * Shows the about screen. onCreate inflates the layout, then findViews binds the title, back icon
 * and barcode image, then setListener attaches one shared click listener; that order matters
 * because setListener uses the fields findViews fills. Tapping back finishes the activity, and
 * tapping the barcode opens an ImageDialog showing the test_barcode drawable.
 */
package com.lanmetro.app.user.system;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;

/**
 * app关于我们Activity
 */
public class AboutActivity extends Activity {

	private Context mContext;
	private ImageView mBack;
	private ImageView mBarCode;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Kept so the anonymous listener can hand the activity to ImageDialog, whose constructor
		// casts its context to Activity.
		mContext = this;

		findViews();
		setListener();
	}

	private void findViews() {
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		mTitle.setText(R.string.about_us);
		mBack = (ImageView) findViewById(R.id.back);
		mBarCode = (ImageView) findViewById(R.id.about_barcode);
	}

	private void setListener() {

		mBack.setOnClickListener(listener);
		mBarCode.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.about_barcode:
				ImageDialog dialog = new ImageDialog(mContext);
				dialog.setShowImage(getResources().getDrawable(
						R.drawable.test_barcode));
				dialog.show();
				break;
			default:
				break;
			}

		}
	};
}
