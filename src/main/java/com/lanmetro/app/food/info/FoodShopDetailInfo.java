package com.lanmetro.app.food.info;

import java.util.ArrayList;

/**
 * 美食商户详情对象
 */
public class FoodShopDetailInfo {
	/** 商家id*/
	public String shopId;
	/** 商家名*/
	public String shopName;
	/** 商家图片url*/
	public String shopImgPath;
	/** 评价数*/
	public String shopCommentNum;
	/** 总评分*/
	public String shopStar;
	/** 人均消费*/
	public String shopAverage;
	/** 地址*/
	public String shopAddress;
	/** 电话*/
	public String shopTel;
	/** 口味*/
	public String shopTaste;
	/** 环境*/
	public String shopEnvi;
	/** 服务*/
	public String shopService;
	/** 招牌*/
	public String shopRecommend;
	/** 最新点评的列表*/
	public ArrayList<CommentSummaryInfo> shopNewestComment;
	/** 优惠卷的列表*/
	public ArrayList<CouponSummaryInfo> shopCoupon;
}
