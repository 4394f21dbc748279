/*
 * Plain holder for one collected goods item, with public string fields and accessors. shopId and
 * imgUrl have setters but no getters, so code reads those two straight from the fields.
 */
package com.lanmetro.app.user.collect.info;

/**
 * One collected goods item, as Gson fills it from myCollection/goodsList. The counts and the
 * price are strings. The collect screens reach the fields through the accessors.
 */
public class GoodInfo {
	public String goodsId;
	public String goodsName;
	public String saledAmount;// 销量
	public String price;
	public String shopId;
	public String imgUrl;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSaledAmount() {
		return saledAmount;
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
