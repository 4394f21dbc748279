/*
 * Part of the backend stand-in (see Backend): logins and the account's paths (register, find
 * password, person centre, the slide menu's counts and the delivery addresses).
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserApi {

	/** Status words of a record that is no longer pending (done, closed, cancelled, used...). */
	static final String[] FINISHED = { "完成", "关闭", "取消", "已抵达", "已使用", "已退", "已评价", "待评价", "已过期", "已拒绝", "已经维修" };

	static void register(final Backend b) {
		// Session of the last code sent to a phone: what the code step returns and the next step sends back.
		final Map<String, String> sessions = new HashMap<String, String>();

		b.route(Backend.API + "userlogin", p -> {
			JsonObject user = byField(b, "login_name", Backend.need(p, "login_name"));
			if (user == null || !user.get("login_psw").getAsString().equals(p.get("login_psw"))) {
				throw new Backend.Failure("用户名或密码错误");
			}
			// One token per user for the run, so that what the user stored stays theirs at the next login.
			for (Map.Entry<String, JsonObject> e : b.store.users.entrySet()) {
				if (e.getValue() == user) {
					return loginReply(b, e.getKey(), user);
				}
			}
			String token = UUID.randomUUID().toString();
			b.store.users.put(token, user);
			for (JsonElement a : user.getAsJsonArray("addresses")) {
				b.store.list(token, "address").add(a.deepCopy());
			}
			return loginReply(b, token, user);
		});
		b.route(Backend.API + "userlogin/validateToken", p -> {
			String token = Backend.need(p, "token");
			return loginReply(b, token, user(b, p));
		});
		// The counts of pending records are of what the user centre's lists show: the data file's too.
		b.route(Backend.API + "individual/homeStatus", p -> {
			user(b, p);
			String token = p.get("token");
			JsonObject body = new JsonObject();
			body.addProperty("myShopCollects", b.store.list(token, "collectShops").size());
			body.addProperty("myGoodCollects", b.store.list(token, "collectGoods").size());
			body.addProperty("cart", b.store.list(token, "cart").size());
			body.addProperty("unfinishedTrade_good", unfinished(MineApi.all(b, p, "goodsOrder")));
			body.addProperty("unfinishedTrade_movieticket", unfinished(MineApi.all(b, p, "movieOrder")));
			body.addProperty("unfinishedTrade_carOrder", unfinished(MineApi.all(b, p, "carOrder")));
			body.addProperty("unfinishedOrder_restOrder", unfinished(MineApi.all(b, p, "seatOrder")));
			body.addProperty("unfinishedOrder_meetRoomOrder", unfinished(MineApi.all(b, p, "meetingOrder")));
			body.addProperty("unfinishedOrder_hotelOrder", unfinished(MineApi.all(b, p, "hotelOrder")));
			body.addProperty("unfinishedOrder_carWashOrder", unfinished(MineApi.all(b, p, "washOrder")));
			body.addProperty("unfinishedOrder_bicycleOrder", unfinished(b.store.list(token, "bicycleOrder")));
			body.addProperty("unfinishedApply_repairOrder", unfinished(MineApi.all(b, p, "repairApply")));
			body.addProperty("unfinishedApply_purchaseApply", unfinished(MineApi.all(b, p, "purchaseApply")));
			body.addProperty("unfinishedApply_visitor", unfinished(MineApi.all(b, p, "visitorApply")));
			return body;
		});

		// Register: the card first, then a code to the phone, then the account.
		b.route(Backend.API + "register/cardActivation", p -> {
			JsonObject card = byField(b, "cardNo", Backend.need(p, "cardNo"));
			if (card == null || !card.get("cardPsw").getAsString().equals(p.get("cardPass"))) {
				throw new Backend.Failure("卡号或卡密码错误");
			}
			if (card.has("login_name")) {
				throw new Backend.Failure("该卡已激活，请直接登录");
			}
			JsonObject body = new JsonObject();
			body.add("cardNo", card.get("cardNo"));
			body.add("company", card.get("company"));
			body.add("cardType", card.get("cardType"));
			return body;
		});
		b.route(Backend.API + "sendPhoneIdentifyCode", p -> {
			String tel = Backend.need(p, "tel");
			if (!tel.matches("1\\d{10}")) {
				throw new Backend.Failure("请输入正确的手机号码");
			}
			if ("mcardpwdback".equals(p.get("code")) && byField(b, "userPhone", tel) == null) {
				throw new Backend.Failure("该手机号未绑定会员");
			}
			b.store.sendCode(tel);
			String session = "S" + b.store.nextId();
			sessions.put(tel, session);
			return new JsonPrimitive(session);
		});
		b.route(Backend.API + "register/perfectInfo", p -> {
			JsonObject card = byField(b, "cardNo", Backend.need(p, "cardNo"));
			String name = Backend.need(p, "loginName");
			String tel = Backend.need(p, "tel");
			if (card == null) {
				throw new Backend.Failure("卡号不存在");
			}
			if (card.has("login_name")) {
				throw new Backend.Failure("该卡已激活，请直接登录");
			}
			if (byField(b, "login_name", name) != null) {
				throw new Backend.Failure("登录名已被使用");
			}
			checkCode(b, sessions, tel, p.get("indetifyCode"), p.get("sessionId"));
			card.addProperty("login_name", name);
			card.addProperty("login_psw", Backend.need(p, "password"));
			card.addProperty("username", name);
			card.addProperty("userPhone", tel);
			card.addProperty("head_img", "img/head_default.png");
			return new JsonObject();
		});

		// Find password: a code to the user's phone, then the new password.
		b.route(Backend.API + "individual/resetpsw", p -> {
			JsonObject user = byField(b, "login_name", Backend.need(p, "username"));
			String tel = Backend.need(p, "tel");
			if (user == null || !tel.equals(user.get("userPhone").getAsString())) {
				throw new Backend.Failure("用户名与手机号不匹配");
			}
			checkCode(b, sessions, tel, p.get("indetifyCode"), p.get("sessionId"));
			user.addProperty("login_psw", Backend.need(p, "password"));
			return new JsonObject();
		});
		b.route(Backend.API + "individual/getchecknumber", p -> {
			String tel = Backend.need(p, "tel");
			if (byField(b, "userPhone", tel) == null) {
				throw new Backend.Failure("该手机号未绑定会员");
			}
			b.store.sendCode(tel);
			return new JsonObject();
		});

		// Person centre.
		b.route(Backend.API + "individual/changHeadImg", p -> {
			JsonObject user = user(b, p);
			byte[] img;
			try {
				img = Base64.getMimeDecoder().decode(Backend.need(p, "imgData"));
			} catch (IllegalArgumentException e) {
				img = new byte[0];
			}
			if (img.length < 4) {
				throw new Backend.Failure("头像图片无效");
			}
			user.addProperty("head_img", "img/head_" + b.store.nextId() + ".png");
			return new JsonObject();
		});
		b.route(Backend.API + "individual/changPassword", p -> {
			JsonObject user = user(b, p);
			if (!user.get("login_psw").getAsString().equals(p.get("oldPassword"))) {
				throw new Backend.Failure("原密码错误");
			}
			user.addProperty("login_psw", Backend.need(p, "newPassword"));
			return new JsonObject();
		});
		b.route(Backend.API + "individual/changeTelFirst", p -> {
			b.store.sendCode(user(b, p).get("userPhone").getAsString());
			return new JsonObject();
		});
		b.route(Backend.API + "individual/changeTelFinal", p -> {
			JsonObject user = user(b, p);
			changePhone(b, user, p.get("checkNum"), Backend.need(p, "newPhoneNumber"));
			return new JsonObject();
		});
		b.route(Backend.API + "individual/changetel", p -> {
			JsonObject user = user(b, p);
			if (!user.get("userPhone").getAsString().equals(p.get("tel"))) {
				throw new Backend.Failure("手机号与账户不符");
			}
			b.store.sendCode(p.get("tel"));
			return new JsonObject();
		});
		b.route(Backend.API + "individual/nextstep", p -> {
			if (!b.store.codes.containsKey(user(b, p).get("userPhone").getAsString())) {
				throw new Backend.Failure("请先获取验证码");
			}
			return new JsonObject();
		});
		b.route(Backend.API + "individual/changeconfirm", p -> {
			JsonObject user = user(b, p);
			changePhone(b, user, p.get("checkNum"), Backend.need(p, "tel"));
			return new JsonObject();
		});

		// The account's balance, which payments are taken from.
		b.route(Backend.API + "userbalance", p -> {
			JsonObject body = new JsonObject();
			body.add("balance", user(b, p).get("balance"));
			return body;
		});
		b.route(Backend.API + "payment", p -> {
			JsonObject user = user(b, p);
			BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
			String pay = Backend.need(p, "pay_ment");
			if (!pay.matches("\\d+(\\.\\d+)?")) {
				throw new Backend.Failure("支付金额无效");
			}
			BigDecimal amount = new BigDecimal(pay);
			if (amount.compareTo(balance) > 0) {
				throw new Backend.Failure("账户余额不足");
			}
			user.addProperty("balance", balance.subtract(amount).toPlainString());
			JsonObject body = new JsonObject();
			body.addProperty("order_number", "PAY" + b.store.nextId());
			return body;
		});

		// Delivery addresses: type "1" adds, "0" edits (also sets the default), "2" deletes.
		b.route(Backend.API + "individual/deliveryAddress", p -> {
			user(b, p);
			return b.store.list(p.get("token"), "address");
		});
		b.route(Backend.API + "individual/operationDeliveryAddress", p -> {
			user(b, p);
			JsonArray all = b.store.list(p.get("token"), "address");
			String type = Backend.need(p, "type");
			JsonObject address = null;
			for (JsonElement e : all) {
				if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
					address = e.getAsJsonObject();
				}
			}
			if (!"1".equals(type) && address == null) {
				throw new Backend.Failure("地址不存在");
			}
			if ("2".equals(type)) {
				all.remove(address);
				if ("1".equals(address.get("isDefaultAddress").getAsString()) && all.size() > 0) {
					all.get(0).getAsJsonObject().addProperty("isDefaultAddress", "1");
				}
				return address;
			}
			if ("1".equals(type)) {
				address = new JsonObject();
				address.addProperty("id", String.valueOf(b.store.nextId()));
				all.add(address);
			}
			address.addProperty("name", Backend.need(p, "name"));
			address.addProperty("tel", Backend.need(p, "tel"));
			address.addProperty("regionAddress", Backend.need(p, "regionAddress"));
			address.addProperty("addressDetial", Backend.need(p, "addressDetail"));
			address.addProperty("postCode", p.containsKey("postCode") ? p.get("postCode") : "");
			boolean isDefault = "1".equals(p.get("isDefaultAddress")) || all.size() == 1;
			if (isDefault) {
				for (JsonElement e : all) {
					e.getAsJsonObject().addProperty("isDefaultAddress", "0");
				}
			}
			address.addProperty("isDefaultAddress", isDefault ? "1" : "0");
			return address;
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

	/** The code last sent to the phone and the session issued with it must both match. */
	static void checkCode(Backend b, Map<String, String> sessions, String tel, String code, String session)
			throws Backend.Failure {
		if (code == null || !code.equals(b.store.codes.get(tel))) {
			throw new Backend.Failure("验证码错误");
		}
		if (session == null || !session.equals(sessions.get(tel))) {
			throw new Backend.Failure("验证码已失效，请重新获取");
		}
		b.store.codes.remove(tel);
		sessions.remove(tel);
	}

	/** A phone change needs the code sent to the phone the account has now. */
	static void changePhone(Backend b, JsonObject user, String code, String tel) throws Backend.Failure {
		String old = user.get("userPhone").getAsString();
		if (code == null || !code.equals(b.store.codes.get(old))) {
			throw new Backend.Failure("验证码错误");
		}
		if (!tel.matches("1\\d{10}")) {
			throw new Backend.Failure("请输入正确的手机号码");
		}
		b.store.codes.remove(old);
		user.addProperty("userPhone", tel);
	}

	/** How many records of a list are still pending, by their status (a text or an {id,name}). */
	static int unfinished(Iterable<? extends JsonElement> records) {
		int n = 0;
		for (JsonElement e : records) {
			JsonElement status = e.getAsJsonObject().get("status");
			if (status != null && status.isJsonObject()) {
				status = status.getAsJsonObject().get("name");
			}
			String text = status == null || status.isJsonNull() ? "" : status.getAsString();
			boolean finished = false;
			for (String word : FINISHED) {
				finished |= text.contains(word);
			}
			n += finished ? 0 : 1;
		}
		return n;
	}

	static JsonObject loginReply(Backend b, String token, JsonObject user) {
		JsonObject body = new JsonObject();
		body.addProperty("token", token);
		for (String key : new String[] { "username", "head_img", "cardNo", "userPhone", "company", "userType" }) {
			body.add(key, user.get(key));
		}
		for (JsonElement a : b.store.list(token, "address")) {
			if ("1".equals(a.getAsJsonObject().get("isDefaultAddress").getAsString())) {
				body.add("userAddress", a);
			}
		}
		return body;
	}
}
