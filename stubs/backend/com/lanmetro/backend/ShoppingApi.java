/*
 * Part of the backend stand-in (see Backend): shopping (goods, shops, comments, cart, orders),
 * the user's collections and the pay ways.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingApi {

	static final int GOODS_PAGE = 4;
	static final int SHOP_GOODS_PAGE = 5;
	static final int SEARCH_PAGE = 10;
	static final int COMMENT_PAGE = 5;
	static final int CART_PAGE = 10;
	static final int COLLECT_PAGE = 10;
	static final String[] STAR_LABELS = { "全部", "五星", "四星", "三星", "二星", "一星" };

	static void register(final Backend b) {
		String api = Backend.API + "shopping/";
		b.route(api + "home", p -> {
			JsonObject body = new JsonObject();
			JsonArray ads = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("shopAds")) {
				JsonObject ad = e.getAsJsonObject().deepCopy();
				ad.addProperty("webUrl", b.baseUrl() + ad.remove("webPath").getAsString());
				ads.add(ad);
			}
			body.add("shopPageAdInfos", ads);
			return body;
		});
		b.route(api + "classificationList", p -> {
			JsonArray tabs = b.data.getAsJsonObject("shopCategories").getAsJsonArray(Backend.need(p, "categoryId"));
			JsonObject body = new JsonObject();
			body.add("infos", tabs == null ? new JsonArray() : tabs);
			return body;
		});
		b.route(api + "goodsList", p -> {
			JsonArray all = new JsonArray();
			for (JsonObject g : goods(b)) {
				if (matches(p, "shopId", g, "shopId") && matches(p, "category", g, "category")
						&& matches(p, "classification", g, "classification")) {
					JsonObject row = new JsonObject();
					row.add("id", g.get("id"));
					row.add("title", g.get("title"));
					row.add("price", g.get("price"));
					row.add("imgUrl", g.getAsJsonArray("imgUrls").get(0));
					all.add(row);
				}
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, GOODS_PAGE)));
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), GOODS_PAGE));
			return body;
		});
		b.route(api + "goodsDetail", p -> {
			JsonObject g = goodsById(b, Backend.need(p, "goodsId"));
			JsonObject shop = shopById(b, g.get("shopId").getAsString());
			JsonObject body = new JsonObject();
			body.add("goodsId", g.get("id"));
			for (String key : new String[] { "title", "price", "imgUrls", "detailDescrip", "menuList", "shopId", "freight" }) {
				body.add(key, g.get(key));
			}
			body.add("shopName", shop.get("shopName"));
			body.add("shopAddress", shop.get("shopAddress"));
			body.add("shopLogo", shop.get("shopLogo"));
			List<JsonObject> comments = comments(b, g.get("id").getAsString());
			body.addProperty("allCommentNum", String.valueOf(comments.size()));
			body.addProperty("similarityValue", averageStar(comments));
			body.addProperty("isMarked", isMarked(b, p.get("token"), "collectGoods", "goodsId", g.get("id").getAsString()));
			return body;
		});
		b.route(api + "addToMyCollection", p -> {
			String token = token(b, p);
			String id = Backend.need(p, "id");
			boolean shopType = "1".equals(p.get("type"));
			String kind = shopType ? "collectShops" : "collectGoods";
			String idKey = shopType ? "shopId" : "goodsId";
			JsonArray list = b.store.list(token, kind);
			remove(list, idKey, id);
			if (!"1".equals(p.get("action"))) {
				list.add(shopType ? collectedShop(b, shopById(b, id)) : collectedGoods(b, goodsById(b, id)));
			}
			return new JsonObject();
		});
		b.route(api + "editShoppingCart", p -> {
			String token = token(b, p);
			JsonArray cart = b.store.list(token, "cart");
			int num = Math.max(1, Backend.intParam(p, "num", 1));
			String rowId = p.get("id");
			if (rowId != null && !rowId.isEmpty()) {
				JsonObject row = find(cart, "id", rowId);
				if (row == null) {
					throw new Backend.Failure("购物车中没有该商品");
				}
				row.addProperty("num", String.valueOf(num));
				return new JsonObject();
			}
			JsonObject g = goodsById(b, Backend.need(p, "goodsId"));
			String selected = p.get("selectedResult") == null ? "" : p.get("selectedResult");
			for (JsonElement e : cart) {
				JsonObject row = e.getAsJsonObject();
				if (row.get("goodsId").getAsString().equals(g.get("id").getAsString())
						&& row.get("selectedResult").getAsString().equals(selected)) {
					row.addProperty("num", String.valueOf(row.get("num").getAsInt() + num));
					return new JsonObject();
				}
			}
			JsonObject shop = shopById(b, g.get("shopId").getAsString());
			JsonObject row = new JsonObject();
			String id = String.valueOf(b.store.nextId());
			row.addProperty("id", id);
			row.addProperty("cartId", id);
			row.add("goodsId", g.get("id"));
			row.add("title", g.get("title"));
			row.add("price", g.get("price"));
			row.add("imgUrl", g.getAsJsonArray("imgUrls").get(0));
			row.addProperty("num", String.valueOf(num));
			row.add("shopId", shop.get("shopId"));
			row.add("shopName", shop.get("shopName"));
			row.add("shopAddress", shop.get("shopAddress"));
			row.add("freight", g.get("freight"));
			row.add("goodsSelectedInfoList", jsonList(p.get("selectList")));
			row.addProperty("selectedResult", selected);
			row.addProperty("createTime", Backend.now());
			cart.add(row);
			return new JsonObject();
		});
		b.route(api + "myShoppingCart", p -> {
			List<JsonObject> rows = Backend.objects(b.store.list(token(b, p), "cart"));
			// Rows of one shop stay together, as the cart draws one shop header per group.
			rows.sort(Comparator.comparing((JsonObject r) -> r.get("shopId").getAsString()));
			JsonArray all = new JsonArray();
			rows.forEach(all::add);
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, CART_PAGE)));
			body.addProperty("totalnum", String.valueOf(all.size()));
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), CART_PAGE));
			return body;
		});
		b.route(api + "deleteShoppingCart", p -> {
			JsonArray cart = b.store.list(token(b, p), "cart");
			for (JsonElement id : jsonList(Backend.need(p, "ids"))) {
				remove(cart, "id", id.getAsString());
			}
			return new JsonObject();
		});
		b.route(api + "comfirmOrder", p -> comfirmOrder(b, p));
		b.route(api + "goodsSearch", p -> {
			String text = p.get("searchContent") == null ? "" : p.get("searchContent").trim();
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject g : goods(b)) {
				if (g.get("title").getAsString().contains(text)) {
					found.add(g);
				}
			}
			JsonArray all = sortedShortDetails(found, p.get("searchMode"));
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, SEARCH_PAGE)));
			body.add("goodsInfos", Backend.page(all, Backend.intParam(p, "pageId", 0), SEARCH_PAGE));
			return body;
		});
		b.route(api + "shopSearch", p -> {
			String text = p.get("searchContent") == null ? "" : p.get("searchContent").trim();
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("shopShops")) {
				JsonObject shop = e.getAsJsonObject();
				if (shop.get("shopName").getAsString().contains(text) || shop.get("shopType").getAsString().contains(text)) {
					JsonObject row = new JsonObject();
					for (String key : new String[] { "shopId", "shopLogo", "shopName", "shopType" }) {
						row.add(key, shop.get(key));
					}
					List<JsonObject> own = shopGoods(b, shop.get("shopId").getAsString());
					int sales = 0;
					for (JsonObject g : own) {
						sales += g.get("sales").getAsInt();
					}
					row.addProperty("shopGoodsNum", String.valueOf(own.size()));
					row.add("shopPraiseNum", shop.get("shopGoodRate"));
					row.addProperty("shopSalesNum", String.valueOf(sales));
					all.add(row);
				}
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, SEARCH_PAGE)));
			body.add("shopInfos", Backend.page(all, Backend.intParam(p, "pageId", 0), SEARCH_PAGE));
			return body;
		});
		b.route(api + "shopInfo", p -> {
			JsonObject shop = shopById(b, Backend.need(p, "shopID"));
			JsonObject body = new JsonObject();
			for (String key : new String[] { "shopId", "shopName", "shopLogo", "shopBackgroundImg", "newGoodsNum" }) {
				body.add(key, shop.get(key));
			}
			body.addProperty("allGoodsNum", String.valueOf(shopGoods(b, shop.get("shopId").getAsString()).size()));
			body.addProperty("isMarked", isMarked(b, p.get("token"), "collectShops", "shopId", shop.get("shopId").getAsString()));
			return body;
		});
		b.route(api + "shopAllGoodsData", p -> {
			JsonArray all = sortedShortDetails(shopGoods(b, shopById(b, Backend.need(p, "shopId")).get("shopId").getAsString()),
					p.get("sortMode"));
			JsonObject body = new JsonObject();
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, SHOP_GOODS_PAGE)));
			body.add("infos", Backend.page(all, Backend.intParam(p, "pageId", 0), SHOP_GOODS_PAGE));
			return body;
		});
		b.route(api + "commentList", p -> {
			List<JsonObject> comments = comments(b, Backend.need(p, "goodsId"));
			int filter = Backend.intParam(p, "filterId", 0);
			JsonArray shown = new JsonArray();
			int[] counts = new int[6];
			for (JsonObject c : comments) {
				int star = c.get("star").getAsInt();
				counts[0]++;
				counts[6 - star]++;
				// Filter 1 is five stars, down to 5 for one star; 0 is all.
				if (filter == 0 || filter == 6 - star) {
					shown.add(c);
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
			body.add("commentNum", nums);
			body.addProperty("totalPage", String.valueOf(Backend.pages(shown, COMMENT_PAGE)));
			body.add("goodsComment", Backend.page(shown, Backend.intParam(p, "page", 0), COMMENT_PAGE));
			return body;
		});
		b.route(api + "addComment", p -> addComment(b, p));
		b.route(Backend.API + "payWay", p -> {
			JsonObject ways = b.data.getAsJsonObject("payWays");
			String code = p.get("requestCode");
			JsonObject body = new JsonObject();
			body.add("infos", ways.has(code == null ? "" : code) ? ways.get(code) : ways.get("default"));
			return body;
		});

		String collect = Backend.API + "myCollection/";
		b.route(collect + "goodsList", p -> {
			JsonArray all = new JsonArray();
			String filter = p.get("filterId");
			for (JsonElement e : b.store.list(token(b, p), "collectGoods")) {
				// Filter "0" is the goods no longer sold, "1" those sold, "2" all.
				String valid = goodsById(b, e.getAsJsonObject().get("goodsId").getAsString()).get("valid").getAsString();
				if (filter == null || "2".equals(filter) || filter.equals(valid)) {
					all.add(e);
				}
			}
			JsonObject body = new JsonObject();
			body.addProperty("totalnum", String.valueOf(all.size()));
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, COLLECT_PAGE)));
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), COLLECT_PAGE));
			return body;
		});
		b.route(collect + "goods/cancle", p -> {
			JsonArray list = b.store.list(token(b, p), "collectGoods");
			for (JsonElement id : jsonList(Backend.need(p, "goodsList"))) {
				remove(list, "goodsId", id.getAsString());
			}
			return new JsonObject();
		});
		b.route(collect + "shopList", p -> {
			JsonArray all = b.store.list(token(b, p), "collectShops");
			JsonObject body = new JsonObject();
			body.addProperty("totalNum", String.valueOf(all.size()));
			body.addProperty("totalPage", String.valueOf(Backend.pages(all, COLLECT_PAGE)));
			body.add("infos", Backend.page(all, Backend.intParam(p, "page", 0), COLLECT_PAGE));
			return body;
		});
		b.route(collect + "shop/cancle", p -> {
			remove(b.store.list(token(b, p), "collectShops"), "shopId", Backend.need(p, "shopId"));
			return new JsonObject();
		});
	}

	/** One order per shop of the goods sent; the ordered rows leave the cart. */
	static JsonElement comfirmOrder(Backend b, Map<String, String> p) throws Backend.Failure {
		String token = token(b, p);
		JsonObject user = UserApi.user(b, p);
		String address = p.get("address");
		if (address == null || address.trim().isEmpty()) {
			throw new Backend.Failure("请选择收货地址");
		}
		JsonArray lines = jsonList(p.get("goodsList"));
		if (lines.size() == 0) {
			throw new Backend.Failure("请选择要购买的商品");
		}
		boolean cash = "1".equals(p.get("payType"));
		boolean pickUp = "1".equals(p.get("takeGoodsType"));
		Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
		JsonArray cart = b.store.list(token, "cart");
		for (JsonElement e : lines) {
			JsonObject line = e.getAsJsonObject();
			JsonObject g = goodsById(b, line.get("goodsId").getAsString());
			if (!"1".equals(g.get("valid").getAsString())) {
				throw new Backend.Failure(g.get("title").getAsString() + "已下架");
			}
			JsonObject shop = shopById(b, g.get("shopId").getAsString());
			JsonObject order = orders.get(shop.get("shopId").getAsString());
			if (order == null) {
				order = new JsonObject();
				String id = String.valueOf(b.store.nextId());
				order.addProperty("id", id);
				order.addProperty("orderNo", "SP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
				order.add("status", Backend.status(cash ? "1" : "0", cash ? "待发货" : "待付款"));
				order.addProperty("createTime", Backend.now());
				order.addProperty("orderDate", Backend.now());
				for (String key : new String[] { "shopId", "shopName", "shopTel", "shopAddress", "shopGoodRate" }) {
					order.add(key, shop.get(key));
				}
				order.add("shopImg", shop.get("shopLogo"));
				order.add("imgUrl", g.getAsJsonArray("imgUrls").get(0));
				order.addProperty("payType", cash ? "货到付款" : "在线支付");
				order.addProperty("deliverType", pickUp ? "到店自取" : "送货上门");
				order.addProperty("buyerName", user.get("username").getAsString());
				order.addProperty("buyerTel", p.get("contactUser"));
				order.addProperty("buyerAddress", address);
				order.addProperty("freight", pickUp ? "0" : g.get("freight").getAsString());
				order.add("goodsInfo", new JsonArray());
				orders.put(shop.get("shopId").getAsString(), order);
			}
			// The order form charges the highest freight of the goods, so the order does too.
			if (!pickUp && g.get("freight").getAsDouble() > order.get("freight").getAsDouble()) {
				order.add("freight", g.get("freight"));
			}
			int num = Math.max(1, line.has("num") ? line.get("num").getAsInt() : 1);
			JsonObject item = new JsonObject();
			item.add("id", g.get("id"));
			item.addProperty("ordgoodid", String.valueOf(b.store.nextId()));
			item.add("imageUrl", g.getAsJsonArray("imgUrls").get(0));
			item.add("title", g.get("title"));
			item.addProperty("color", selectedName(g, line, "颜色"));
			item.addProperty("size", selectedName(g, line, "尺码"));
			item.add("price", g.get("price"));
			item.addProperty("num", String.valueOf(num));
			order.getAsJsonArray("goodsInfo").add(item);
			if (line.has("cartId") && !line.get("cartId").isJsonNull()) {
				remove(cart, "cartId", line.get("cartId").getAsString());
			}
		}
		JsonArray reply = new JsonArray();
		for (JsonObject order : orders.values()) {
			double total = Double.parseDouble(order.get("freight").getAsString());
			int count = 0;
			for (JsonElement e : order.getAsJsonArray("goodsInfo")) {
				JsonObject item = e.getAsJsonObject();
				total += Double.parseDouble(item.get("price").getAsString()) * item.get("num").getAsInt();
				count += item.get("num").getAsInt();
			}
			String sum = String.format("%.2f", total);
			order.addProperty("orderPrice", sum);
			order.addProperty("price", sum);
			order.addProperty("goodsNum", String.valueOf(count));
			b.store.list(token, "goodsOrder").add(order);
			JsonObject summary = new JsonObject();
			summary.add("orderId", order.get("id"));
			summary.add("orderNo", order.get("orderNo"));
			reply.add(summary);
		}
		return reply;
	}

	/** The goods' comments of an order and the shop's grade; the order then counts as evaluated. */
	static JsonElement addComment(Backend b, Map<String, String> p) throws Backend.Failure {
		String token = token(b, p);
		JsonObject user = UserApi.user(b, p);
		String orderNo = Backend.need(p, "orderId");
		JsonObject order = find(b.store.list(token, "goodsOrder"), "orderNo", orderNo);
		if (order == null) {
			order = find(b.store.list(token, "goodsOrder"), "id", orderNo);
		}
		if (order == null) {
			throw new Backend.Failure("订单不存在");
		}
		JsonArray infos = jsonList(Backend.need(p, "goodsCommentInfos"));
		for (JsonElement e : infos) {
			JsonObject c = e.getAsJsonObject();
			String star = c.has("commentStar") && !c.get("commentStar").isJsonNull() ? c.get("commentStar").getAsString() : "";
			String content = c.has("commentContent") && !c.get("commentContent").isJsonNull() ? c.get("commentContent").getAsString() : "";
			if (!star.matches("[1-5]") || content.trim().length() < 5) {
				throw new Backend.Failure("请为每件商品打分并写下至少5个字的评价");
			}
		}
		String name = user.get("username").getAsString();
		for (JsonElement e : infos) {
			JsonObject c = e.getAsJsonObject();
			JsonObject g = goodsById(b, c.get("goodsId").getAsString());
			JsonObject comment = new JsonObject();
			comment.add("goodsId", g.get("id"));
			comment.add("star", c.get("commentStar"));
			comment.addProperty("commentPersonName", name.charAt(0) + "**");
			comment.addProperty("commentDate", Backend.now().substring(0, 10));
			comment.add("commentContent", c.get("commentContent"));
			comment.add("commentImgs", new JsonArray());
			comment.addProperty("commentID", String.valueOf(b.store.nextId()));
			b.data.getAsJsonArray("shopComments").add(comment);

			JsonObject record = new JsonObject();
			record.add("id", comment.get("commentID"));
			record.addProperty("status", "1");
			record.addProperty("createTime", Backend.now());
			record.add("goodsId", g.get("id"));
			record.add("imgUrl", g.getAsJsonArray("imgUrls").get(0));
			record.add("goodsName", g.get("title"));
			record.add("name", g.get("title"));
			record.add("shopName", order.get("shopName"));
			record.add("shop", order.get("shopName"));
			record.addProperty("star", Integer.parseInt(c.get("commentStar").getAsString()));
			record.add("price", g.get("price"));
			// What this goods cost in the order (its line), not the whole order's total.
			JsonObject bought = find(order.getAsJsonArray("goodsInfo"), "id", g.get("id").getAsString());
			record.addProperty("totalPrie", String.format("%.2f", g.get("price").getAsDouble() * (bought == null ? 1 : bought.get("num").getAsInt())));
			record.add("content", c.get("commentContent"));
			record.addProperty("evalDate", Backend.now().substring(0, 10));
			record.addProperty("evaluateDate", Backend.now().substring(0, 10));
			record.addProperty("buyDate", order.get("orderDate").getAsString().substring(0, 10));
			record.add("orderNo", order.get("orderNo"));
			record.addProperty("shopComment", p.get("comment"));
			b.store.list(token, "goodsComment").add(record);
		}
		order.add("status", Backend.status("5", "交易完成"));
		return new JsonObject();
	}

	/** The name of the chosen item of the goods' spec group named so, or "". */
	static String selectedName(JsonObject g, JsonObject line, String group) {
		if (!line.has("selectedList") || !line.get("selectedList").isJsonArray()) {
			return "";
		}
		for (JsonElement m : g.getAsJsonArray("menuList")) {
			JsonObject menu = m.getAsJsonObject();
			if (!menu.get("name").getAsString().equals(group)) {
				continue;
			}
			for (JsonElement s : line.getAsJsonArray("selectedList")) {
				JsonObject sel = s.getAsJsonObject();
				if (sel.has("typeId") && sel.get("typeId").getAsString().equals(menu.get("id").getAsString())) {
					for (JsonElement i : menu.getAsJsonArray("menuItems")) {
						if (i.getAsJsonObject().get("id").getAsString().equals(sel.get("selectedId").getAsString())) {
							return i.getAsJsonObject().get("name").getAsString();
						}
					}
				}
			}
		}
		return "";
	}

	static String token(Backend b, Map<String, String> p) throws Backend.Failure {
		UserApi.user(b, p);
		return p.get("token");
	}

	static List<JsonObject> goods(Backend b) {
		return Backend.objects(b.data.getAsJsonArray("shopGoods"));
	}

	static List<JsonObject> shopGoods(Backend b, String shopId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : goods(b)) {
			if (g.get("shopId").getAsString().equals(shopId)) {
				out.add(g);
			}
		}
		return out;
	}

	static JsonObject goodsById(Backend b, String id) throws Backend.Failure {
		JsonObject g = find(b.data.getAsJsonArray("shopGoods"), "id", id);
		if (g == null) {
			throw new Backend.Failure("商品不存在");
		}
		return g;
	}

	static JsonObject shopById(Backend b, String id) throws Backend.Failure {
		JsonObject s = find(b.data.getAsJsonArray("shopShops"), "shopId", id);
		if (s == null) {
			throw new Backend.Failure("店铺不存在");
		}
		return s;
	}

	static List<JsonObject> comments(Backend b, String goodsId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : Backend.objects(b.data.getAsJsonArray("shopComments"))) {
			if (c.get("goodsId").getAsString().equals(goodsId)) {
				out.add(c);
			}
		}
		// Newest first.
		out.sort(Comparator.comparing((JsonObject c) -> c.get("commentDate").getAsString()).reversed());
		return out;
	}

	static String averageStar(List<JsonObject> comments) {
		if (comments.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (JsonObject c : comments) {
			sum += c.get("star").getAsInt();
		}
		return String.format("%.1f", sum / comments.size());
	}

	/** Goods rows as GoodsShortDetail, sorted by sales (mode 0 or none), price (1) or newest (2). */
	static JsonArray sortedShortDetails(List<JsonObject> goods, String mode) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(goods);
		if ("1".equals(mode)) {
			sorted.sort(Comparator.comparingDouble((JsonObject g) -> Double.parseDouble(g.get("price").getAsString())));
		} else if ("2".equals(mode)) {
			sorted.sort(Comparator.comparing((JsonObject g) -> g.get("date").getAsString()).reversed());
		} else {
			sorted.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
		}
		JsonArray out = new JsonArray();
		for (JsonObject g : sorted) {
			JsonObject row = new JsonObject();
			row.add("goodsId", g.get("id"));
			row.add("goodsImg", g.getAsJsonArray("imgUrls").get(0));
			row.add("goodsSynopsis", g.get("title"));
			row.add("goodsPrice", g.get("price"));
			row.addProperty("goodsVolume", g.get("sales").getAsString());
			out.add(row);
		}
		return out;
	}

	static JsonObject collectedGoods(Backend b, JsonObject g) {
		JsonObject row = new JsonObject();
		row.add("goodsId", g.get("id"));
		row.add("goodsName", g.get("title"));
		row.addProperty("saledAmount", g.get("sales").getAsString());
		row.add("price", g.get("price"));
		row.add("shopId", g.get("shopId"));
		row.add("imgUrl", g.getAsJsonArray("imgUrls").get(0));
		row.addProperty("createTime", Backend.now());
		return row;
	}

	static JsonObject collectedShop(Backend b, JsonObject shop) {
		JsonObject row = new JsonObject();
		row.add("shopId", shop.get("shopId"));
		row.add("shopName", shop.get("shopName"));
		row.add("mainClassification", shop.get("shopType"));
		row.addProperty("goodsAmount", String.valueOf(shopGoods(b, shop.get("shopId").getAsString()).size()));
		row.addProperty("satisfactionRate", shop.get("shopGoodRate").getAsString().replace("%", ""));
		row.add("imgUrl", shop.get("shopLogo"));
		row.addProperty("createTime", Backend.now());
		return row;
	}

	static String isMarked(Backend b, String token, String kind, String key, String id) {
		if (token == null || !b.store.users.containsKey(token)) {
			return "0";
		}
		return find(b.store.list(token, kind), key, id) == null ? "0" : "1";
	}

	/** True when the request leaves the param out or it equals the item's field. */
	static boolean matches(Map<String, String> p, String param, JsonObject item, String field) {
		String v = p.get(param);
		return v == null || v.isEmpty() || v.equals(item.get(field).getAsString());
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	static void remove(JsonArray list, String key, String value) {
		for (int i = list.size() - 1; i >= 0; i--) {
			JsonObject o = list.get(i).getAsJsonObject();
			if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
				list.remove(i);
			}
		}
	}

	/** A list param, which the app sends as one JSON string. */
	static JsonArray jsonList(String json) {
		if (json == null || json.trim().isEmpty() || "null".equals(json.trim())) {
			return new JsonArray();
		}
		JsonElement e = JsonParser.parseString(json);
		return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}
}
