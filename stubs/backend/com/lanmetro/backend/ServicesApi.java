/*
 * Part of the backend stand-in (see Backend): meeting rooms, purchase agent, repair, lost and found,
 * visitors and house viewing.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ServicesApi {

	static final int ROOM_PAGE = 3;
	static final int PURCHASE_PAGE = 3;
	static final int LOST_PAGE = 5;
	static final String FREE = "空闲";
	/** Bookings of every user, by room and date: the slots they take are no longer free. */
	static final String BOOKINGS = "servicesMeetingBookings";

	static void register(final Backend b) {
		b.route(Backend.API + "meetroomlist", p -> {
			if (p.containsKey("pathId")) {
				return roomDetail(b, room(b, p.get("pathId")), day(p));
			}
			String date = day(p);
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("servicesMeetingRooms")) {
				JsonObject room = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				for (String key : new String[] { "id", "name", "capacity", "img_url", "device" }) {
					row.add(key, room.get(key));
				}
				boolean am = false, pm = false;
				for (JsonElement s : slots(b, room, date)) {
					JsonObject slot = s.getAsJsonObject();
					if (FREE.equals(slot.get("name").getAsString())) {
						if (slot.get("start_time").getAsString().compareTo("12:00") < 0) {
							am = true;
						} else {
							pm = true;
						}
					}
				}
				row.addProperty("am_available", am);
				row.addProperty("pm_available", pm);
				all.add(row);
			}
			JsonObject body = new JsonObject();
			body.add("meetroomList", Backend.page(all, Backend.intParam(p, "page", 0), ROOM_PAGE));
			body.addProperty("totalPage", Backend.pages(all, ROOM_PAGE));
			return body;
		});
		b.route(Backend.API + "meetroomorder", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject room = room(b, Backend.need(p, "id"));
			String date = day(p);
			String start = time(p, "start_time"), end = time(p, "end_time");
			if (start.compareTo(end) >= 0) {
				throw new Backend.Failure("结束时间应晚于开始时间");
			}
			String name = Backend.need(p, "name");
			for (JsonElement e : taken(b, room, date)) {
				JsonObject t = e.getAsJsonObject();
				if (start.compareTo(t.get("end_time").getAsString()) < 0 && t.get("start_time").getAsString().compareTo(end) < 0) {
					throw new Backend.Failure("该时段已被预订");
				}
			}
			String id = String.valueOf(b.store.nextId());
			String orderNo = "HY" + date.replace("-", "") + id;
			JsonObject booking = new JsonObject();
			booking.addProperty("roomId", room.get("id").getAsString());
			booking.addProperty("date", date);
			booking.addProperty("start_time", start);
			booking.addProperty("end_time", end);
			booking.addProperty("name", name);
			b.store.list("", BOOKINGS).add(booking);

			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.add("status", Backend.status("3", "预约成功"));
			record.addProperty("createTime", Backend.now());
			record.addProperty("orderNo", orderNo);
			record.addProperty("roomId", room.get("id").getAsString());
			record.addProperty("meettingName", room.get("name").getAsString());
			record.addProperty("meettingTheme", name);
			record.addProperty("meettingDate", date + " " + start + "-" + end);
			record.addProperty("address", room.get("address").getAsString());
			record.addProperty("imgUrl", room.get("img_url").getAsString());
			record.addProperty("num", room.get("capacity").getAsString());
			record.add("devices", room.get("device"));
			record.addProperty("date", date);
			record.addProperty("start_time", start);
			record.addProperty("end_time", end);
			record.addProperty("user", p.containsKey("user") ? p.get("user") : user.get("username").getAsString());
			record.addProperty("tel", p.containsKey("tel") ? p.get("tel") : user.get("userPhone").getAsString());
			b.store.list(p.get("token"), "meetingOrder").add(record);
			return new JsonPrimitive(orderNo);
		});

		b.route(Backend.API + "purchasing", p -> {
			if (p.containsKey("pathId")) {
				JsonObject purchase = purchase(b, p.get("pathId"));
				JsonObject body = new JsonObject();
				body.add("description", purchase.get("description"));
				body.add("infos", purchase.get("goods"));
				return body;
			}
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("servicesPurchases")) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "id", "number", "name", "end_time" }) {
					row.add(key, e.getAsJsonObject().get(key));
				}
				all.add(row);
			}
			JsonObject body = new JsonObject();
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), PURCHASE_PAGE));
			body.addProperty("totalPage", Backend.pages(all, PURCHASE_PAGE));
			return body;
		});
		b.route(Backend.API + "purchasingGetOderId", p -> {
			UserApi.user(b, p);
			String orderNo = "CG" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + b.store.nextId();
			b.store.list(p.get("token"), "purchaseOrderNo").add(orderNo);
			return new JsonPrimitive(orderNo);
		});
		b.route(Backend.API + "purchasingSubmit", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject purchase = purchase(b, Backend.need(p, "purchaseId"));
			String orderNo = Backend.need(p, "order_no");
			JsonArray issued = b.store.list(p.get("token"), "purchaseOrderNo");
			if (!issued.remove(new JsonPrimitive(orderNo))) {
				throw new Backend.Failure("订单号无效，请重新提交");
			}
			JsonObject wanted;
			try {
				wanted = JsonParser.parseString(Backend.need(p, "purchaseMap")).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new Backend.Failure("采购清单格式错误");
			}
			JsonArray goods = new JsonArray();
			double total = 0;
			for (JsonElement g : purchase.getAsJsonArray("goods")) {
				JsonObject item = g.getAsJsonObject();
				String goodsId = item.get("id").getAsString();
				int num = 0;
				if (wanted.has(goodsId)) {
					try {
						num = Integer.parseInt(wanted.get(goodsId).getAsString().trim());
					} catch (RuntimeException e) {
						throw new Backend.Failure("商品数量错误");
					}
				}
				if (num > 0) {
					JsonObject line = new JsonObject();
					line.addProperty("id", goodsId);
					line.add("name", item.get("name"));
					line.add("price", item.get("price"));
					line.addProperty("num", String.valueOf(num));
					goods.add(line);
					total += num * item.get("price").getAsDouble();
				}
			}
			if (goods.size() == 0) {
				throw new Backend.Failure("请选择要采购的商品");
			}
			JsonObject record = new JsonObject();
			record.addProperty("id", String.valueOf(b.store.nextId()));
			record.add("status", Backend.status("1", "等待确认"));
			record.addProperty("createTime", Backend.now());
			record.addProperty("applyDate", Backend.now().substring(0, 10));
			record.addProperty("startDate", Backend.now().substring(0, 10));
			record.add("deadline", purchase.get("end_time"));
			record.add("title", purchase.get("name"));
			record.add("tips", purchase.get("description"));
			record.add("imgUrl", purchase.getAsJsonArray("goods").get(0).getAsJsonObject().get("photo"));
			record.addProperty("purchaseId", purchase.get("id").getAsString());
			record.addProperty("orderNo", orderNo);
			record.add("contact", user.get("username"));
			record.add("tel", user.get("userPhone"));
			record.add("company", user.get("company"));
			record.addProperty("totalPrice", money(total));
			record.add("goodInfos", goods);
			b.store.list(p.get("token"), "purchaseApply").add(record);
			return record;
		});

		b.route(Backend.API + "repairApply", p -> {
			UserApi.user(b, p);
			String object = Backend.need(p, "object");
			String tel = Backend.need(p, "tel");
			String id = String.valueOf(b.store.nextId());
			JsonArray imgUrls = new JsonArray();
			if (p.containsKey("photo")) {
				JsonArray photos = JsonParser.parseString(p.get("photo")).getAsJsonArray();
				for (int i = 0; i < photos.size(); i++) {
					imgUrls.add("img/repair/" + id + "_" + (i + 1) + ".jpg");
				}
			}
			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.add("status", Backend.status("1", "等待维修"));
			record.addProperty("createTime", Backend.now());
			record.addProperty("date", Backend.now());
			record.addProperty("fixedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
					.format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000)));
			record.addProperty("title", object);
			record.addProperty("thing", object);
			record.addProperty("content", p.get("content"));
			record.addProperty("company", p.get("company"));
			record.addProperty("contact", p.get("name"));
			record.addProperty("tel", tel);
			record.add("imgUrls", imgUrls);
			record.addProperty("imgUrl", imgUrls.size() > 0 ? imgUrls.get(0).getAsString() : "img/repair/none.png");
			b.store.list(p.get("token"), "repairApply").add(record);
			return record;
		});

		b.route(Backend.API + "lostlist", p -> {
			JsonArray all = b.data.getAsJsonArray("servicesLostItems");
			if (p.containsKey("pathId")) {
				for (JsonElement e : all) {
					if (e.getAsJsonObject().get("id").getAsString().equals(p.get("pathId"))) {
						return e;
					}
				}
				throw new Backend.Failure("没有这件失物");
			}
			JsonArray rows = new JsonArray();
			for (JsonElement e : all) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "id", "object_name", "object_status", "date" }) {
					row.add(key, e.getAsJsonObject().get(key));
				}
				rows.add(row);
			}
			JsonObject body = new JsonObject();
			body.add("lostList", Backend.page(rows, Backend.intParam(p, "page", 0), LOST_PAGE));
			body.addProperty("totalPage", Backend.pages(rows, LOST_PAGE));
			return body;
		});

		b.route(Backend.API + "visitRegistApply", p -> {
			JsonObject user = UserApi.user(b, p);
			String date = dateTime(Backend.need(p, "date"));
			String visitorTel = Backend.need(p, "visitor_tel");
			int number = Backend.intParam(p, "number", 0);
			if (number <= 0) {
				throw new Backend.Failure("访客人数应为正整数");
			}
			JsonArray cars = new JsonArray();
			if (p.containsKey("license_plate")) {
				for (JsonElement e : JsonParser.parseString(p.get("license_plate")).getAsJsonArray()) {
					JsonObject plate = e.getAsJsonObject();
					String no = plate.has("no") ? plate.get("no").getAsString().trim() : "";
					if (!no.isEmpty()) {
						JsonObject car = new JsonObject();
						car.addProperty("no", no);
						car.addProperty("replace", plate.get("replace").getAsString());
						car.addProperty("cost", "0");
						car.addProperty("hours", "0");
						car.addProperty("stayTimeStart", "");
						car.addProperty("stayTimeEnd", "");
						cars.add(car);
					}
				}
			}
			JsonObject record = new JsonObject();
			record.addProperty("id", String.valueOf(b.store.nextId()));
			record.add("status", Backend.status("1", "预订成功"));
			record.addProperty("createTime", Backend.now());
			record.addProperty("date", date);
			record.addProperty("num", String.valueOf(number));
			record.addProperty("parkCost", "0");
			record.addProperty("visitDate", date);
			record.addProperty("visitNum", String.valueOf(number));
			record.addProperty("visitTel", visitorTel);
			record.add("visitCarInfo", cars);
			record.addProperty("price", "0");
			record.addProperty("payDate", "");
			record.addProperty("registDate", Backend.now());
			record.addProperty("cancleDate", "");
			record.addProperty("company", p.containsKey("company") ? p.get("company") : user.get("company").getAsString());
			record.addProperty("name", p.get("name"));
			record.addProperty("tel", p.get("tel"));
			b.store.list(p.get("token"), "visitorApply").add(record);
			return record;
		});

		b.route(Backend.API + "housereservation/send", p -> {
			String tel = phone(p);
			b.store.sendCode(tel);
			return new JsonObject();
		});
		b.route(Backend.API + "housereservation/reservation", p -> {
			String tel = phone(p);
			String code = b.store.codes.get(tel);
			if (code == null || !code.equals(p.get("checkNumber"))) {
				throw new Backend.Failure("验证码错误");
			}
			String date = dateTime(Backend.need(p, "date"));
			boolean park = "1".equals(p.get("park"));
			if (park && (p.get("licence") == null || p.get("licence").trim().isEmpty())) {
				throw new Backend.Failure("请填写车牌号");
			}
			b.store.codes.remove(tel);
			JsonObject record = new JsonObject();
			record.addProperty("id", String.valueOf(b.store.nextId()));
			record.addProperty("status", "预约成功");
			record.addProperty("createTime", Backend.now());
			record.addProperty("name", Backend.need(p, "name"));
			record.addProperty("sex", "1".equals(p.get("sex")) ? "1" : "0");
			record.addProperty("tel", tel);
			record.addProperty("date", date);
			record.addProperty("park", park ? "1" : "0");
			record.addProperty("licence", park ? p.get("licence").trim() : "");
			// No token is sent: the viewing is kept by the phone it was booked for.
			b.store.list(tel, "houseReservation").add(record);
			return record;
		});
	}

	static JsonObject room(Backend b, String id) throws Backend.Failure {
		for (JsonElement e : b.data.getAsJsonArray("servicesMeetingRooms")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Failure("没有这间会议室");
	}

	static JsonObject roomDetail(Backend b, JsonObject room, String date) {
		JsonObject body = new JsonObject();
		body.add("capacity", room.get("capacity"));
		body.add("address", room.get("address"));
		body.add("device", room.get("device"));
		body.add("orderedInfo", slots(b, room, date));
		return body;
	}

	/** The regular meetings held in the room every day and the bookings made for the date. */
	static JsonArray taken(Backend b, JsonObject room, String date) {
		String id = room.get("id").getAsString();
		JsonArray out = new JsonArray();
		for (JsonElement e : b.data.getAsJsonArray("servicesMeetingRegular")) {
			if (e.getAsJsonObject().get("roomId").getAsString().equals(id)) {
				out.add(e);
			}
		}
		for (JsonElement e : b.store.list("", BOOKINGS)) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("roomId").getAsString().equals(id) && t.get("date").getAsString().equals(date)) {
				out.add(t);
			}
		}
		return out;
	}

	/** The day's slots, each named after the meeting that takes it, or "空闲". */
	static JsonArray slots(Backend b, JsonObject room, String date) {
		JsonArray taken = taken(b, room, date);
		JsonArray out = new JsonArray();
		for (JsonElement e : b.data.getAsJsonArray("servicesMeetingSlots")) {
			JsonObject slot = e.getAsJsonObject().deepCopy();
			String start = slot.get("start_time").getAsString(), end = slot.get("end_time").getAsString();
			slot.addProperty("name", FREE);
			for (JsonElement t : taken) {
				JsonObject m = t.getAsJsonObject();
				if (start.compareTo(m.get("end_time").getAsString()) < 0 && m.get("start_time").getAsString().compareTo(end) < 0) {
					slot.add("name", m.get("name"));
				}
			}
			out.add(slot);
		}
		return out;
	}

	static JsonObject purchase(Backend b, String id) throws Backend.Failure {
		for (JsonElement e : b.data.getAsJsonArray("servicesPurchases")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Failure("没有这个采购清单");
	}

	/** The "date" param as yyyy-MM-dd, or a failure. */
	static String day(Map<String, String> p) throws Backend.Failure {
		String date = Backend.need(p, "date");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setLenient(false);
		try {
			return f.format(f.parse(date));
		} catch (ParseException e) {
			throw new Backend.Failure("日期格式错误");
		}
	}

	/** A "yyyy-MM-dd HH:mm:ss" param as its day, or a failure. */
	static String dateTime(String date) throws Backend.Failure {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
		} catch (ParseException e) {
			throw new Backend.Failure("日期格式错误");
		}
	}

	static String time(Map<String, String> p, String key) throws Backend.Failure {
		String t = Backend.need(p, key).trim();
		if (!t.matches("\\d{1,2}:\\d{2}")) {
			throw new Backend.Failure("时间格式错误");
		}
		return t.length() == 4 ? "0" + t : t;
	}

	static String phone(Map<String, String> p) throws Backend.Failure {
		String tel = Backend.need(p, "tel").trim();
		if (!tel.matches("1\\d{10}")) {
			throw new Backend.Failure("请输入正确的手机号");
		}
		return tel;
	}

	static String money(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
	}
}
