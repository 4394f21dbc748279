/*
 * Plain data holder that carries the repair form fields into RepairRequest.
 */
package com.lanmetro.netapi.repair;

import java.util.List;

/**
 * A null photo leaves the photo parameter out of the request.
 */
public class RepairRequestInfo {

	/**
	 * Sent under the key token.
	 */
	public String token;
	
	/**
	 * 申请人姓名
	 */
	public String name;
	
	/**
	 * 电话
	 */
	public String tel;
	
	/**
	 * 申请单位
	 */
	public String company;
	
	/**
	 *对象
	 */
	public String object;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 照片
	 */
	public List<String> photo;
}
