/*
 * Parcelable product line of an order, storing all eight fields as strings; writeToParcel and
 * CREATOR must agree on field order.
 */
package com.lanmetro.app.user.trading.info;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfo implements Parcelable{
	public String id;
	public String ordgoodid;
	public String imageUrl;
	public String title;
	public String color;
	public String size;
	public String price;
	public String num;
	
	/**
	 * Rebuilds a GoodsInfo by reading the strings in the same order they were written.
	 */
	public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
		
		@Override
		public GoodsInfo[] newArray(int size) {
			return new GoodsInfo[size];
		}
		
		@Override
		public GoodsInfo createFromParcel(Parcel in) {
			// Reads must follow the exact order of writeToParcel.
			GoodsInfo info = new GoodsInfo();
			info.id = in.readString();
			info.imageUrl = in.readString();
			info.title = in.readString();
			info.color = in.readString();
			info.size = in.readString();
			info.price = in.readString();
			info.num = in.readString();
			info.ordgoodid = in.readString();
			return info;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(id);
		arg0.writeString(imageUrl);
		arg0.writeString(title);
		arg0.writeString(color);
		arg0.writeString(size);
		arg0.writeString(price);
		arg0.writeString(num);
		// ordgoodid is written last, not in its declaration position, and createFromParcel reads
		// it last as well.
		arg0.writeString(ordgoodid);
	}
	
}
