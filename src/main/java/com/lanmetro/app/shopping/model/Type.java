/*
 * A payment option with id, name and default flag, all strings, made Parcelable so it can travel
 * in an Intent or Bundle. The parcel constructor must read the three strings in the order
 * writeToParcel writes them: id, name, isDefault.
 */
package com.lanmetro.app.shopping.model;

import android.os.Parcel;
import android.os.Parcelable;

/********************************
 * 支付方式：编号、名称、是否默认（"1" 为默认）
 ********************************/
public class Type implements Parcelable {

	public String id;
	public String name;
	public String isDefault;

	public Type() {
	}

	protected Type(Parcel in) {
		id = in.readString();
		name = in.readString();
		isDefault = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(isDefault);
	}

	/**
	 * Android finds this static CREATOR field to rebuild Type objects and arrays from a parcel.
	 */
	public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
		@Override
		public Type createFromParcel(Parcel in) {
			return new Type(in);
		}

		@Override
		public Type[] newArray(int size) {
			return new Type[size];
		}
	};
}
