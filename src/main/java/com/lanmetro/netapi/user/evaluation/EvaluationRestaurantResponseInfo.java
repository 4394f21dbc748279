/*
 * Gson target for the restaurant evaluation list reply, with fields matched to JSON keys by name.
 */
package com.lanmetro.netapi.user.evaluation;

import com.lanmetro.app.user.evaluation.info.EvaluationRestaurantInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationRestaurantResponseInfo {
	public HashMap<Integer, String> filters;
	public int totalPage;
	public ArrayList<EvaluationRestaurantInfo> infos;
}
