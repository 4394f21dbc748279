/*
 * Holds the registration fields that RegisterSubmitRequest reads to build its parameters.
 */
package com.lanmetro.netapi.user.register;

/**
 * 类描述：会员注册
 * 
 */
public class RegisterInfo {
	public String cardNo;
	public String userName;
	public String password;
	public String tel;
	public String indetifyCode;
	public String sessionId;

}
