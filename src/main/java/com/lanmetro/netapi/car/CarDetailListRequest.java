/*
 * Searches rental cars using filter, sort and paging values, and delivers the matches to a
 * listener. The constructor sets the endpoint, then setData adds each filter as a string
 * parameter. resultToInfos takes the carInfolist array out of the response object and maps each
 * element to a CarInfo with Gson, keeping the array order.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.CarInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CarDetailListRequest extends BaseRequest {

	public interface OnCarDetailRequestListener {
		public void onSuccess(ArrayList<CarInfo> mInfoList);

		public void onFail(String msg);
	}

	private OnCarDetailRequestListener mListener;

	public CarDetailListRequest(Activity context, int page, String start_time,
			String end_time, String store_id, String price, String brand_id,
			String type_id, String mGearData, String sort,
			OnCarDetailRequestListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.CarDetailUrl);
		mListener = listener;
		// The caller's mGearData argument is sent under the parameter name volume.
		setData(start_time, end_time, store_id, price, brand_id, type_id,
				mGearData, sort, page);
	}

	private void setData(String start_time, String end_time, String store_id,
			String price, String brand_id, String type_id, String volume,
			String sort, int page) {
		addParams("start_time", start_time);
		addParams("end_time", end_time);
		addParams("store_id", store_id);

		addParams("price", price);
		addParams("brand_id", brand_id);
		addParams("type_id", type_id);
		addParams("volume", volume);
		addParams("sort", sort);

		// page is the only numeric input, so it is concatenated with an empty string to make text;
		// for example, 2 becomes "2".
		addParams("page", page + "");
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// The key carInfolist must match the response exactly, because JsonObject.get is
		// case-sensitive.
		JsonElement arraylist = obj.getAsJsonObject().get("carInfolist");
		ArrayList<CarInfo> mInfos = new ArrayList<CarInfo>();
		JsonArray array = arraylist.getAsJsonArray();
		for (JsonElement item : array) {
			CarInfo info = new Gson().fromJson(item, CarInfo.class);
			mInfos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(mInfos);
		}
	}

}
