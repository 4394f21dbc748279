/*
 * A FrameLayout whose three constructors each cast the given Context to BaseActivity and keep it
 * in mContext; no child views are set up here.
 */
package com.lanmetro.app.movie.upcoming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanmetro.app.application.BaseActivity;

public class ComingView extends FrameLayout{
	
	BaseActivity mContext;
	View mainView;

	public ComingView(Context context) {
		super(context);
		// The cast throws ClassCastException when the view is created or inflated with a context
		// that is not a BaseActivity.
		mContext = (BaseActivity) context;
	}

	public ComingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (BaseActivity) context;
	}

	public ComingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (BaseActivity) context;
	}
	
}
