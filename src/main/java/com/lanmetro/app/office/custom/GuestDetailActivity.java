/*
 * Shows the detail of one customer opened from the customer list: name, contact and tel come from
 * the starting intent's extras, while the remaining fields get fixed sample text. onCreate removes
 * the window title, loads the layout, binds the views, wires the buttons and then fills the data,
 * each step relying on the fields the one before set. Only the back icon has an action, and it
 * closes the screen.
 */
package com.lanmetro.app.office.custom;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * 类描述：客户详情
 * 
 */
public class GuestDetailActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private ImageView icon;
	private TextView titleName;
	private TextView address;
	private TextView contact;
	private TextView tel;
	private TextView chuanzhen;
	private TextView website;
	private TextView content;
	private Button sendMessage;
	private Button sendFox;
	private Button delete;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private void findAllViews() {
		title = (TextView) findViewById(R.id.title);
		// The page title is set as soon as it is found; the rest of the text is filled later by
		// setTestData.
		title.setText(R.string.guest_detail_title);
		title.getPaint().setFakeBoldText(true); // 设置加粗效果
		icon = (ImageView) findViewById(R.id.icon);
		titleName = (TextView) findViewById(R.id.titleName);
		address = (TextView) findViewById(R.id.address);
		contact = (TextView) findViewById(R.id.contact);
		tel = (TextView) findViewById(R.id.tel);
		chuanzhen = (TextView) findViewById(R.id.fax);
		website = (TextView) findViewById(R.id.website);
		content = (TextView) findViewById(R.id.content);
		sendMessage = (Button) findViewById(R.id.send_msg);
		sendFox = (Button) findViewById(R.id.send_fax);
		delete = (Button) findViewById(R.id.delete);
		back = (ImageView) findViewById(R.id.back);
	}

	private void setListener() {
		back.setOnClickListener(clickListener);
		sendMessage.setOnClickListener(clickListener);
		sendFox.setOnClickListener(clickListener);
		delete.setOnClickListener(clickListener);
	}

	/**
	 * Must run after findAllViews, since it writes into the fields found there. The icon is hidden
	 * but still takes up its space. Name, contact and tel are the tapped customer's; the rest are
	 * samples.
	 */
	private void setTestData() {
		icon.setVisibility(View.INVISIBLE);
		// getStringExtra returns null when the extra is absent, as when this screen is started
		// without the customer list's intent.
		titleName.setText(getIntent().getStringExtra("name"));
		address.setText("上海市浦东开发区示例路1号");
		contact.setText(getIntent().getStringExtra("contactor"));
		tel.setText(getIntent().getStringExtra("tel"));
		chuanzhen.setText("021-00000008");
		website.setText("www.baidu.com");
		content.setText("备注指表册上为注解，说明而留出的一栏或指在备注栏内所加的注释说明，帮助记录，现在比较流行值得是qq备注。");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView; calling it after the content is set
		// throws AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guest_detail);
		findAllViews();
		setListener();
		setTestData();
	}

	private void requestData() {

	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
