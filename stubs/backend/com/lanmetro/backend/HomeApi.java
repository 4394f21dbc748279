/*
 * Part of the backend stand-in (see Backend): the home screen's paths.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HomeApi {

	static final int NOTICE_PAGE = 10;

	static void register(final Backend b) {
		b.route(Backend.API + "homebander", p -> b.images(b.data.getAsJsonArray("banners"), "imageUrl"));
		b.route(Backend.API + "homeweather", p -> {
			String city = Backend.need(p, "city");
			JsonObject weather = b.data.getAsJsonObject("weather").getAsJsonObject(city);
			if (weather == null) {
				throw new Backend.Failure("没有" + city + "的天气");
			}
			return weather;
		});
		b.route(Backend.API + "information", p -> {
			JsonArray all = b.data.getAsJsonArray("notices");
			JsonObject body = new JsonObject();
			body.add("informationLists", b.images(Backend.page(all, Backend.intParam(p, "page", 0), NOTICE_PAGE), "img_url"));
			body.addProperty("totalPage", Backend.pages(all, NOTICE_PAGE));
			return body;
		});
		b.route(Backend.API + "checkUpdate", p -> {
			JsonObject newest = b.data.getAsJsonObject("version");
			int current = Backend.intParam(p, "currentVersion", 0);
			boolean newer = newest.get("versionCode").getAsInt() > current;
			JsonObject body = new JsonObject();
			body.addProperty("hasNewVersion", newer ? "1" : "0");
			body.addProperty("newVersion", newest.get("versionName").getAsString());
			body.addProperty("downloadUrl", b.baseUrl() + newest.get("downloadUrl").getAsString());
			body.addProperty("updateInfo", newest.get("updateInfo").getAsString());
			return body;
		});
	}
}
