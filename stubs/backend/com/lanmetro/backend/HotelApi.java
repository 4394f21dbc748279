/*
 * Part of the backend stand-in (see Backend): hotels, their rooms and reviews, room orders.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class HotelApi {

	static final int HOTEL_PAGE = 10;
	static final int COMMENT_PAGE = 5;
	static final String[] FLAGS = { "hasWifi", "hasParklot", "isBigRoom", "hasMorningCall", "hasBreakfast" };
	/** Labels of the star tabs (the app matches them with its strings all_star_string, star_5_string...). */
	static final String[] STAR_LABELS = { "全部", "五星", "四星", "三星", "二星", "一星" };

	static void register(final Backend b) {
		// The list is BookHotelUrl itself (ending in "/"); a hotel is that path plus its id.
		b.route(Backend.API + "hotel/hotelList/", p -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("hotelList")) {
				JsonObject hotel = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				for (String key : new String[] { "id", "name", "address" }) {
					row.add(key, hotel.get(key));
				}
				for (String flag : FLAGS) {
					row.add(flag, hotel.get(flag));
				}
				row.addProperty("imgUrl", image(b, hotel.getAsJsonArray("imgUrlList").get(0).getAsString()));
				row.addProperty("lowestPrice", lowestPrice(hotel));
				row.addProperty("satisfactionDegree", summary(b, hotel).get("satisfactionDegree").getAsString());
				all.add(row);
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", Backend.pages(all, HOTEL_PAGE));
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), HOTEL_PAGE));
			return body;
		});
		b.route(Backend.API + "hotel/hotelList", p -> {
			JsonObject hotel = hotel(b, p.get("pathId"));
			JsonObject body = hotel.deepCopy();
			JsonArray images = new JsonArray();
			for (JsonElement img : hotel.getAsJsonArray("imgUrlList")) {
				images.add(image(b, img.getAsString()));
			}
			body.add("imgUrlList", images);
			for (JsonElement room : body.getAsJsonArray("roomList")) {
				JsonObject r = room.getAsJsonObject();
				r.addProperty("imgUrl", image(b, r.get("imgUrl").getAsString()));
			}
			for (Map.Entry<String, JsonElement> e : summary(b, hotel).entrySet()) {
				body.add(e.getKey(), e.getValue());
			}
			return body;
		});
		b.route(Backend.API + "hotel/commentList", p -> {
			JsonObject hotel = hotel(b, Backend.need(p, "hotel_id"));
			// filterId: 0 all, 1 five stars ... 5 one star.
			int filter = Backend.intParam(p, "filterId", 0);
			int[] counts = new int[6];
			JsonArray shown = new JsonArray();
			for (JsonElement e : comments(b, hotel)) {
				JsonObject c = e.getAsJsonObject();
				int index = 6 - c.get("star").getAsInt();
				counts[0]++;
				counts[index]++;
				if (filter == 0 || filter == index) {
					JsonObject row = c.deepCopy();
					JsonArray imgs = new JsonArray();
					for (JsonElement img : c.getAsJsonArray("commentImgUrls")) {
						imgs.add(image(b, img.getAsString()));
					}
					row.add("commentImgUrls", imgs);
					shown.add(row);
				}
			}
			JsonArray nums = new JsonArray();
			for (int i = 0; i < STAR_LABELS.length; i++) {
				JsonObject n = new JsonObject();
				n.addProperty("star", STAR_LABELS[i]);
				n.addProperty("nums", String.valueOf(counts[i]));
				nums.add(n);
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", Backend.pages(shown, COMMENT_PAGE));
			body.add("commentNum", nums);
			body.add("infos", Backend.page(shown, Backend.intParam(p, "page", 0), COMMENT_PAGE));
			return body;
		});
		b.route(Backend.API + "hotel/addComment", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject hotel = hotel(b, Backend.need(p, "hotel_id"));
			String[] scores = new String[4];
			String[] keys = { "totalScore", "roomScore", "environmentScore", "serviceScore" };
			for (int i = 0; i < keys.length; i++) {
				scores[i] = Backend.need(p, keys[i]).trim();
				if (!scores[i].matches("[1-5]")) {
					throw new Backend.Failure("评分须为1到5星");
				}
			}
			String text = Backend.need(p, "comment").trim();
			if (text.length() < 5 || text.length() > 200) {
				throw new Backend.Failure("评价内容须为5到200个字");
			}
			String id = String.valueOf(b.store.nextId());
			JsonArray imgs = new JsonArray();
			if (p.get("commentImages") != null && !p.get("commentImages").isEmpty()) {
				for (JsonElement img : JsonParser.parseString(p.get("commentImages")).getAsJsonArray()) {
					if (img.isJsonNull()) {
						continue;
					}
					try {
						Base64.getMimeDecoder().decode(img.getAsString());
					} catch (IllegalArgumentException e) {
						throw new Backend.Failure("图片格式错误");
					}
					imgs.add("img/hotel_comment_" + id + "_" + (imgs.size() + 1) + ".jpg");
				}
			}
			if (imgs.size() > 3) {
				throw new Backend.Failure("最多上传3张图片");
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
			JsonObject comment = new JsonObject();
			comment.addProperty("id", id);
			comment.add("hotelId", hotel.get("id"));
			comment.addProperty("star", scores[0]);
			comment.addProperty("roomScore", scores[1]);
			comment.addProperty("environmentScore", scores[2]);
			comment.addProperty("serviceScore", scores[3]);
			comment.addProperty("commentPerson", user.get("username").getAsString());
			comment.addProperty("commentTime", now);
			comment.addProperty("commentInfo", text);
			comment.add("commentImgUrls", imgs);
			// Newest first in the hotel's list.
			JsonArray all = b.data.getAsJsonArray("hotelComments");
			JsonArray reordered = new JsonArray();
			reordered.add(comment);
			reordered.addAll(all);
			b.data.add("hotelComments", reordered);

			// The user's own record, as the "my evaluations" screens read it.
			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.addProperty("status", "已评价");
			record.addProperty("createTime", now);
			record.add("shopId", hotel.get("id"));
			record.add("shopName", hotel.get("name"));
			record.addProperty("imgUrl", image(b, hotel.getAsJsonArray("imgUrlList").get(0).getAsString()));
			record.addProperty("totalPrice", lowestPrice(hotel));
			record.addProperty("star", Integer.parseInt(scores[0]));
			record.addProperty("room", scores[1]);
			record.addProperty("environment", scores[2]);
			record.addProperty("service", scores[3]);
			record.addProperty("content", text);
			record.addProperty("evaluateDate", now);
			JsonArray photos = new JsonArray();
			for (JsonElement img : imgs) {
				photos.add(image(b, img.getAsString()));
			}
			record.add("photos", photos);
			b.store.list(p.get("token"), "hotelComment").add(record);
			return new JsonObject();
		});
		b.route(Backend.API + "hotel/ordersubmit", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject hotel = hotel(b, Backend.need(p, "hotel_id"));
			JsonObject room = null;
			for (JsonElement e : hotel.getAsJsonArray("roomList")) {
				if (e.getAsJsonObject().get("id").getAsString().equals(p.get("roomId"))) {
					room = e.getAsJsonObject();
				}
			}
			if (room == null) {
				throw new Backend.Failure("该酒店没有这种房型");
			}
			// The app sends the dates as shown ("2026-12-16(今天)") and the rooms as "2 间".
			Date start = date(Backend.need(p, "startDate"));
			Date end = date(Backend.need(p, "endDate"));
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date today;
			try {
				today = day.parse(day.format(new Date()));
			} catch (ParseException e) {
				throw new IllegalStateException(e);
			}
			if (start.before(today)) {
				throw new Backend.Failure("入住日期不能早于今天");
			}
			long nights = (end.getTime() - start.getTime()) / 86400000L;
			if (nights <= 0) {
				throw new Backend.Failure("离店日期须晚于入住日期");
			}
			int amount;
			try {
				amount = Integer.parseInt(p.get("amount").replaceAll("[^0-9]", ""));
			} catch (RuntimeException e) {
				amount = 0;
			}
			if (amount < 1 || amount > 5) {
				throw new Backend.Failure("房间数须为1到5间");
			}
			String person = Backend.need(p, "person").trim();
			String phone = Backend.need(p, "phone").trim();
			String payCode = p.get("payType");
			JsonElement payName = payCode == null ? null : b.data.getAsJsonObject("hotelPayTypes").get(payCode);
			if (payName == null) {
				throw new Backend.Failure("请选择支付方式");
			}
			int price = room.get("price").getAsInt();
			String total = String.valueOf(price * nights * amount);
			String id = String.valueOf(b.store.nextId());
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());

			JsonObject body = new JsonObject();
			body.addProperty("roomTitle", hotel.get("name").getAsString() + " " + room.get("name").getAsString());
			body.addProperty("startDate", day.format(start));
			body.addProperty("endDate", day.format(end));
			body.addProperty("amount", String.valueOf(amount));
			body.addProperty("person", person);
			body.addProperty("phone", phone);
			body.addProperty("email", p.get("email"));
			body.add("payType", payName);
			body.addProperty("totalPrice", total);
			body.addProperty("orderId", id);

			// The user's reservation, as the "my reservations" hotel screens read it.
			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.addProperty("orderNo", id);
			JsonObject status = new JsonObject();
			status.addProperty("id", "1");
			status.addProperty("name", "等待确认");
			record.add("status", status);
			record.addProperty("state", "等待确认");
			record.addProperty("createTime", now);
			record.addProperty("orderDate", now);
			record.addProperty("date", day.format(start) + " 至 " + day.format(end));
			record.add("shopId", hotel.get("id"));
			record.add("shopName", hotel.get("name"));
			record.addProperty("imgUrl", image(b, hotel.getAsJsonArray("imgUrlList").get(0).getAsString()));
			record.add("roomId", room.get("id"));
			record.add("roomType", room.get("name"));
			record.add("price", room.get("price"));
			record.addProperty("totalPrice", total);
			record.addProperty("shouldPay", total);
			record.addProperty("actualPayed", "0");
			JsonObject payState = new JsonObject();
			payState.addProperty("id", "1");
			payState.addProperty("name", "未支付");
			record.add("payState", payState);
			JsonObject payType = new JsonObject();
			payType.addProperty("id", payCode);
			payType.add("name", payName);
			record.add("payType", payType);
			record.addProperty("checkInDate", day.format(start));
			record.addProperty("checkOutDate", day.format(end));
			record.addProperty("nightNum", String.valueOf(nights));
			record.addProperty("num", String.valueOf(amount));
			record.addProperty("contactUser", person);
			record.addProperty("tel", phone);
			record.addProperty("email", p.get("email"));
			record.addProperty("userName", user.get("username").getAsString());
			b.store.list(p.get("token"), "hotelOrder").add(record);
			return body;
		});
	}

	static JsonObject hotel(Backend b, String id) throws Backend.Failure {
		for (JsonElement e : b.data.getAsJsonArray("hotelList")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Failure("没有这家酒店");
	}

	static JsonArray comments(Backend b, JsonObject hotel) {
		JsonArray out = new JsonArray();
		for (JsonElement e : b.data.getAsJsonArray("hotelComments")) {
			if (e.getAsJsonObject().get("hotelId").getAsString().equals(hotel.get("id").getAsString())) {
				out.add(e);
			}
		}
		return out;
	}

	/** Review figures of a hotel, computed from its comments. */
	static JsonObject summary(Backend b, JsonObject hotel) {
		JsonArray comments = comments(b, hotel);
		int n = comments.size(), positive = 0, negative = 0;
		float total = 0, room = 0, environment = 0, service = 0;
		for (JsonElement e : comments) {
			JsonObject c = e.getAsJsonObject();
			int star = c.get("star").getAsInt();
			positive += star >= 4 ? 1 : 0;
			negative += star <= 2 ? 1 : 0;
			total += star;
			room += c.get("roomScore").getAsInt();
			environment += c.get("environmentScore").getAsInt();
			service += c.get("serviceScore").getAsInt();
		}
		JsonObject s = new JsonObject();
		s.addProperty("totalComment", String.valueOf(n));
		s.addProperty("positiveComment", String.valueOf(positive));
		s.addProperty("negativeComment", String.valueOf(negative));
		s.addProperty("averageScore", one(total, n));
		s.addProperty("roomScore", one(room, n));
		s.addProperty("environmentScore", one(environment, n));
		s.addProperty("serviceScore", one(service, n));
		s.addProperty("satisfactionDegree", n == 0 ? "暂无" : (positive * 100 / n) + "%");
		return s;
	}

	private static String one(float sum, int n) {
		return n == 0 ? "0" : String.format(Locale.US, "%.1f", sum / n);
	}

	static String lowestPrice(JsonObject hotel) {
		int lowest = Integer.MAX_VALUE;
		for (JsonElement room : hotel.getAsJsonArray("roomList")) {
			lowest = Math.min(lowest, room.getAsJsonObject().get("price").getAsInt());
		}
		return String.valueOf(lowest);
	}

	/** Images go out as full URLs: the screens load only addresses starting with "http". */
	static String image(Backend b, String path) {
		return b.baseUrl() + path;
	}

	/** A date as the app sends it, "yyyy-MM-dd" with or without a note after it. */
	static Date date(String text) throws Backend.Failure {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.trim());
		} catch (ParseException e) {
			throw new Backend.Failure("日期格式错误：" + text);
		}
	}
}
