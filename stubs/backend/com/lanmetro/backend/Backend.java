/*
 * Stand-in for the app's HTTP backend, which cannot be had: a small server on 127.0.0.1 and a free
 * port that answers the paths of GreenlandUrlManager in the envelope BaseRequest.analysisResponse
 * reads ({"status":0,"body":...} or {"status":1,"message":"..."}). Every answer is computed from
 * its catalogue (backend/<area>.json) and from what earlier requests stored; image paths are
 * answered with plain one-colour PNGs.
 */
package com.lanmetro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

@DoNotInstrument
public class Backend {

	/** One path's answer: the body of a status-0 reply, or a Failure for status 1. */
	public interface Route {
		JsonElement answer(Map<String, String> params) throws Failure;
	}

	public static class Failure extends Exception {
		public Failure(String message) {
			super(message);
		}
	}

	public static final String API = "api/webservice/";

	private static final String[] AREAS = { "Home", "User", "Shopping", "Food", "Hotel", "Movie", "Car", "Services", "Mine" };

	private static Backend instance;

	public final JsonObject data;
	public final Store store = new Store();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer server;
	private final AtomicInteger inFlight = new AtomicInteger();
	private volatile long lastActivity = System.currentTimeMillis();

	/** The one backend of this process, started on first use. */
	public static synchronized Backend get() {
		if (instance == null) {
			try {
				instance = new Backend();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	private Backend() throws IOException {
		data = new JsonObject();
		for (String area : AREAS) {
			// Each area has its catalogue in backend/<area>.json and its paths in <Area>Api.register.
			InputStream in = Backend.class.getResourceAsStream("/backend/" + area.toLowerCase() + ".json");
			if (in != null) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
						new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
					data.add(e.getKey(), e.getValue());
				}
			}
			try {
				Class.forName(Backend.class.getPackage().getName() + "." + area + "Api")
						.getDeclaredMethod("register", Backend.class).invoke(null, this);
			} catch (ClassNotFoundException e) {
				// an area not served yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** The base URL the app's greenland.config names. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** True while no request is being answered and none was for the given quiet time. */
	public boolean quiet(long millis) {
		return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity >= millis;
	}

	private void handle(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				send(ex, "image/png", placeholderPng(path));
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			Route route = routes.get(path);
			// A path may carry an id after its own: ".../detail/12" answers as ".../detail" with id 12.
			int cut = path.lastIndexOf('/');
			if (route == null && cut > 0) {
				route = routes.get(path.substring(0, cut));
				params.put("pathId", path.substring(cut + 1));
			}
			JsonObject reply = new JsonObject();
			if (route == null) {
				reply.addProperty("status", 1);
				reply.addProperty("message", "no such service: " + path);
			} else {
				try {
					JsonElement body;
					synchronized (store) {
						body = route.answer(params);
					}
					reply.addProperty("status", 0);
					reply.add("body", body);
				} catch (Failure f) {
					reply.addProperty("status", 1);
					reply.addProperty("message", f.getMessage());
				}
			}
			send(ex, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, "text/plain", new byte[0], 500);
		} finally {
			lastActivity = System.currentTimeMillis();
			inFlight.decrementAndGet();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		send(ex, type, body, 200);
	}

	private static void send(HttpExchange ex, String type, byte[] body, int code) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** A 64x48 PNG of one colour, chosen from the image's name. */
	static byte[] placeholderPng(String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		int w = 64, h = 48;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] zipped = new byte[raw.length + 64];
		int zlen = deflater.deflate(zipped);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", ihdr, ihdr.length);
		chunk(png, "IDAT", zipped, zlen);
		chunk(png, "IEND", new byte[0], 0);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len });
		out.write(t);
		out.write(data, 0, len);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data, 0, len);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}

	/** A deep copy in which the given keys' relative image paths are full addresses on this backend. */
	public JsonElement images(JsonElement json, String... keys) {
		JsonElement copy = json.deepCopy();
		absolute(copy, keys);
		return copy;
	}

	private void absolute(JsonElement json, String[] keys) {
		if (json.isJsonArray()) {
			for (JsonElement e : json.getAsJsonArray()) {
				absolute(e, keys);
			}
		} else if (json.isJsonObject()) {
			JsonObject o = json.getAsJsonObject();
			for (String key : keys) {
				if (o.has(key) && o.get(key).isJsonPrimitive() && !o.get(key).getAsString().startsWith("http")) {
					o.addProperty(key, baseUrl() + o.get(key).getAsString());
				}
			}
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				absolute(e.getValue(), keys);
			}
		}
	}

	/** The objects of a JSON array, in order. */
	public static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** The object of the array whose "id" is the given one, or null. */
	public static JsonObject byId(JsonArray array, String id) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A status as the app reads it: {"id":..,"name":..}. */
	public static JsonObject status(String id, String name) {
		JsonObject status = new JsonObject();
		status.addProperty("id", id);
		status.addProperty("name", name);
		return status;
	}

	/** The time a record is made, as records show it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	/** Items page of a list: pages are zero-based, as the app counts them. */
	public static JsonArray page(JsonArray all, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = page * size; i >= 0 && i < all.size() && i < (page + 1) * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	public static int pages(JsonArray all, int size) {
		return (all.size() + size - 1) / size;
	}

	public static int intParam(Map<String, String> p, String key, int fallback) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	public static String need(Map<String, String> p, String key) throws Failure {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new Failure("缺少参数 " + key);
		}
		return v;
	}
}
