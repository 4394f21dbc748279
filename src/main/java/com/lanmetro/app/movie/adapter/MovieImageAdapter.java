/*
 * Adds nothing to CommentSubImgAdapter; the constructor only passes the context up, so every
 * behaviour is inherited.
 */
package com.lanmetro.app.movie.adapter;

import android.content.Context;

import com.lanmetro.util.ui.adapter.CommentSubImgAdapter;

/**
 * Grid of the movie's stage photos, one image url per cell: the comment image grid serves as it is.
 */
public class MovieImageAdapter extends CommentSubImgAdapter {

	public MovieImageAdapter(Context context) {
		super(context);
	}
}
