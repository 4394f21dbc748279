/*
 * Holds six fixed price-band labels in steps of ¥100, from under ¥100 to over ¥500, for indexes 0
 * to 5. getPricesRange returns the stored array itself, so a caller's changes also show in later
 * getCurrentPrice lookups.
 */
package com.lanmetro.app.hotel.dialog;

public class PriceRangeGenerator {
	String price[] = new String[6];
	
	public PriceRangeGenerator(){
		price[0] = "￥100以下";
		price[1] = "￥100 - ￥200";
		price[2] = "￥200 - ￥300";
		price[3] = "￥300 - ￥400";
		price[4] = "￥400 - ￥500";
		price[5] = "￥500以上";
	}
	
	/** 得到指定索引的范围 */
	public String getCurrentPrice(int index){
		return price[index];
	}
	
	/**
	 * 得到范围
	 * @return
	 */
	public String[] getPricesRange(){
		return price;
	}

}
