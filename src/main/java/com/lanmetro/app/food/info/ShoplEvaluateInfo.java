package com.lanmetro.app.food.info;

import java.util.ArrayList;

/**
 * 美食评价提交
 */
public class ShoplEvaluateInfo {
	/** 商户id*/
	public String shopID;
	/** 评论内容*/
	public String commentContent;
	/** 图片url的数组*/
	public ArrayList<String> commentImgs;
	/** 	总分*/
	public String totalScore;
	/** 口味*/
	public String shopTaste;
	/** 服务*/
	public String shopService;
	/** 环境*/
	public String shopEnv;
	/** 认证*/
	public String token;
}
