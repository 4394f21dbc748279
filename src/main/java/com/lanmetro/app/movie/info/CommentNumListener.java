/*
 * Callback that receives a list of comment counts to update a view with.
 */
package com.lanmetro.app.movie.info;

import com.lanmetro.util.info.CommentNum;

import java.util.ArrayList;

public interface CommentNumListener{
	public void updateCommentNum(ArrayList<CommentNum> list);
}
