/*
 * Holds one cinema entry for a list, including its price and ticket service time, all as strings.
 */
package com.lanmetro.app.movie.info;

/******
 * //客户端影院
 * name:影院
 * address:地址
 * tel:电话
 *
 */
public class CinemaInfo {
	public String name;
	public String address;
	public String tel;
	public String price;
	public String img_url;
	public String id;
	public String serviceTime;//票务服务
}
