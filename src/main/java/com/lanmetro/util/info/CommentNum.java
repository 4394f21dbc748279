package com.lanmetro.util.info;

/**
 * 每一星级的评论有多少个<br>
 * @tag CommentNum
 */
public class CommentNum {
	/**
	 * Star level and how many comments have it, both as Strings.
	 */
	public String star;// ****
	public String nums;
}
