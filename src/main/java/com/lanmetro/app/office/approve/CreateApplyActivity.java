/*
 * Shows a form for a new approval application and, when the found button is tapped, returns the
 * typed content and the applier text to the calling activity as its result before closing.
 * onCreate loads the layout, findView binds the widgets to fields and init sets the title, click
 * handlers and keyboard mode, and that order matters because each step uses what the one before
 * set up. Back and cancel close the screen without setting a result, so the caller sees it as
 * cancelled.
 */
package com.lanmetro.app.office.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * 类描述：单据申请
 */
public class CreateApplyActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private TextView applier;
	private EditText content;
	private CheckBox mailRemind;
	private CheckBox msgRemind;
	private Button cancel;
	private Button found;

	/**
	 * Back and cancel both finish the activity, and found hands the new application back; any
	 * other view id routed here is ignored.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.apply_cancel:
				finish();
				break;
			case R.id.apply_found:
				requestData();
				break;
			default:
				break;
			}
		}
	};
	private Boolean isMail = false;
	private Boolean isMsg = false;

	private void findView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		applier = (TextView) findViewById(R.id.apply_person);
		content = (EditText) findViewById(R.id.apply_content);
		mailRemind = (CheckBox) findViewById(R.id.apply_remind_email_icon);
		msgRemind = (CheckBox) findViewById(R.id.apply_remind_msg_icon);
		cancel = (Button) findViewById(R.id.apply_cancel);
		found = (Button) findViewById(R.id.apply_found);
	}

	private void init() {
		title.setText(R.string.approve_apply_found_title);
		title.getPaint().setFakeBoldText(true); // 设置加粗效果
		back.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		found.setOnClickListener(clickListener);
		content.setOnClickListener(clickListener);

		// Keeps the soft keyboard hidden when the window gets focus, so it stays down until the
		// user taps the content field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approve_apply);
		findView();
		init();
	}

	/**
	 * The content becomes the title of the new application, which the approvals screen lists as
	 * waiting for approval.
	 */
	private void requestData() {
		Intent intent = new Intent();
		// An empty content field still yields a result, with an empty string as the title.
		intent.putExtra("title", content.getText().toString());
		intent.putExtra("approver", applier.getText().toString());
		intent.putExtra("status", "待审批");
		// setResult comes before finish so the caller receives RESULT_OK with these extras rather
		// than a cancelled result.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
