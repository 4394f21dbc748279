/*
 * Gson target for the hotel evaluation list reply, with fields matched to JSON keys by name.
 */
package com.lanmetro.netapi.user.evaluation;

import com.lanmetro.app.user.evaluation.info.EvaluationHotelInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationHotelResponseInfo {
	public HashMap<Integer, String> filters;
	public int totalPage;
	public ArrayList<EvaluationHotelInfo> hotelList;
}
