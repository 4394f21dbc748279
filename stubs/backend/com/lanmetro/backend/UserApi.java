/*
 * Part of the backend stand-in (see Backend): logins and the account's paths.
 */
package com.lanmetro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public class UserApi {

	static void register(final Backend b) {
		b.route(Backend.API + "userlogin", p -> {
			JsonObject user = byField(b, "login_name", Backend.need(p, "login_name"));
			if (user == null || !user.get("login_psw").getAsString().equals(p.get("login_psw"))) {
				throw new Backend.Failure("用户名或密码错误");
			}
			String token = UUID.randomUUID().toString();
			b.store.users.put(token, user);
			return loginReply(token, user);
		});
		b.route(Backend.API + "userlogin/validateToken", p -> {
			String token = Backend.need(p, "token");
			return loginReply(token, user(b, p));
		});
	}

	/** The user a request's token names; a token the backend did not issue fails. */
	public static JsonObject user(Backend b, Map<String, String> p) throws Backend.Failure {
		JsonObject user = b.store.users.get(p.get("token"));
		if (user == null) {
			throw new Backend.Failure("登录已失效，请重新登录");
		}
		return user;
	}

	static JsonObject byField(Backend b, String field, String value) {
		for (JsonElement e : b.data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.has(field) && u.get(field).getAsString().equals(value)) {
				return u;
			}
		}
		return null;
	}

	static JsonObject loginReply(String token, JsonObject user) {
		JsonObject body = new JsonObject();
		body.addProperty("token", token);
		for (String key : new String[] { "username", "head_img", "cardNo", "userPhone", "company", "userType" }) {
			body.add(key, user.get(key));
		}
		for (JsonElement a : user.getAsJsonArray("addresses")) {
			if ("1".equals(a.getAsJsonObject().get("isDefaultAddress").getAsString())) {
				body.add("userAddress", a);
			}
		}
		return body;
	}
}
