/*
 * Part of the backend stand-in (see Backend): the user centre's paths. Each "my" list is the
 * data file's records of the token's user (mineSeeds, copied once per token) followed by the
 * records the other areas' paths stored (b.store.list(token, kind), newest first); cancel,
 * confirm, refund and delete change those records.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MineApi {

	static final int PAGE = 10;

	/** Turns a stored record (a copy) into the shape one screen reads, given its status name. */
	interface Shape {
		void to(JsonObject out, String kind, String status);
	}

	static final Shape STATUS_OBJ = (o, k, s) -> o.add("status", info(k, s));
	static final Shape STATUS_STR = (o, k, s) -> o.addProperty("status", s);

	static void register(final Backend b) {
		String[][] filterPaths = { { "myOrder/seatlist", "seatOrder" }, { "myOrder/hotellist", "hotelOrder" },
				{ "myOrder/parkingllist", "parkOrder" }, { "myOrder/washCarlist", "washOrder" },
				{ "myOrder/meettingllist", "meetingOrder" }, { "myApply/fixList", "repairApply" },
				{ "myApply/visitList", "visitorApply" }, { "myApply/purchaseList", "purchaseApply" },
				{ "myTrade/goodslist", "goodsOrder" }, { "myTrade/movieTicketList", "movieOrder" },
				{ "myTrade/carlist", "carOrder" } };
		for (final String[] f : filterPaths) {
			b.route(Backend.API + f[0] + "/filterList", p -> {
				UserApi.user(b, p);
				JsonArray out = new JsonArray();
				for (JsonElement e : b.data.getAsJsonObject("mineFilters").getAsJsonArray(f[1])) {
					out.add(info(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString()));
				}
				return out;
			});
		}

		// My reservations: {totalPage, infos}; "+/id" is the detail.
		paged(b, "myOrder/seatlist", "seatOrder", "infos", STATUS_OBJ, STATUS_OBJ);
		paged(b, "myOrder/hotellist", "hotelOrder", "infos", (o, k, s) -> o.addProperty("state", s), (o, k, s) -> {
			o.add("status", info(k, s));
			for (String key : new String[] { "payState", "payType" }) {
				if (o.has(key) && o.get(key).isJsonPrimitive()) {
					o.add(key, info("1", o.get(key).getAsString()));
				}
			}
		});
		paged(b, "myOrder/parkingllist", "parkOrder", "infos", STATUS_STR, STATUS_STR);
		paged(b, "myOrder/washCarlist", "washOrder", "infos", STATUS_OBJ, STATUS_STR);
		paged(b, "myOrder/meettingllist", "meetingOrder", "infos", STATUS_OBJ, STATUS_OBJ);
		cancel(b, "myOrder/seatlist/cancle", "orderId", "seatOrder", "等待确认", "已取消");
		cancel(b, "myOrder/hotellist/cancle", "orderId", "hotelOrder", "等待确认", "已取消");
		cancel(b, "myOrder/parkingllist/cancle", "orderId", "parkOrder", "预约成功", "已取消");
		cancel(b, "myOrder/washCarlist/cancle", "orderId", "washOrder", "预约成功", "已取消");
		cancel(b, "myOrder/meettingllist/cancle", "orderId", "meetingOrder", "预约成功", "已取消");

		// My applications: repair and purchase lists are bare arrays, visitors a page object.
		b.route(Backend.API + "myApply/fixList", p -> p.containsKey("pathId") ? detail(b, p, "repairApply", null)
				: Backend.page(rows(b, p, "repairApply", "filterId", STATUS_OBJ), Backend.intParam(p, "page", 0), PAGE));
		b.route(Backend.API + "myApply/purchaseList", p -> p.containsKey("pathId") ? detail(b, p, "purchaseApply", STATUS_OBJ)
				: Backend.page(rows(b, p, "purchaseApply", "filterId", STATUS_OBJ), Backend.intParam(p, "page", 0), PAGE));
		paged(b, "myApply/visitList", "visitorApply", "visitInfoList", STATUS_OBJ, STATUS_OBJ);
		cancel(b, "myApply/fixList/cancel", "id", "repairApply", "等待维修", "已取消");
		cancel(b, "myApply/purchaseList/cancel", "id", "purchaseApply", "等待确认", "已取消");
		cancel(b, "myApply/visitList/cancel", "id", "visitorApply", "预订成功", "已取消");

		// My trades.
		paged(b, "myTrade/goodslist", "goodsOrder", "infos", STATUS_OBJ, STATUS_OBJ);
		paged(b, "myTrade/movieTicketList", "movieOrder", "infos", STATUS_STR, STATUS_OBJ);
		Shape carState = (o, k, s) -> {
			o.add("status", info(k, s));
			o.add("state", info(k, s));
		};
		paged(b, "myTrade/carlist", "carOrder", "infos", carState, carState);
		cancel(b, "myTrade/goodslist/cancle", "orderId", "goodsOrder", "待付款", "交易关闭");
		cancel(b, "myTrade/carlist/cancle", "orderId", "carOrder", "预订成功", "已取消");
		b.route(Backend.API + "myTrade/goodslist/comfirmReceipt", p -> {
			JsonObject order = find(b, p, "goodsOrder", Backend.need(p, "orderId"));
			if (!"待收货".equals(status(order))) {
				throw new Backend.Failure("该订单当前不能确认收货");
			}
			setStatus(order, "goodsOrder", "待评价");
			return new JsonPrimitive("确认收货成功");
		});
		b.route(Backend.API + "myTrade/movieTicketList/refundment", p -> {
			JsonObject order = find(b, p, "movieOrder", Backend.need(p, "orderId"));
			List<String> nos = strings(p.get("ticketList"));
			int refunded = 0, unused = 0;
			for (JsonElement e : order.getAsJsonArray("ticketStatus")) {
				JsonObject t = e.getAsJsonObject();
				if ("未使用".equals(t.get("status").getAsString()) && nos.contains(t.get("no").getAsString())) {
					t.addProperty("status", "已退款");
					refunded++;
				} else if ("未使用".equals(t.get("status").getAsString())) {
					unused++;
				}
			}
			if (refunded == 0) {
				throw new Backend.Failure("请选择要退款的电影票");
			}
			if (unused == 0) {
				setStatus(order, "movieOrder", "已退款");
			}
			return new JsonPrimitive("已退款" + refunded + "张");
		});

		// My evaluations: {filters, totalPage, infos | hotelList}, filtered by stars.
		evaluations(b, "myEvaluate/goodsList", "myEvaluate/deleteGoods", "goodsComment", "infos");
		evaluations(b, "myEvaluate/restaurantsList", "myEvaluate/deleteRestaurant", "restaurantComment", "infos");
		evaluations(b, "myEvaluate/hotelsList", "myEvaluate/deleteHotels", "hotelComment", "hotelList");
		evaluations(b, "myEvaluate/movieList", "myEvaluate/deleteMovies", "movieComment", "infos");

		// My refunds.
		b.route(Backend.API + "myRefundment/refundmentList", p -> {
			if (p.containsKey("pathId")) {
				return detail(b, p, "refund", null);
			}
			String type = p.containsKey("type") ? p.get("type") : "0";
			JsonArray mine = new JsonArray();
			for (JsonElement e : rows(b, p, "refund", "filterId", null)) {
				if (type.equals(string(e.getAsJsonObject(), "type"))) {
					mine.add(e);
				}
			}
			JsonObject body = new JsonObject();
			body.add("infos", Backend.page(mine, Backend.intParam(p, "page", 0), PAGE));
			body.addProperty("totalPage", Backend.pages(mine, PAGE));
			return body;
		});
		b.route(Backend.API + "myRefundment/refundReasonList", p -> {
			find(b, p, "goodsOrder", Backend.need(p, "id"));
			return reasons(b, p.get("type"));
		});
		b.route(Backend.API + "myRefundment/refundApply", p -> refundApply(b, p));
	}

	/** A list path answering {totalPage, listKey} by filterId and page, and its "+/id" detail. */
	static void paged(final Backend b, String path, final String kind, final String listKey, final Shape list,
			final Shape detail) {
		b.route(Backend.API + path, p -> {
			if (p.containsKey("pathId")) {
				return detail(b, p, kind, detail);
			}
			// The car list names its filter "filter", the others "filterId".
			JsonArray rows = rows(b, p, kind, p.containsKey("filter") ? "filter" : "filterId", list);
			JsonObject body = new JsonObject();
			body.add(listKey, Backend.page(rows, Backend.intParam(p, "page", 0), PAGE));
			body.addProperty("totalPage", Backend.pages(rows, PAGE));
			return body;
		});
	}

	/** A cancel path: the record named by idKey goes from one status to another. */
	static void cancel(final Backend b, String path, final String idKey, final String kind, final String from,
			final String to) {
		b.route(Backend.API + path, p -> {
			JsonObject r = find(b, p, kind, Backend.need(p, idKey));
			if (!from.equals(status(r))) {
				throw new Backend.Failure("“" + status(r) + "”的记录不能取消");
			}
			setStatus(r, kind, to);
			if (r.has("cancleDate")) {
				r.addProperty("cancleDate", Backend.now());
			}
			return new JsonObject();
		});
	}

	static void evaluations(final Backend b, String path, String deletePath, final String kind, final String listKey) {
		b.route(Backend.API + path, p -> {
			if (p.containsKey("pathId")) {
				return detail(b, p, kind, null);
			}
			int filter = Backend.intParam(p, "filterId", 0);
			JsonArray rows = new JsonArray();
			for (JsonObject r : all(b, p, kind)) {
				int star = r.has("star") ? r.get("star").getAsInt() : 0;
				if (filter == 0 || filter == 1 && star >= 4 || filter == 2 && star == 3 || filter == 3 && star <= 2) {
					rows.add(out(b, r, kind, null));
				}
			}
			JsonObject body = new JsonObject();
			body.add("filters", b.data.get("mineEvaluationFilters"));
			body.add(listKey, Backend.page(rows, Backend.intParam(p, "page", 0), PAGE));
			body.addProperty("totalPage", Backend.pages(rows, PAGE));
			return body;
		});
		b.route(Backend.API + deletePath, p -> {
			List<String> ids = strings(Backend.need(p, "ids"));
			String token = p.get("token");
			JsonObject user = UserApi.user(b, p);
			int removed = 0;
			for (JsonArray list : new JsonArray[] { b.store.list(token, kind), seeds(b, token, user, kind) }) {
				for (int i = list.size() - 1; i >= 0; i--) {
					if (ids.contains(string(list.get(i).getAsJsonObject(), "id"))) {
						list.remove(i);
						removed++;
					}
				}
			}
			if (removed == 0) {
				throw new Backend.Failure("评价不存在");
			}
			return new JsonObject();
		});
	}

	static JsonElement refundApply(Backend b, Map<String, String> p) throws Backend.Failure {
		JsonObject order = find(b, p, "goodsOrder", Backend.need(p, "id"));
		String type = "1".equals(p.get("type")) ? "1" : "0";
		String orderStatus = status(order);
		if (!List.of("待发货", "待收货", "待评价", "交易完成").contains(orderStatus)) {
			throw new Backend.Failure("“" + orderStatus + "”的订单不能申请" + ("0".equals(type) ? "退款" : "退货"));
		}
		String reason = null;
		for (JsonElement e : reasons(b, type)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(p.get("reasonid"))) {
				reason = e.getAsJsonObject().get("name").getAsString();
			}
		}
		if (reason == null) {
			throw new Backend.Failure("请选择退款原因");
		}
		List<String> chosen = strings(p.get("goodslist"));
		JsonArray goods = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("goodsInfo")) {
			if (chosen.contains(string(e.getAsJsonObject(), "ordgoodid"))) {
				goods.add(e.deepCopy());
			}
		}
		if (goods.size() == 0) {
			throw new Backend.Failure("请选择要退款的商品");
		}
		double price;
		try {
			price = Double.parseDouble(Backend.need(p, "price").trim());
		} catch (NumberFormatException e) {
			throw new Backend.Failure("退款金额不对");
		}
		double most = Double.parseDouble(string(order, "orderPrice"));
		if (price <= 0 || price > most) {
			throw new Backend.Failure("退款金额应在0到" + string(order, "orderPrice") + "元之间");
		}
		String note = p.containsKey("moreinfo") ? p.get("moreinfo") : "";
		if (note.length() > 150) {
			throw new Backend.Failure("退款说明不能超过150字");
		}
		List<String> photos = strings(p.get("photelist"));
		if (photos.size() > 3) {
			throw new Backend.Failure("最多上传3张图片");
		}
		String id = String.valueOf(b.store.nextId());
		JsonObject record = new JsonObject();
		record.addProperty("id", id);
		record.addProperty("type", type);
		record.add("status", info("1", "等待处理"));
		record.add("refundStatus", info("1", "等待处理"));
		record.addProperty("createTime", Backend.now());
		record.add("orderId", order.get("id"));
		record.add("orderNo", order.get("orderNo"));
		record.addProperty("refundOrderNo", "TK" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + id);
		record.add("orderStatus", info("goodsOrder", orderStatus));
		record.add("goodsImgUrl", goods.get(0).getAsJsonObject().get("imageUrl"));
		record.add("goodsName", goods.get(0).getAsJsonObject().get("title"));
		record.add("shopName", order.get("shopName"));
		String cost = String.format(Locale.US, "%.2f", price);
		record.addProperty("refundCost", cost);
		record.addProperty("totolPrice", cost);
		record.addProperty("refundDate", Backend.now().substring(0, 10));
		record.addProperty("refundReason", reason);
		record.add("goodsList", goods);
		JsonArray imgs = new JsonArray();
		for (int i = 1; i <= photos.size(); i++) {
			imgs.add("img/refund/" + id + "_" + i + ".jpg");
		}
		record.add("imgUrls", imgs);
		record.addProperty("description", note);
		record.addProperty("rejectedReason", "");
		b.store.list(p.get("token"), "refund").add(record);
		setStatus(order, "goodsOrder", "0".equals(type) ? "退款中" : "退货中");
		return new JsonPrimitive(id);
	}

	static JsonArray reasons(Backend b, String type) {
		return b.data.getAsJsonObject("mineRefundReasons").getAsJsonArray("1".equals(type) ? "1" : "0");
	}

	// ---- records ----

	/** The token's records of a kind: the data file's, then what was stored, newest first. */
	static List<JsonObject> all(Backend b, Map<String, String> p, String kind) throws Backend.Failure {
		JsonObject user = UserApi.user(b, p);
		String token = p.get("token");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : seeds(b, token, user, kind)) {
			out.add(e.getAsJsonObject());
		}
		JsonArray stored = b.store.list(token, kind);
		for (int i = stored.size() - 1; i >= 0; i--) {
			out.add(stored.get(i).getAsJsonObject());
		}
		return out;
	}

	/** The token's own copy of the data file's records of its user, made on first use. */
	static JsonArray seeds(Backend b, String token, JsonObject user, String kind) {
		JsonArray seeded = b.store.list(token, "mineSeeded");
		JsonArray copy = b.store.list(token, "mineSeed." + kind);
		if (!seeded.contains(new JsonPrimitive(kind))) {
			seeded.add(kind);
			JsonObject mine = user.has("login_name")
					? b.data.getAsJsonObject("mineSeeds").getAsJsonObject(user.get("login_name").getAsString()) : null;
			if (mine != null && mine.has(kind)) {
				for (JsonElement e : mine.getAsJsonArray(kind)) {
					copy.add(e.deepCopy());
				}
			}
		}
		return copy;
	}

	/** The records of a kind that pass the filter named by the given parameter, shaped for a list. */
	static JsonArray rows(Backend b, Map<String, String> p, String kind, String filterKey, Shape shape)
			throws Backend.Failure {
		List<String> statuses = null;
		String filterId = p.get(filterKey);
		JsonArray filters = b.data.getAsJsonObject("mineFilters").getAsJsonArray(kind);
		for (JsonElement e : filters == null ? new JsonArray() : filters) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("id").getAsString().equals(filterId) && !"0".equals(filterId)) {
				statuses = f.has("statuses") ? strings(f.get("statuses").toString()) : List.of(f.get("name").getAsString());
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject r : all(b, p, kind)) {
			if (statuses == null || statuses.contains(status(r))) {
				rows.add(out(b, r, kind, shape));
			}
		}
		return rows;
	}

	static JsonObject find(Backend b, Map<String, String> p, String kind, String id) throws Backend.Failure {
		for (JsonObject r : all(b, p, kind)) {
			if (id.equals(string(r, "id")) || id.equals(string(r, "orderNo"))) {
				return r;
			}
		}
		throw new Backend.Failure("记录不存在或不属于当前用户");
	}

	static JsonObject detail(Backend b, Map<String, String> p, String kind, Shape shape) throws Backend.Failure {
		return out(b, find(b, p, kind, p.get("pathId")), kind, shape);
	}

	/** A copy of the record in a screen's shape, its image paths made full URLs. */
	static JsonObject out(Backend b, JsonObject r, String kind, Shape shape) {
		JsonObject o = r.deepCopy();
		if (shape != null) {
			shape.to(o, kind, status(r));
		}
		return absolute(b, o).getAsJsonObject();
	}

	static JsonElement absolute(Backend b, JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				en.setValue(absolute(b, en.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, absolute(b, a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
				&& e.getAsString().matches("[\\w/.-]+\\.(png|jpg|jpeg|gif)") && !e.getAsString().startsWith("http")) {
			return new JsonPrimitive(b.baseUrl() + e.getAsString());
		}
		return e;
	}

	/** The status name of a record, whether kept as text or as {id, name} in "status" or "state". */
	static String status(JsonObject r) {
		JsonElement s = r.has("status") ? r.get("status") : r.get("state");
		if (s == null || s.isJsonNull()) {
			return "";
		}
		return s.isJsonObject() ? string(s.getAsJsonObject(), "name") : s.getAsString();
	}

	/** Sets a record's status, keeping the form (text or {id, name}) each of its keys has. */
	static void setStatus(JsonObject r, String kind, String name) {
		for (String key : new String[] { "status", "state" }) {
			if (key.equals("status") || r.has(key)) {
				if (r.has(key) && r.get(key).isJsonPrimitive()) {
					r.addProperty(key, name);
				} else {
					r.add(key, info(kind, name));
				}
			}
		}
	}

	/** {id, name}: the id is the filter entry of that name for a kind, else the given id itself. */
	static JsonObject info(String kindOrId, String name) {
		JsonObject o = new JsonObject();
		String id = kindOrId;
		Backend b = Backend.get();
		if (b.data.getAsJsonObject("mineFilters").has(kindOrId)) {
			id = "0";
			for (JsonElement e : b.data.getAsJsonObject("mineFilters").getAsJsonArray(kindOrId)) {
				if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
					id = e.getAsJsonObject().get("id").getAsString();
				}
			}
		}
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	/** The non-null strings of a JSON array given as text (as the app's list parameters are sent). */
	static List<String> strings(String json) throws Backend.Failure {
		List<String> out = new ArrayList<String>();
		if (json == null || json.trim().isEmpty()) {
			return out;
		}
		try {
			for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
				if (!e.isJsonNull()) {
					out.add(e.getAsString());
				}
			}
		} catch (RuntimeException e) {
			throw new Backend.Failure("参数格式不对");
		}
		return out;
	}
}
