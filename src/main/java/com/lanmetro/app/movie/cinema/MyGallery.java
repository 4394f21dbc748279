/*
 * A Gallery that adds nothing of its own: its only constructor passes the context and XML
 * attributes to Gallery so the layout can inflate it.
 */
package com.lanmetro.app.movie.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The cinema screen's row of movie posters, declared in activity_cinema_detail.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
