package com.lanmetro.app.food.info;

import android.graphics.drawable.Drawable;

/**
 * 文件名: FoodCommentInfo.java
 * 包名: com.lanmetro.app.food.info
 */
public class FoodCommentInfo {
		public String id;
		/**
		 * Up to three images, each kept as a Drawable in its own field.
		 */
		public Drawable img_one, img_two, img_three;
		/** 商家名字*/
		public String name;
		/** 评论日期*/
		public String date;	
		/** 评论内容*/
		public String content;
}
