/*
 * Shows the traffic layout under a title bar with a fixed bold title, a hidden icon and a back
 * button that finishes the activity. Nothing else is set up in code, and the login and logout
 * callbacks do nothing.
 */
package com.lanmetro.app.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * Traffic status: the title bar over the map view.
 */
public class TrafficMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_map);
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.icon).setVisibility(View.GONE);

		title.setText(R.string.sub_traffic_status);
		title.getPaint().setFakeBoldText(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
