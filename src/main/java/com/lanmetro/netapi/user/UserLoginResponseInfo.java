/*
 * Holds the fields Gson fills from a login result, including the token and the user's default
 * address; the two total counts are kept as strings.
 */
package com.lanmetro.netapi.user;

import com.lanmetro.app.user.address.info.UserDefaultAddressInfo;

public class UserLoginResponseInfo {
	public String token;
	public String username;
	public String head_img;
	public String cardNo;
	public String userPhone;
	public String company;
	public String userType;
	public UserDefaultAddressInfo userAddress;
	public String shopsTotalNum;
	public String goodsTotalNum;
}
