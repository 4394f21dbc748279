package com.lanmetro.app.shopping.model;

/********************************
 * 保存物品属性选择结果
 ********************************/
public class SelectedInfo {
	/*存放物品selectedId*/
	public String selectedId;
	/*存放物品typeId*/
	public String typeId;
}
