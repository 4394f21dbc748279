package com.lanmetro.app.main.notice;

import android.content.Context;

import com.lanmetro.app.notify.adapter.NotifyAdapter;

/**
 * The home notice list uses the notice screen's adapter as it is.
 */
public class NoticeAdapter extends NotifyAdapter {

	public NoticeAdapter(Context context) {
		super(context);
	}
}
