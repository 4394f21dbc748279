/*
 * Plain holder for one collected shop, with six public string fields. Every field except imgUrl
 * has a getter and setter; imgUrl has only a setter and is read from the field. The counts and the
 * satisfaction rate stay strings, so any arithmetic on them needs parsing first.
 */
package com.lanmetro.app.user.collect.info;

/**
 * One collected shop, as Gson fills it from myCollection/shopList. The counts and the rate are
 * strings. The collect screens reach the fields through the accessors.
 */
public class ShopInfo {
	public String shopId;
	public String shopName;
	public String mainClassification;// 主营
	public String goodsAmount;
	public String satisfactionRate;
	public String imgUrl;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMainClassification() {
		return mainClassification;
	}

	public void setMainClassification(String mainClassification) {
		this.mainClassification = mainClassification;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getSatisfactionRate() {
		return satisfactionRate;
	}

	public void setSatisfactionRate(String satisfactionRate) {
		this.satisfactionRate = satisfactionRate;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
