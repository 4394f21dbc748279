/*
 * Wraps one loaded Drawable for a comment photo in iamge.
 */
package com.lanmetro.app.food.info;

import android.graphics.drawable.Drawable;

public class CommentPhotoInfo {
	public Drawable iamge;
}
