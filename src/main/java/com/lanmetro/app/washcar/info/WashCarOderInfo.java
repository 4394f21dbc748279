package com.lanmetro.app.washcar.info;

/**
 * [Description] 此类描述的是： 洗车订单预约成功Bean
 */
public class WashCarOderInfo {
	/**
	 * token (string, optional): 用户认证信息 ,
	   person (string, optional): 联系人姓名 ,
       tel (string, optional): 手机号码 ,
       date (string, optional): 预约时间(格式为:"2013-3-21 15:30:0")
       id (string, optional): 商户id
	 * */
	
	public String token;
	/**
	 * All fields are optional strings, and date keeps the text format shown above.
	 */
	public String person;
	public String tel;
	public String date;
	public String id;

	
}
