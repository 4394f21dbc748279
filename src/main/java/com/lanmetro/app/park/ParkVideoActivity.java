/*
 * Plays one video from the "PATH" extra in a VideoView with the standard playback controls, under
 * a fixed bold title and a back button that finishes the activity. Playback starts as soon as
 * onCreate runs and is paused in onPause; the login and logout callbacks do nothing.
 */
package com.lanmetro.app.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;

/**
 * Plays the park video whose path or address is in the extra "PATH".
 */
public class ParkVideoActivity extends BaseActivity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_video);
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.icon).setVisibility(View.GONE);
		mVideoView = (VideoView) findViewById(R.id.video_view);

		title.setText(R.string.park_video_title);
		title.getPaint().setFakeBoldText(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String path = getIntent().getStringExtra("PATH");
		// Without the extra no controller is attached and nothing plays.
		if (path != null) {
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.setVideoPath(path);
			mVideoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
