/*
 * Part of the backend stand-in (see Backend): car rental, bicycles, parking and car wash.
 * Orders are kept per token in the store; the lists below hold the same records across users,
 * so free cars, bikes and places follow every user's orders (and a status changed elsewhere).
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarApi {

	static final int CAR_PAGE = 5;
	static final int BICYCLE_PAGE = 10;
	static final int PARK_PAGE = 5;
	static final int WASH_PAGE = 5;

	static final String CAR_BOOKED = "预订成功";
	static final String BIKE_BOOKED = "已预约";
	static final String BIKE_CANCELLED = "已取消";
	static final String BOOKED = "预约成功";

	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	static void register(final Backend b) {
		final List<JsonObject> carOrders = new ArrayList<JsonObject>();
		final List<JsonObject> bikeOrders = new ArrayList<JsonObject>();
		final List<JsonObject> parkOrders = new ArrayList<JsonObject>();

		// ---- car rental ----
		b.route(Backend.API + "car/stores", p -> {
			JsonArray stores = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("carStores")) {
				stores.add(pick(e.getAsJsonObject(), "id", "name"));
			}
			JsonObject body = new JsonObject();
			body.add("carStoreList", stores);
			return body;
		});
		b.route(Backend.API + "car/bands", p -> {
			List<JsonObject> brands = Backend.objects(b.data.getAsJsonArray("carBrands"));
			brands.sort(Comparator.comparing((JsonObject o) -> o.get("letter").getAsString().toLowerCase()));
			JsonArray list = new JsonArray();
			for (JsonObject o : brands) {
				JsonObject brand = o.deepCopy();
				brand.addProperty("letter", o.get("letter").getAsString().toLowerCase());
				list.add(brand);
			}
			JsonObject body = new JsonObject();
			body.add("brandInfoList", list);
			return body;
		});
		b.route(Backend.API + "car/type", p -> b.data.getAsJsonArray("carTypes"));
		b.route(Backend.API + "car/price", p -> b.data.getAsJsonArray("carPrices"));
		b.route(Backend.API + "car/transmission", p -> b.data.getAsJsonArray("carGears"));
		b.route(Backend.API + "car/list", p -> {
			LocalDateTime start = minute(p.get("start_time"), "取车时间");
			LocalDateTime end = minute(p.get("end_time"), "还车时间");
			if (!end.isAfter(start)) {
				throw new Backend.Failure("还车时间须晚于取车时间");
			}
			JsonObject store = store(b, decoded(p, "store_id"));
			List<String> brands = names(decoded(p, "brand_id"));
			List<String> types = names(decoded(p, "type_id"));
			List<String> gears = names(decoded(p, "volume"));
			int[] range = priceRange(p.get("price"));
			List<JsonObject> cars = new ArrayList<JsonObject>();
			for (JsonObject car : Backend.objects(b.data.getAsJsonArray("carCars"))) {
				int price = car.get("price").getAsInt();
				if (car.get("storeId").getAsString().equals(store.get("id").getAsString())
						&& (brands.isEmpty() || brands.contains(car.get("brand").getAsString()))
						&& (types.isEmpty() || types.contains(car.get("type").getAsString()))
						&& (gears.isEmpty() || gears.contains(car.get("gear").getAsString()))
						&& price >= range[0] && price <= range[1]
						&& rentedBy(carOrders, car.get("id").getAsString(), start, end) == null) {
					cars.add(car);
				}
			}
			String sort = p.get("sort");
			if ("rentFee,ASC".equals(sort)) {
				cars.sort(Comparator.comparingInt((JsonObject c) -> c.get("price").getAsInt()));
			} else if ("carGear,ASC".equals(sort)) {
				cars.sort(Comparator.comparingDouble((JsonObject c) -> c.get("displacement").getAsDouble()));
			}
			JsonArray all = new JsonArray();
			for (JsonObject car : cars) {
				all.add(carInfo(b, car));
			}
			JsonObject body = new JsonObject();
			body.add("carInfolist", Backend.page(all, Backend.intParam(p, "page", 0), CAR_PAGE));
			return body;
		});
		b.route(Backend.API + "car/cost", p -> {
			UserApi.user(b, p);
			JsonObject car = car(b, p.get("id"));
			LocalDateTime start = minute(p.get("start_time"), "取车时间");
			LocalDateTime end = minute(p.get("end_time"), "还车时间");
			return cost(b, car, start, end);
		});
		b.route(Backend.API + "car/order", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject car = car(b, p.get("id"));
			JsonObject store = store(b, p.get("address"));
			LocalDateTime start = minute(p.get("start_time"), "取车时间");
			LocalDateTime end = minute(p.get("end_time"), "还车时间");
			if (!end.isAfter(start)) {
				throw new Backend.Failure("还车时间须晚于取车时间");
			}
			if (!start.isAfter(LocalDateTime.now())) {
				throw new Backend.Failure("取车时间已过，请重新选择");
			}
			String name = Backend.need(p, "user");
			String tel = Backend.need(p, "tel");
			if (rentedBy(carOrders, car.get("id").getAsString(), start, end) != null) {
				throw new Backend.Failure("该车在所选时间已被预订");
			}
			JsonObject cost = cost(b, car, start, end);
			int total = 0;
			for (Map.Entry<String, JsonElement> e : cost.entrySet()) {
				total += Integer.parseInt(e.getValue().getAsString());
			}
			String id = String.valueOf(b.store.nextId());
			String orderNo = orderNo("C", id);
			JsonObject status = new JsonObject();
			status.addProperty("id", "3");
			status.addProperty("name", CAR_BOOKED);
			boolean card = "1".equals(p.get("paymentMethod"));
			JsonObject order = new JsonObject();
			order.addProperty("id", id);
			order.add("status", status);
			order.add("state", status.deepCopy());
			order.addProperty("createTime", LocalDateTime.now().format(MINUTE));
			order.addProperty("orderNo", orderNo);
			order.addProperty("orderNumber", orderNo);
			order.addProperty("orderDate", LocalDate.now().format(DAY));
			order.addProperty("shopId", store.get("id").getAsString());
			order.addProperty("shopName", store.get("name").getAsString());
			order.addProperty("getCarAddr", store.get("address").getAsString());
			order.addProperty("returnCarAddr", store.get("address").getAsString());
			order.addProperty("carId", car.get("id").getAsString());
			order.addProperty("carName", car.get("name").getAsString());
			order.addProperty("imgUrl", car.get("img").getAsString());
			order.addProperty("getDate", start.format(MINUTE));
			order.addProperty("returnDate", end.format(MINUTE));
			order.addProperty("day", String.valueOf(days(start, end)));
			order.addProperty("orderPrice", String.valueOf(total));
			order.addProperty("insuranceFee", cost.get("保险费").getAsString());
			order.addProperty("poundage", cost.get("手续费").getAsString());
			order.addProperty("prePayed", card ? String.valueOf(total) : "0");
			order.addProperty("realPayed", card ? String.valueOf(total) : "0");
			order.addProperty("paymentMethod", card ? "1" : "0");
			order.addProperty("payType", card ? "刷卡支付" : "到店支付");
			order.addProperty("rentUserName", name);
			order.addProperty("rentUserTel", tel);
			order.addProperty("drive_no", p.getOrDefault("drive_no", ""));
			order.addProperty("loginName", user.get("login_name").getAsString());
			order.addProperty("tips", "请携带身份证和驾驶证原件到店取车");
			b.store.list(p.get("token"), "carOrder").add(order);
			carOrders.add(order);
			JsonObject body = new JsonObject();
			body.addProperty("order_number", orderNo);
			return body;
		});

		// ---- bicycles ----
		b.route(Backend.API + "bicyclelist", p -> {
			JsonArray all = new JsonArray();
			for (JsonObject s : Backend.objects(b.data.getAsJsonArray("carBicycleStations"))) {
				JsonObject station = pick(s, "id", "name", "address");
				station.addProperty("left_num", String.valueOf(bikesLeft(s, bikeOrders)));
				station.addProperty("img_urls", s.get("img").getAsString());
				all.add(station);
			}
			JsonObject body = new JsonObject();
			body.add("bicyclelist", Backend.page(all, Backend.intParam(p, "page", 0), BICYCLE_PAGE));
			body.addProperty("totalPage", Backend.pages(all, BICYCLE_PAGE));
			return body;
		});
		b.route(Backend.API + "myOrder/bicycleInUse", p -> {
			UserApi.user(b, p);
			JsonObject current = currentBike(b.store.list(p.get("token"), "bicycleOrder"));
			JsonObject body = new JsonObject();
			body.addProperty("orderId", current == null ? "" : current.get("id").getAsString());
			if (current != null) {
				JsonObject info = pick(current, "id", "name", "imgUrl", "orderDate", "address", "getDate",
						"returnDate", "amount");
				JsonObject status = new JsonObject();
				status.addProperty("id", "1");
				status.addProperty("name", current.get("status").getAsString());
				info.add("status", status);
				body.add("info", info);
			}
			return body;
		});
		b.route(Backend.API + "bicycleOrder", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonArray mine = b.store.list(p.get("token"), "bicycleOrder");
			if (currentBike(mine) != null) {
				throw new Backend.Failure("您已有一个自行车预约，请先取消");
			}
			JsonObject station = Backend.byId(b.data.getAsJsonArray("carBicycleStations"), p.get("id"));
			if (station == null) {
				throw new Backend.Failure("没有这个租车点");
			}
			LocalDateTime at = dateTime(p.get("date"));
			if (at == null) {
				throw new Backend.Failure("预约时间格式不对");
			}
			if (at.isBefore(LocalDateTime.now())) {
				throw new Backend.Failure("预约时间已过，请重新选择");
			}
			if (bikesLeft(station, bikeOrders) <= 0) {
				throw new Backend.Failure("该租车点暂无空闲自行车");
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", String.valueOf(b.store.nextId()));
			order.addProperty("status", BIKE_BOOKED);
			order.addProperty("state", BIKE_BOOKED);
			order.addProperty("createTime", LocalDateTime.now().format(MINUTE));
			order.addProperty("stationId", station.get("id").getAsString());
			order.addProperty("name", station.get("name").getAsString());
			order.addProperty("address", station.get("address").getAsString());
			order.addProperty("image", station.get("img").getAsString());
			order.addProperty("imgUrl", station.get("img").getAsString());
			order.addProperty("orderDate", LocalDate.now().format(DAY));
			order.addProperty("getDate", at.format(MINUTE));
			order.addProperty("returnDate", at.plusHours(4).format(MINUTE));
			order.addProperty("amount", "1");
			order.addProperty("loginName", user.get("login_name").getAsString());
			mine.add(order);
			bikeOrders.add(order);
			return new JsonObject();
		});
		b.route(Backend.API + "myOrder/bicycle/cancle", p -> {
			UserApi.user(b, p);
			JsonObject order = Backend.byId(b.store.list(p.get("token"), "bicycleOrder"), p.get("orderId"));
			if (order == null || !BIKE_BOOKED.equals(order.get("status").getAsString())) {
				throw new Backend.Failure("没有可取消的预约");
			}
			order.addProperty("status", BIKE_CANCELLED);
			order.addProperty("state", BIKE_CANCELLED);
			return new JsonObject();
		});

		// ---- parking ----
		b.route(Backend.API + "parkList", p -> {
			String id = p.get("pathId");
			if (id != null) {
				JsonObject park = park(b, id);
				JsonObject body = pick(park, "address", "tel", "pay_type", "pay_content");
				JsonArray imgs = new JsonArray();
				imgs.add(park.get("img").getAsString());
				body.add("img_urls", imgs);
				return body;
			}
			JsonArray all = new JsonArray();
			for (JsonObject park : Backend.objects(b.data.getAsJsonArray("carParks"))) {
				JsonObject row = pick(park, "id", "name");
				row.addProperty("total_num", park.get("total").getAsString());
				row.addProperty("remainder_num", String.valueOf(placesLeft(park, parkOrders)));
				JsonArray imgs = new JsonArray();
				imgs.add(park.get("img").getAsString());
				row.add("img_urls", imgs);
				all.add(row);
			}
			JsonObject body = new JsonObject();
			body.add("parklist", Backend.page(all, Backend.intParam(p, "page", 0), PARK_PAGE));
			body.addProperty("totalPage", Backend.pages(all, PARK_PAGE));
			return body;
		});
		b.route(Backend.API + "parkOrder", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject park = park(b, p.get("id"));
			String amPm = Backend.need(p, "am_pm");
			LocalDate day = chinaDay(p.get("order_date"));
			if (day == null) {
				throw new Backend.Failure("预约日期格式不对");
			}
			if (day.isBefore(LocalDate.now())) {
				throw new Backend.Failure("预约日期已过");
			}
			String arrive = day.format(DAY) + " " + amPm;
			JsonArray mine = b.store.list(p.get("token"), "parkOrder");
			for (JsonElement e : mine) {
				JsonObject o = e.getAsJsonObject();
				if (BOOKED.equals(o.get("status").getAsString()) && o.get("parkId").getAsString().equals(p.get("id"))
						&& o.get("arriveDate").getAsString().equals(arrive)) {
					throw new Backend.Failure("您已预约了该时段的车位");
				}
			}
			if (placesLeft(park, parkOrders) <= 0) {
				throw new Backend.Failure("该停车场已无空闲车位");
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", String.valueOf(b.store.nextId()));
			order.addProperty("status", BOOKED);
			order.addProperty("createTime", LocalDateTime.now().format(MINUTE));
			order.addProperty("orderDate", LocalDate.now().format(DAY));
			order.addProperty("arriveDate", arrive);
			order.addProperty("am_pm", amPm);
			order.addProperty("parkId", park.get("id").getAsString());
			order.addProperty("parkingName", park.get("name").getAsString());
			order.addProperty("address", park.get("address").getAsString());
			// "My reservations" shows "tel" as the orderer's phone, beside the orderer.
			order.addProperty("tel", p.getOrDefault("phone", ""));
			order.addProperty("imgUrl", park.get("img").getAsString());
			String person = p.get("order_name");
			order.addProperty("reservationUser", person == null || person.isEmpty()
					? user.get("username").getAsString() : person);
			order.addProperty("orderPerson", order.get("reservationUser").getAsString());
			order.addProperty("phone", p.getOrDefault("phone", ""));
			order.addProperty("otherTips", "请在预约时段内到达，超时车位不再保留");
			mine.add(order);
			parkOrders.add(order);
			JsonObject body = new JsonObject();
			body.addProperty("status", "0");
			body.addProperty("message", BOOKED);
			body.addProperty("orderId", order.get("id").getAsString());
			return body;
		});

		// ---- car wash ----
		b.route(Backend.API + "washcarlist", p -> {
			String id = p.get("pathId");
			if (id != null) {
				JsonObject shop = washShop(b, id);
				JsonObject body = pick(shop, "address", "tel", "introduce", "service_time", "service");
				body.add("img_urls", shop.get("imgs"));
				return body;
			}
			JsonArray all = new JsonArray();
			for (JsonObject shop : Backend.objects(b.data.getAsJsonArray("carWashShops"))) {
				JsonObject row = pick(shop, "id", "name", "address", "price");
				row.add("img_urls", shop.get("imgs"));
				all.add(row);
			}
			JsonObject body = new JsonObject();
			body.add("washcarlist", Backend.page(all, Backend.intParam(p, "reuqestPage", 0), WASH_PAGE));
			body.addProperty("totalPage", Backend.pages(all, WASH_PAGE));
			return body;
		});
		b.route(Backend.API + "washcarorder", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject shop = washShop(b, p.get("id"));
			String person = p.get("person") == null ? "" : p.get("person").trim();
			if (person.isEmpty()) {
				throw new Backend.Failure("请填写联系人");
			}
			String tel = p.get("tel") == null ? "" : p.get("tel").trim();
			if (!tel.matches("1\\d{10}")) {
				throw new Backend.Failure("请填写正确的手机号");
			}
			LocalDateTime at = dateTime(p.get("date"));
			if (at == null) {
				throw new Backend.Failure("预约时间格式不对");
			}
			if (at.isBefore(LocalDateTime.now())) {
				throw new Backend.Failure("预约时间已过，请重新选择");
			}
			String[] hours = shop.get("service_time").getAsString().split("-");
			String hhmm = at.toLocalTime().toString();
			if (hhmm.compareTo(hours[0]) < 0 || hhmm.compareTo(hours[1]) >= 0) {
				throw new Backend.Failure("所选时间不在营业时间（" + shop.get("service_time").getAsString() + "）内");
			}
			String id = String.valueOf(b.store.nextId());
			String orderNo = orderNo("W", id);
			JsonObject order = new JsonObject();
			order.addProperty("id", id);
			order.addProperty("status", BOOKED);
			order.addProperty("createTime", LocalDateTime.now().format(MINUTE));
			order.addProperty("orderNo", orderNo);
			order.addProperty("orderDate", LocalDate.now().format(DAY));
			order.addProperty("arriveDate", at.format(MINUTE));
			order.addProperty("washShopId", shop.get("id").getAsString());
			order.addProperty("washShopName", shop.get("name").getAsString());
			order.addProperty("address", shop.get("address").getAsString());
			// "My reservations" shows "tel" as the orderer's phone, beside the orderer.
			order.addProperty("tel", tel);
			order.addProperty("imgUrl", shop.getAsJsonArray("imgs").get(0).getAsString());
			order.addProperty("price", shop.get("price").getAsString());
			order.addProperty("orderPrice", shop.get("price").getAsString());
			order.addProperty("prePayed", "0");
			order.addProperty("orderUserName", person);
			order.addProperty("person", person);
			order.addProperty("contactTel", tel);
			order.addProperty("loginName", user.get("login_name").getAsString());
			b.store.list(p.get("token"), "washOrder").add(order);
			JsonObject body = new JsonObject();
			body.addProperty("order_no", orderNo);
			return body;
		});
	}

	// ---- catalogue look-ups ----

	static JsonObject store(Backend b, String idOrName) throws Backend.Failure {
		for (JsonObject s : Backend.objects(b.data.getAsJsonArray("carStores"))) {
			if (s.get("id").getAsString().equals(idOrName) || s.get("name").getAsString().equals(idOrName)) {
				return s;
			}
		}
		throw new Backend.Failure("请选择取车门店");
	}

	static JsonObject car(Backend b, String id) throws Backend.Failure {
		JsonObject car = Backend.byId(b.data.getAsJsonArray("carCars"), id);
		if (car == null) {
			throw new Backend.Failure("没有这辆车");
		}
		return car;
	}

	static JsonObject park(Backend b, String id) throws Backend.Failure {
		JsonObject park = Backend.byId(b.data.getAsJsonArray("carParks"), id);
		if (park == null) {
			throw new Backend.Failure("没有这个停车场");
		}
		return park;
	}

	static JsonObject washShop(Backend b, String id) throws Backend.Failure {
		JsonObject shop = Backend.byId(b.data.getAsJsonArray("carWashShops"), id);
		if (shop == null) {
			throw new Backend.Failure("没有这个洗车商户");
		}
		return shop;
	}

	static JsonObject carInfo(Backend b, JsonObject car) {
		JsonObject info = pick(car, "id", "name", "price");
		String gear = Backend.byId(b.data.getAsJsonArray("carGears"), car.get("gear").getAsString()).get("name").getAsString();
		info.addProperty("volume", car.get("displacement").getAsString() + "L");
		info.addProperty("info", car.get("brand").getAsString() + "  " + car.get("type").getAsString() + "  " + gear
				+ "  " + car.get("displacement").getAsString() + "L");
		JsonArray imgs = new JsonArray();
		imgs.add(car.get("img").getAsString());
		info.add("img_urs", imgs);
		return info;
	}

	/** The rent broken down, each a whole number of yuan as a JSON string, as the app sums them. */
	static JsonObject cost(Backend b, JsonObject car, LocalDateTime start, LocalDateTime end) throws Backend.Failure {
		if (!end.isAfter(start)) {
			throw new Backend.Failure("还车时间须晚于取车时间");
		}
		long days = days(start, end);
		JsonObject items = b.data.getAsJsonObject("carCostItems");
		JsonObject cost = new JsonObject();
		cost.addProperty("租金", String.valueOf(car.get("price").getAsInt() * days));
		cost.addProperty("保险费", String.valueOf(items.get("insurance").getAsInt() * days));
		cost.addProperty("手续费", String.valueOf(items.get("service").getAsInt()));
		return cost;
	}

	/** Whole rental days, a started day counting in full. */
	static long days(LocalDateTime start, LocalDateTime end) {
		long minutes = ChronoUnit.MINUTES.between(start, end);
		return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
	}

	/** The booked order of the car whose window meets the given one, or null. */
	static JsonObject rentedBy(List<JsonObject> orders, String carId, LocalDateTime start, LocalDateTime end) {
		for (JsonObject o : orders) {
			if (o.get("carId").getAsString().equals(carId)
					&& CAR_BOOKED.equals(o.getAsJsonObject("status").get("name").getAsString())) {
				LocalDateTime s = LocalDateTime.parse(o.get("getDate").getAsString(), MINUTE);
				LocalDateTime e = LocalDateTime.parse(o.get("returnDate").getAsString(), MINUTE);
				if (s.isBefore(end) && start.isBefore(e)) {
					return o;
				}
			}
		}
		return null;
	}

	static JsonObject currentBike(JsonArray mine) {
		for (JsonElement e : mine) {
			if (BIKE_BOOKED.equals(e.getAsJsonObject().get("status").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static int bikesLeft(JsonObject station, List<JsonObject> orders) {
		int left = station.get("bikes").getAsInt();
		for (JsonObject o : orders) {
			if (o.get("stationId").getAsString().equals(station.get("id").getAsString())
					&& BIKE_BOOKED.equals(o.get("status").getAsString())) {
				left--;
			}
		}
		return left;
	}

	static int placesLeft(JsonObject park, List<JsonObject> orders) {
		int left = park.get("free").getAsInt();
		for (JsonObject o : orders) {
			if (o.get("parkId").getAsString().equals(park.get("id").getAsString())
					&& BOOKED.equals(o.get("status").getAsString())) {
				left--;
			}
		}
		return left;
	}

	// ---- params ----

	/**
	 * The car list's store, brands, types and gears arrive URL-encoded once more than the form
	 * encoding (the app encodes them before the request does): decoded here.
	 */
	static String decoded(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null) {
			return "";
		}
		try {
			return URLDecoder.decode(v, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return v;
		}
	}

	static List<String> names(String commaList) {
		List<String> out = new ArrayList<String>();
		for (String s : Arrays.asList(commaList.split(","))) {
			if (!s.trim().isEmpty()) {
				out.add(s.trim());
			}
		}
		return out;
	}

	/** "[200-400元]", "[200元以下]", "[400元以上]" or empty (no limit) as {min, max}. */
	static int[] priceRange(String label) {
		int[] range = { 0, Integer.MAX_VALUE };
		if (label == null) {
			return range;
		}
		Matcher m = Pattern.compile("\\d+").matcher(label);
		List<Integer> n = new ArrayList<Integer>();
		while (m.find()) {
			n.add(Integer.parseInt(m.group()));
		}
		if (n.size() >= 2) {
			range[0] = n.get(0);
			range[1] = n.get(1);
		} else if (n.size() == 1 && label.contains("以下")) {
			range[1] = n.get(0);
		} else if (n.size() == 1) {
			range[0] = n.get(0);
		}
		return range;
	}

	static LocalDateTime minute(String text, String what) throws Backend.Failure {
		LocalDateTime t = dateTime(text);
		if (t == null) {
			throw new Backend.Failure("请选择" + what);
		}
		return t;
	}

	/** "yyyy-MM-dd H:mm[:ss]"; an hour of 24 is midnight of the next day. */
	static LocalDateTime dateTime(String text) {
		try {
			String[] parts = text.trim().split("\\s+");
			String[] hm = parts[1].split(":");
			return LocalDate.parse(parts[0], DAY).atStartOfDay().plusHours(Integer.parseInt(hm[0]))
					.plusMinutes(Integer.parseInt(hm[1]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The day of a text like "2015年03月21日 上午". */
	static LocalDate chinaDay(String text) {
		Matcher m = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日").matcher(text == null ? "" : text);
		if (!m.find()) {
			return null;
		}
		return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
	}

	// ---- JSON helpers ----

	static String orderNo(String prefix, String id) {
		return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id;
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject out = new JsonObject();
		for (String key : keys) {
			if (from.has(key)) {
				out.add(key, from.get(key).deepCopy());
			}
		}
		return out;
	}
}
