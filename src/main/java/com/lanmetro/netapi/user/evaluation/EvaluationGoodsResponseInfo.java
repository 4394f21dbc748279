/*
 * Gson fills each field from the JSON key of the same name in the goods evaluation list reply.
 */
package com.lanmetro.netapi.user.evaluation;

import com.lanmetro.app.user.evaluation.info.EvaluationGoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationGoodsResponseInfo {
	public HashMap<Integer, String> filters;
	public int totalPage;
	public ArrayList<EvaluationGoodsInfo> infos;
}
