package com.lanmetro.app.user.apply.info;

/**
 * One parked car. All values are kept as text and shown as is.
 */
public class CarInfo {
	 public String no;//车牌号
	 public String cost;//停放费用
	 public String hours;//停放时长
	 public String stayTimeStart;//入场停放开始时间
	 public String stayTimeEnd;//离场停放结束时间

}
