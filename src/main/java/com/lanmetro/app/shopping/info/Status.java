/*
 * Id and name pair; GoodsCategoryListInfo holds a list of these.
 */
package com.lanmetro.app.shopping.info;

/*商家类型信息JavaBean*/
public class Status {

	public String id;
	public String name;
}
