/*
 * Part of the backend stand-in (see Backend): what requests stored, kept in memory for the run.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Store {

	/** Logged-in users by token. */
	public final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	/** Per token, lists by kind ("cart", "orders", ...). */
	private final Map<String, Map<String, JsonArray>> lists = new HashMap<String, Map<String, JsonArray>>();
	/** Check codes sent, by phone number. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private int nextId = 1000;

	public JsonArray list(String token, String kind) {
		Map<String, JsonArray> kinds = lists.get(token);
		if (kinds == null) {
			kinds = new HashMap<String, JsonArray>();
			lists.put(token, kinds);
		}
		JsonArray list = kinds.get(kind);
		if (list == null) {
			list = new JsonArray();
			kinds.put(kind, list);
		}
		return list;
	}

	public int nextId() {
		return ++nextId;
	}

	/** Sends a check code to a phone: printed, as the SMS gateway this stands in for would deliver it. */
	public String sendCode(String phone) {
		String code = String.valueOf(100000 + (nextId() * 7919) % 900000);
		codes.put(phone, code);
		System.out.println("[backend] check code for " + phone + ": " + code);
		return code;
	}
}
