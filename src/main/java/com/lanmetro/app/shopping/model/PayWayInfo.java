/*
 * Wraps a list of Type entries, which stays null until assigned.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

/******************************
 * 支付方式列表
 ******************************/
public class PayWayInfo {

	public ArrayList<Type> infos;
}
