/*
 * Part of the backend stand-in (see Backend): movies now showing and coming, cinemas and their
 * sessions, discount tickets and their orders, movie comments.
 */
package com.lanmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MovieApi {

	static final int MOVIE_PAGE = 4;
	static final int CINEMA_PAGE = 5;
	static final int COMMENT_PAGE = 5;
	/** Comments the movie page shows, newest first. */
	static final int DETAIL_COMMENTS = 5;
	/** The labels the comment tabs match (R.string all_star_string, star_5_string ... star_1_string). */
	static final String[] STAR_LABELS = { "全部", "一星", "二星", "三星", "四星", "五星" };

	static void register(final Backend b) {
		b.route(Backend.API + "movie/hotmovie", p -> {
			String showing = "0".equals(p.get("type")) ? "0" : "1";
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("movieFilms")) {
				JsonObject m = e.getAsJsonObject();
				if (showing.equals(m.get("showing").getAsString())) {
					JsonObject row = new JsonObject();
					row.add("id", m.get("id"));
					row.add("name", m.get("name"));
					row.add("score", m.get("score"));
					row.addProperty("img_url", url(b, m.get("img_url")));
					all.add(row);
				}
			}
			return pageOf(all, Backend.intParam(p, "page", 0), MOVIE_PAGE);
		});
		b.route(Backend.API + "movie/moviedetail", p -> {
			JsonObject m = movie(b, Backend.need(p, "movie_id"));
			JsonObject body = new JsonObject();
			for (String key : new String[] { "name", "director", "actor", "version", "firstShowTime", "plot",
					"duration", "type", "region" }) {
				body.add(key, m.get(key));
			}
			body.addProperty("img_url", url(b, m.get("img_url")));
			body.add("total_score", m.get("score"));
			List<JsonObject> comments = comments(b, m.get("id").getAsString(), 0);
			body.addProperty("totalComents", String.valueOf(comments.size()));
			JsonArray latest = new JsonArray();
			for (int i = 0; i < comments.size() && i < DETAIL_COMMENTS; i++) {
				latest.add(comments.get(i));
			}
			body.add("movie_comment_info", latest);
			JsonArray stills = new JsonArray();
			int n = 0;
			for (JsonElement s : m.getAsJsonArray("stills")) {
				JsonObject still = new JsonObject();
				still.addProperty("id", m.get("id").getAsString() + "-" + (++n));
				still.addProperty("img_url", url(b, s));
				stills.add(still);
			}
			body.add("stage_photo_List", stills);
			return body;
		});
		b.route(Backend.API + "movie/cinemaList", p -> {
			String id = p.get("pathId");
			if (id != null) {
				return cinemaDetail(b, cinema(b, id));
			}
			JsonArray all = new JsonArray();
			for (JsonElement e : b.data.getAsJsonArray("movieCinemas")) {
				JsonObject c = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				for (String key : new String[] { "id", "name", "address", "serviceTime", "price" }) {
					row.add(key, c.get(key));
				}
				row.addProperty("img_url", url(b, c.get("img_url")));
				all.add(row);
			}
			return pageOf(all, Backend.intParam(p, "page", 0), CINEMA_PAGE);
		});
		b.route(Backend.API + "movie/movieplay", p -> sessions(b, p));
		b.route(Backend.API + "movie/ticketDetial", p -> {
			JsonObject t = ticket(b, Backend.need(p, "ticketId"));
			JsonObject body = new JsonObject();
			for (String key : new String[] { "price", "saleInfo", "validDateStart", "validDateEnd", "usableInfo",
					"useableLimitedInfo", "leftCount" }) {
				body.add(key, t.get(key));
			}
			body.addProperty("imgUrl", url(b, t.get("imgUrl")));
			// The app sends the cinema as "cinema_id"; the ticket's own cinema is the one it belongs to.
			body.add("cinema_name", cinema(b, t.get("cinemaId").getAsString()).get("name"));
			return body;
		});
		b.route(Backend.API + "movie/ordersubmit", p -> order(b, p));
		b.route(Backend.API + "movie/commentList", p -> {
			String movieId = movie(b, Backend.need(p, "movie_id")).get("id").getAsString();
			int filter = Backend.intParam(p, "filterId", 0);
			JsonArray rows = new JsonArray();
			for (JsonObject c : comments(b, movieId, filter)) {
				rows.add(c);
			}
			JsonObject body = pageOf(rows, Backend.intParam(p, "page", 0), COMMENT_PAGE);
			JsonArray nums = new JsonArray();
			for (int level = 0; level <= 5; level++) {
				JsonObject num = new JsonObject();
				num.addProperty("star", STAR_LABELS[level]);
				num.addProperty("nums", String.valueOf(comments(b, movieId, level).size()));
				nums.add(num);
			}
			body.add("commentNum", nums);
			return body;
		});
		b.route(Backend.API + "movie/commentCommit", p -> {
			JsonObject user = UserApi.user(b, p);
			JsonObject m = movie(b, Backend.need(p, "movie_id"));
			String text = Backend.need(p, "comment").trim();
			float score;
			try {
				score = Float.parseFloat(Backend.need(p, "totalScore"));
			} catch (NumberFormatException e) {
				throw new Backend.Failure("评分无效");
			}
			if (score <= 0 || score > 5) {
				throw new Backend.Failure("请给出1到5星的评分");
			}
			if (text.length() < 5 || text.length() > 200) {
				throw new Backend.Failure("评论内容须为5到200个字");
			}
			String id = String.valueOf(b.store.nextId());
			String now = Backend.now();
			JsonObject c = new JsonObject();
			c.addProperty("id", id);
			c.addProperty("movieId", m.get("id").getAsString());
			c.addProperty("commenter", user.get("username").getAsString());
			c.addProperty("star", String.valueOf(score));
			c.addProperty("time", now);
			c.addProperty("comment", text);
			b.data.getAsJsonArray("movieComments").add(c);

			JsonObject record = new JsonObject();
			record.addProperty("id", id);
			record.addProperty("status", "已评价");
			record.addProperty("createTime", now);
			record.add("movieId", m.get("id"));
			record.add("name", m.get("name"));
			record.addProperty("imgUrl", url(b, m.get("img_url")));
			record.add("director", m.get("director"));
			record.add("actor", m.get("actor"));
			record.addProperty("star", level(score));
			record.addProperty("totalScore", String.valueOf(score));
			record.addProperty("content", text);
			record.addProperty("date", now);
			record.addProperty("evaluateDate", now);
			b.store.list(p.get("token"), "movieComment").add(record);
			JsonObject body = new JsonObject();
			body.addProperty("id", id);
			return body;
		});
	}

	/** The cinema page: its data, its discount tickets and the movies it shows. */
	static JsonObject cinemaDetail(Backend b, JsonObject c) throws Backend.Failure {
		JsonObject body = new JsonObject();
		body.add("cinema_name", c.get("name"));
		body.add("location", c.get("address"));
		body.add("tel", c.get("tel"));
		body.addProperty("img_url", url(b, c.get("img_url")));
		JsonArray tickets = new JsonArray();
		for (JsonElement e : b.data.getAsJsonArray("movieTickets")) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("cinemaId").getAsString().equals(c.get("id").getAsString())) {
				JsonObject row = new JsonObject();
				row.add("id", t.get("id"));
				row.add("name", t.get("name"));
				row.add("price", t.get("price"));
				tickets.add(row);
			}
		}
		body.add("ticketId_list", tickets);
		JsonArray shows = new JsonArray();
		for (JsonElement id : c.getAsJsonArray("movies")) {
			JsonObject m = movie(b, id.getAsString());
			JsonObject row = new JsonObject();
			row.add("id", m.get("id"));
			row.add("name", m.get("name"));
			row.addProperty("img_url", url(b, m.get("img_url")));
			shows.add(row);
		}
		body.add("movie_show_info", shows);
		return body;
	}

	/**
	 * A movie's sessions at a cinema for "page" days from today: the cinema's show times, one of
	 * them left out each day in turn, with the movie's versions taking turns.
	 */
	static JsonObject sessions(Backend b, Map<String, String> p) throws Backend.Failure {
		JsonObject c = cinema(b, Backend.need(p, "cinema_id"));
		JsonObject m = movie(b, Backend.need(p, "movie_id"));
		if (!c.getAsJsonArray("movies").contains(m.get("id"))) {
			throw new Backend.Failure(c.get("name").getAsString() + "暂无" + m.get("name").getAsString() + "的排期");
		}
		int days = Math.max(1, Math.min(14, Backend.intParam(p, "page", 7)));
		String[] versions = m.get("version").getAsString().split("/");
		JsonArray times = c.getAsJsonArray("times");
		String lang = m.get("region").getAsString().contains("香港") ? "粤语" : "国语";
		SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
		Calendar cal = Calendar.getInstance();
		JsonArray plans = new JsonArray();
		for (int d = 0; d < days; d++) {
			JsonArray play = new JsonArray();
			for (int i = 0; i < times.size(); i++) {
				if (times.size() > 2 && i == d % times.size()) {
					continue;
				}
				JsonObject s = new JsonObject();
				s.addProperty("id", c.get("id").getAsString() + m.get("id").getAsString() + d + i);
				s.add("time", times.get(i));
				s.addProperty("type", versions[(i + d) % versions.length]);
				s.addProperty("lang", lang);
				play.add(s);
			}
			JsonObject plan = new JsonObject();
			plan.addProperty("date", day.format(cal.getTime()));
			plan.add("playInfo", play);
			plans.add(plan);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		JsonObject body = new JsonObject();
		body.add("infos", plans);
		return body;
	}

	/** A discount ticket order: priced here, taken from the tickets left, kept for "my trading". */
	static JsonObject order(Backend b, Map<String, String> p) throws Backend.Failure {
		JsonObject user = UserApi.user(b, p);
		JsonObject t = ticket(b, Backend.need(p, "ex_form_id"));
		int amount = Backend.intParam(p, "amount", 0);
		if (amount <= 0) {
			throw new Backend.Failure("请选择数量");
		}
		int left = t.get("leftCount").getAsInt();
		if (amount > left) {
			throw new Backend.Failure("余票不足，仅剩" + left + "张");
		}
		String phone = p.get("phone");
		if (phone == null || phone.trim().isEmpty()) {
			phone = user.get("userPhone").getAsString();
		}
		t.addProperty("leftCount", String.valueOf(left - amount));
		BigDecimal price = new BigDecimal(t.get("price").getAsString());
		String total = price.multiply(BigDecimal.valueOf(amount)).stripTrailingZeros().toPlainString();
		JsonObject c = cinema(b, t.get("cinemaId").getAsString());
		String id = String.valueOf(b.store.nextId());
		String now = Backend.now();

		JsonObject record = new JsonObject();
		record.addProperty("id", id);
		record.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + id);
		record.addProperty("status", "未使用");
		record.addProperty("createTime", now);
		record.addProperty("orderDate", now);
		record.add("cinemaId", c.get("id"));
		record.add("ticketId", t.get("id"));
		record.addProperty("title", c.get("name").getAsString() + t.get("name").getAsString());
		record.addProperty("imgurl", url(b, t.get("imgUrl")));
		record.addProperty("imgUrl", url(b, t.get("imgUrl")));
		record.add("price", t.get("price"));
		record.addProperty("num", String.valueOf(amount));
		record.addProperty("orderPrice", total);
		record.add("expDate", t.get("validDateEnd"));
		record.addProperty("phone", phone);
		JsonArray tickets = new JsonArray();
		for (int i = 1; i <= amount; i++) {
			JsonObject one = new JsonObject();
			one.addProperty("no", id + String.format("%02d", i));
			one.addProperty("status", "未使用");
			tickets.add(one);
		}
		record.add("ticketStatus", tickets);
		b.store.list(p.get("token"), "movieOrder").add(record);

		JsonObject body = new JsonObject();
		body.addProperty("orderId", id);
		body.add("cinema", record.get("title"));
		body.add("price", t.get("price"));
		body.addProperty("phone", phone);
		body.addProperty("amount", String.valueOf(amount));
		body.addProperty("total_price", total);
		return body;
	}

	/** A movie's comments, newest first; level 1..5 keeps those whose rating rounds up to it. */
	static List<JsonObject> comments(Backend b, String movieId, int level) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : b.data.getAsJsonArray("movieComments")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("movieId").getAsString().equals(movieId)
					&& (level == 0 || level(Float.parseFloat(c.get("star").getAsString())) == level)) {
				out.add(c);
			}
		}
		out.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
		return out;
	}

	static int level(float star) {
		return Math.max(1, Math.min(5, (int) Math.ceil(star)));
	}

	static JsonObject pageOf(JsonArray all, int page, int size) {
		JsonObject body = new JsonObject();
		body.addProperty("totalPage", String.valueOf(Backend.pages(all, size)));
		body.add("infos", Backend.page(all, page, size));
		return body;
	}

	static JsonObject movie(Backend b, String id) throws Backend.Failure {
		return byId(b, "movieFilms", id, "没有这部电影");
	}

	static JsonObject cinema(Backend b, String id) throws Backend.Failure {
		return byId(b, "movieCinemas", id, "没有这家影院");
	}

	static JsonObject ticket(Backend b, String id) throws Backend.Failure {
		return byId(b, "movieTickets", id, "没有这种优惠券");
	}

	static JsonObject byId(Backend b, String key, String id, String missing) throws Backend.Failure {
		JsonObject found = Backend.byId(b.data.getAsJsonArray(key), id);
		if (found == null) {
			throw new Backend.Failure(missing);
		}
		return found;
	}

	/** An image path of the catalogue as the full address the app loads. */
	static String url(Backend b, JsonElement path) {
		return b.baseUrl() + path.getAsString();
	}
}
