/*
 * String values naming the purpose a phone verification code is for, such as registration,
 * password recovery, a phone-number change, an event or parking.
 */
package com.lanmetro.netapi.user.register;

public class SendPhoneIdentifyCode {
	public static final String REGIST ="regist";// 注册码
	public static final String FIND_PW = "mcardpwdback";// 找回密码
	public static final String CHANGE_PW= "pwdback";// 修改密码
	public static final String CHANGE_TEL = "usertel";// 修改手机号码
	public static final String CUSTOM_VISITER ="customervisit";//参与活动
	public static final String PARKAPP ="parkapp";//停车

}
