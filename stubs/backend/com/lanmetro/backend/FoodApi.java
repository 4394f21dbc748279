/*
 * Part of the backend stand-in (see Backend): restaurants (home, list, detail, table booking,
 * comments), the canteen's menus and the coupons.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FoodApi {

	static final int SHOP_PAGE = 5;
	static final int COMMENT_PAGE = 5;
	static final int COUPON_PAGE = 5;
	/** Star labels of the comment counts, as the comments screen matches them (all, five .. one). */
	static final String[] STAR_LABELS = { "全部", "五星", "四星", "三星", "二星", "一星" };

	static void register(final Backend b) {
		b.route(Backend.API + "ShopSumm", p -> {
			JsonObject body = new JsonObject();
			body.add("recommendFoods", b.data.getAsJsonArray("foodBanners"));
			List<JsonObject> shops = Backend.objects(b.data.getAsJsonArray("foodShops"));
			shops.sort(Comparator.comparingDouble((JsonObject s) -> -star(b, s)));
			JsonArray discovery = new JsonArray();
			for (JsonObject shop : shops.subList(0, Math.min(4, shops.size()))) {
				JsonObject s = summary(b, shop);
				s.addProperty("shopImgUrl", shop.get("shopImgPath").getAsString());
				discovery.add(s);
			}
			body.add("foodSummaryInfos", discovery);
			List<JsonObject> comments = Backend.objects(b.data.getAsJsonArray("foodComments"));
			comments.sort(Comparator.comparing((JsonObject c) -> c.get("commentDate").getAsString()).reversed());
			JsonArray latest = new JsonArray();
			for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) {
				JsonObject shop = shop(b, c.get("shopId").getAsString());
				JsonObject s = c.deepCopy();
				s.add("commentStar", c.get("star"));
				s.add("commentImgList", c.get("commentImgs"));
				s.add("shopName", shop.get("shopName"));
				s.add("shopImgUrl", shop.get("shopImgPath"));
				latest.add(s);
			}
			body.add("commentSummaryInfos", latest);
			List<JsonObject> coupons = new ArrayList<JsonObject>();
			for (JsonObject c : Backend.objects(b.data.getAsJsonArray("foodCoupons"))) {
				if (c.has("shopId")) {
					coupons.add(c);
				}
			}
			coupons.sort(Comparator.comparingInt((JsonObject c) -> -c.get("downloadTimes").getAsInt()));
			body.add("couponSummaryInfos", couponTitles(coupons.subList(0, Math.min(3, coupons.size()))));
			return body;
		});
		b.route(Backend.API + "food/shopTypeList", p -> b.data.getAsJsonArray("foodShopTypes"));
		b.route(Backend.API + "food/shopAtmosphereList", p -> b.data.getAsJsonArray("foodShopAtmospheres"));
		b.route(Backend.API + "ShopCate", p -> {
			String type = p.get("type");
			String atmosphere = p.get("atmosphere");
			List<JsonObject> shops = new ArrayList<JsonObject>();
			for (JsonObject shop : Backend.objects(b.data.getAsJsonArray("foodShops"))) {
				if (matches(shop.get("type"), type) && matches(shop.get("atmosphere"), atmosphere)) {
					shops.add(shop);
				}
			}
			String sort = p.get("intelligentSort");
			if ("0".equals(sort)) {
				shops.sort(Comparator.comparingInt((JsonObject s) -> -comments(b, id(s)).size()));
			} else if ("1".equals(sort)) {
				shops.sort(Comparator.comparingInt((JsonObject s) -> -s.get("shopAverage").getAsInt()));
			} else if ("2".equals(sort)) {
				shops.sort(Comparator.comparingInt((JsonObject s) -> s.get("shopAverage").getAsInt()));
			}
			JsonArray all = new JsonArray();
			for (JsonObject shop : shops) {
				JsonObject s = summary(b, shop);
				s.add("shopImgPath", shop.get("shopImgPath"));
				s.add("shopAverage", shop.get("shopAverage"));
				s.add("shopType", named(b.data.getAsJsonArray("foodShopTypes"), shop.get("type").getAsString()));
				all.add(s);
			}
			JsonObject body = new JsonObject();
			body.add("foodShops", Backend.page(all, Backend.intParam(p, "page", 0), SHOP_PAGE));
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, SHOP_PAGE)));
			return body;
		});
		b.route(Backend.API + "ShopData", p -> {
			JsonObject shop = shop(b, Backend.need(p, "pathId"));
			JsonObject body = new JsonObject();
			for (String key : new String[] { "shopName", "shopImgPath", "shopAverage", "shopAddress", "shopTel",
					"shopTaste", "shopEnvi", "shopService", "shopRecommend" }) {
				body.add(key, shop.get(key));
			}
			body.add("shopId", shop.get("shopID"));
			List<JsonObject> comments = comments(b, id(shop));
			body.addProperty("shopStar", String.valueOf(star(b, shop)));
			body.addProperty("shopCommentNum", String.valueOf(comments.size()));
			body.add("shopCoupon", couponTitles(coupons(b, id(shop))));
			JsonArray newest = new JsonArray();
			for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) {
				JsonObject s = new JsonObject();
				s.add("commentID", c.get("commentID"));
				s.add("commentHeaderImg", c.get("commentHeaderImg"));
				s.add("commentPersonName", c.get("commentPersonName"));
				s.add("commentDate", c.get("commentDate"));
				s.add("commentStar", c.get("star"));
				s.add("commentContent", c.get("commentContent"));
				s.add("commentImgList", c.get("commentImgs"));
				newest.add(s);
			}
			body.add("shopNewestComment", newest);
			return body;
		});
		b.route(Backend.API + "ShopOrder", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject shop = shop(b, Backend.need(p, "shopID"));
			Date day = day(Backend.need(p, "orderDate"));
			if (day.before(today())) {
				throw new Backend.Failure("到店日期不能早于今天");
			}
			String time = Backend.need(p, "orderTime").trim();
			if (!time.matches("\\d{1,2}:\\d{2}")) {
				throw new Backend.Failure("到店时间有误");
			}
			// The screen sends the count as it shows it, e.g. "2 人".
			String count = Backend.need(p, "peopleNum").replaceAll("\\D", "");
			int people = count.isEmpty() || count.length() > 3 ? 0 : Integer.parseInt(count);
			if (people < 1 || people > 50) {
				throw new Backend.Failure("就餐人数须在1到50人之间");
			}
			String contact = p.get("orderContact");
			if (contact == null || contact.trim().isEmpty()) {
				throw new Backend.Failure("请填写联系人");
			}
			String phone = p.get("orderPhone");
			if (phone == null || !phone.trim().matches("1\\d{10}")) {
				throw new Backend.Failure("请填写正确的手机号码");
			}
			boolean parlor = "YES".equals(p.get("isNeedParlor"));
			String now = Backend.now();
			String arrive = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day) + " " + time;
			JsonObject record = new JsonObject();
			record.addProperty("id", String.valueOf(b.store.nextId()));
			record.addProperty("orderNo", "R" + now.replaceAll("\\D", "") + record.get("id").getAsString());
			JsonObject status = new JsonObject();
			status.addProperty("id", "1");
			status.addProperty("name", "等待确认");
			record.add("status", status);
			record.addProperty("createTime", now);
			record.add("shopId", shop.get("shopID"));
			record.add("shopName", shop.get("shopName"));
			record.addProperty("imgUrl", b.baseUrl() + shop.get("shopImgPath").getAsString());
			record.add("shopAddress", shop.get("shopAddress"));
			record.add("shopTel", shop.get("shopTel"));
			record.addProperty("type", parlor ? "包间" : "大厅");
			record.addProperty("num", String.valueOf(people));
			record.addProperty("additionalPay", "");
			record.addProperty("datetime", arrive);
			record.addProperty("arriveDate", arrive);
			record.addProperty("orderDate", now);
			record.addProperty("orderName", contact.trim());
			record.addProperty("personTel", phone.trim());
			record.add("username", user.get("username"));
			b.store.list(p.get("token"), "seatOrder").add(record);
			return new JsonObject();
		});
		b.route(Backend.API + "ShopCommList", p -> {
			JsonObject shop = shop(b, Backend.need(p, "shopID"));
			int filter = Backend.intParam(p, "filterId", 0);
			List<JsonObject> comments = comments(b, id(shop));
			int[] counts = new int[6];
			JsonArray chosen = new JsonArray();
			for (JsonObject c : comments) {
				int stars = Math.round(c.get("star").getAsFloat());
				counts[0]++;
				if (stars >= 1 && stars <= 5) {
					counts[6 - stars]++;
				}
				if (filter == 0 || filter == 6 - stars) {
					JsonObject s = c.deepCopy();
					s.add("shopImgUrl", shop.get("shopImgPath"));
					chosen.add(s);
				}
			}
			JsonArray commentNum = new JsonArray();
			for (int i = 0; i < STAR_LABELS.length; i++) {
				JsonObject n = new JsonObject();
				n.addProperty("star", STAR_LABELS[i]);
				n.addProperty("nums", String.valueOf(counts[i]));
				commentNum.add(n);
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(chosen, COMMENT_PAGE)));
			body.add("shopComment", Backend.page(chosen, Backend.intParam(p, "page", 0), COMMENT_PAGE));
			body.add("commentNum", commentNum);
			return body;
		});
		b.route(Backend.API + "ShopComment", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject shop = shop(b, Backend.need(p, "shopID"));
			String text = p.get("comment");
			if (text == null || text.trim().length() < 5) {
				throw new Backend.Failure("评价内容不能少于5个字");
			}
			String[] scores = new String[4];
			String[] keys = { "totalScore", "shopTaste", "shopEnv", "shopService" };
			for (int i = 0; i < keys.length; i++) {
				int score = Backend.intParam(p, keys[i], 0);
				if (score < 1 || score > 5) {
					throw new Backend.Failure("请为每一项打分");
				}
				scores[i] = String.valueOf(score);
			}
			String id = String.valueOf(b.store.nextId());
			String now = Backend.now();
			// The photos come as base64 images; they are kept as image paths that serve placeholders.
			JsonArray imgs = new JsonArray();
			String sent = p.get("commentImgs");
			if (sent != null && sent.trim().startsWith("[")) {
				JsonArray photos = com.google.gson.JsonParser.parseString(sent).getAsJsonArray();
				for (int i = 0; i < photos.size(); i++) {
					imgs.add("img/comment_" + id + "_" + i + ".png");
				}
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("commentID", "c" + id);
			comment.add("shopId", shop.get("shopID"));
			comment.add("commentPersonName", user.get("username"));
			comment.add("commentHeaderImg", user.get("head_img"));
			comment.addProperty("commentDate", now);
			comment.addProperty("star", scores[0]);
			comment.add("averagePrice", shop.get("shopAverage"));
			comment.addProperty("commentContent", text.trim());
			comment.add("commentImgs", imgs);
			// Newest first, as the shop's comment list shows them.
			JsonArray all = new JsonArray();
			all.add(comment);
			all.addAll(b.data.getAsJsonArray("foodComments"));
			b.data.add("foodComments", all);

			// The user's own record, as the "my evaluations" screens read it.
			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.addProperty("status", "已评价");
			record.addProperty("createTime", now);
			record.add("shopId", shop.get("shopID"));
			record.add("shopName", shop.get("shopName"));
			record.addProperty("imgUrl", b.baseUrl() + shop.get("shopImgPath").getAsString());
			record.add("imgUlr", record.get("imgUrl"));
			record.addProperty("star", Integer.parseInt(scores[0]));
			record.add("averageCost", shop.get("shopAverage"));
			record.addProperty("taste", scores[1]);
			record.addProperty("environment", scores[2]);
			record.addProperty("service", scores[3]);
			record.addProperty("content", text.trim());
			record.addProperty("evaluateDate", now);
			JsonArray photos = new JsonArray();
			for (JsonElement img : imgs) {
				photos.add(b.baseUrl() + img.getAsString());
			}
			record.add("photos", photos);
			b.store.list(p.get("token"), "restaurantComment").add(record);
			return new JsonObject();
		});
		b.route(Backend.API + "canteenList", p -> {
			Calendar day = Calendar.getInstance();
			try {
				day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Backend.need(p, "date")));
			} catch (ParseException e) {
				throw new Backend.Failure("日期格式有误");
			}
			// A week's menus, Monday (1) to Sunday (7), repeat every week.
			int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			return b.data.getAsJsonObject("foodCanteenMenus").getAsJsonObject(String.valueOf(weekday));
		});
		b.route(Backend.API + "coupon/filterList", p -> {
			JsonArray tabs = new JsonArray();
			for (JsonObject f : Backend.objects(b.data.getAsJsonArray("foodCouponFilters"))) {
				tabs.add(named(b.data.getAsJsonArray("foodCouponFilters"), f.get("id").getAsString()));
			}
			return tabs;
		});
		b.route(Backend.API + "coupon/couponList", p -> {
			if (p.get("pathId") != null) {
				JsonObject coupon = coupon(b, p.get("pathId"));
				JsonObject body = new JsonObject();
				body.add("name", coupon.get("name"));
				body.add("detail", coupon.get("detail"));
				body.add("time", coupon.get("validDate"));
				body.add("imgUrl", coupon.get("imgUrl"));
				body.add("num", coupon.get("downloadTimes"));
				body.add("shopId", coupon.get("shopId"));
				body.addProperty("shopAddress", shopField(b, coupon, "shopAddress"));
				return body;
			}
			String filter = Backend.need(p, "filterId");
			JsonObject tab = null;
			for (JsonObject f : Backend.objects(b.data.getAsJsonArray("foodCouponFilters"))) {
				if (f.get("id").getAsString().equals(filter)) {
					tab = f;
				}
			}
			if (tab == null) {
				throw new Backend.Failure("没有这个优惠券分类");
			}
			String second = p.get("secondFilterId");
			JsonArray all = new JsonArray();
			for (JsonObject c : Backend.objects(b.data.getAsJsonArray("foodCoupons"))) {
				if (c.get("filterId").getAsString().equals(filter) && matches(c.get("secondFilterId"), second)) {
					JsonObject s = new JsonObject();
					s.add("id", c.get("id"));
					s.addProperty("shopName", shopField(b, c, "shopName"));
					s.add("name", c.get("name"));
					s.add("validDate", c.get("validDate"));
					s.add("downloadTimes", c.get("downloadTimes"));
					s.add("imgUrl", c.get("imgUrl"));
					all.add(s);
				}
			}
			JsonObject body = new JsonObject();
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), COUPON_PAGE));
			body.addProperty("totalPage", Backend.pages(all, COUPON_PAGE));
			body.add("secondFilterList", tab.get("second"));
			return body;
		});
	}

	static String id(JsonObject shop) {
		return shop.get("shopID").getAsString();
	}

	/** A filter value matches when it is not given, is "0" (all) or equals the item's own. */
	static boolean matches(JsonElement own, String wanted) {
		return wanted == null || wanted.isEmpty() || "0".equals(wanted) || (own != null && own.getAsString().equals(wanted));
	}

	static JsonObject named(JsonArray list, String id) {
		for (JsonObject o : Backend.objects(list)) {
			if (o.get("id").getAsString().equals(id)) {
				JsonObject out = new JsonObject();
				out.add("id", o.get("id"));
				out.add("name", o.get("name"));
				return out;
			}
		}
		return null;
	}

	static JsonObject shop(Backend b, String id) throws Backend.Failure {
		for (JsonObject shop : Backend.objects(b.data.getAsJsonArray("foodShops"))) {
			if (id(shop).equals(id)) {
				return shop;
			}
		}
		throw new Backend.Failure("没有这家餐厅");
	}

	/** A shop's comments, newest first, those written here included. */
	static List<JsonObject> comments(Backend b, String shopId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : Backend.objects(b.data.getAsJsonArray("foodComments"))) {
			if (c.get("shopId").getAsString().equals(shopId)) {
				out.add(c);
			}
		}
		out.sort(Comparator.comparing((JsonObject c) -> c.get("commentDate").getAsString()).reversed());
		return out;
	}

	/** The mean of a shop's comment stars, to one decimal; 0 without comments. */
	static double star(Backend b, JsonObject shop) {
		List<JsonObject> comments = comments(b, id(shop));
		double sum = 0;
		for (JsonObject c : comments) {
			sum += c.get("star").getAsDouble();
		}
		return comments.isEmpty() ? 0 : Math.round(sum * 10 / comments.size()) / 10.0;
	}

	static JsonObject summary(Backend b, JsonObject shop) {
		JsonObject s = new JsonObject();
		s.add("shopID", shop.get("shopID"));
		s.add("shopName", shop.get("shopName"));
		s.addProperty("shopStar", String.valueOf(star(b, shop)));
		s.addProperty("totalComment", String.valueOf(comments(b, id(shop)).size()));
		return s;
	}

	static List<JsonObject> coupons(Backend b, String shopId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : Backend.objects(b.data.getAsJsonArray("foodCoupons"))) {
			if (c.has("shopId") && c.get("shopId").getAsString().equals(shopId)) {
				out.add(c);
			}
		}
		return out;
	}

	static JsonArray couponTitles(List<JsonObject> coupons) {
		JsonArray out = new JsonArray();
		for (JsonObject c : coupons) {
			JsonObject s = new JsonObject();
			s.add("couponID", c.get("id"));
			s.add("couponTitle", c.get("name"));
			out.add(s);
		}
		return out;
	}

	static JsonObject coupon(Backend b, String id) throws Backend.Failure {
		for (JsonObject c : Backend.objects(b.data.getAsJsonArray("foodCoupons"))) {
			if (c.get("id").getAsString().equals(id)) {
				return c;
			}
		}
		throw new Backend.Failure("没有这张优惠券");
	}

	/** A coupon's shop name or address: its restaurant's, or its own for other shops. */
	static String shopField(Backend b, JsonObject coupon, String key) throws Backend.Failure {
		if (coupon.has("shopId")) {
			return shop(b, coupon.get("shopId").getAsString()).get(key).getAsString();
		}
		return coupon.get(key).getAsString();
	}

	/** A day as the booking screen sends it ("yyyy年MM月dd日"), or "yyyy-MM-dd". */
	static Date day(String text) throws Backend.Failure {
		String t = text.trim();
		try {
			return new SimpleDateFormat(t.contains("年") ? "yyyy年MM月dd日" : "yyyy-MM-dd", Locale.US).parse(t);
		} catch (ParseException e) {
			throw new Backend.Failure("到店日期有误");
		}
	}

	static Date today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
