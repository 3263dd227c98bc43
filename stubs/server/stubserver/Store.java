/*
 * Every collection is a mutable list that all endpoints share and change in place. StubServer runs
 * each endpoint while holding this object's lock, and reset replaces the whole instance with a
 * fresh seed. The constructor maps each sub-category id to its parent, so inCategory matches one
 * level down. page and of return new lists, and find returns a stored element, so none of them
 * changes a list. Files sit in a concurrent map keyed by URL path, and file falls back to
 * classpath pictures under /img/, refusing paths that contain "..".
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's state, in memory, seeded from seed.json at start. Collections hold plain JSONObjects;
 * the per-user ones carry a "userid". Passwords are kept as SHA-256 hex ("pwdhash").
 */
public class Store {
	public final JSONArray categories;
	public final List<JSONObject> products, users, addresses, favorites, carts, orders, messages;
	public final List<JSONObject> feedback = new ArrayList<>(), recharges = new ArrayList<>();
	public final List<String> banners = new ArrayList<>();
	/** ticket -> user id */
	public final Map<String, String> sessions = new HashMap<>();
	/** purpose + ":" + phone -> identifying code (purposes "register" and "reset") */
	public final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> parents = new HashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private int lastId = 1000;
	private int versionCode;
	private String versionRemark = "";

	private Store(JSONObject seed) throws JSONException {
		categories = seed.getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONArray subs = categories.getJSONObject(i).optJSONArray("plist");
			for (int j = 0; subs != null && j < subs.length(); j++) {
				parents.put(subs.getJSONObject(j).getString("goods_category_tid"), subs.getJSONObject(j).getString("parent_id"));
			}
		}
		products = list(seed, "products");
		users = list(seed, "users");
		addresses = list(seed, "addresses");
		favorites = list(seed, "favorites");
		carts = list(seed, "carts");
		orders = list(seed, "orders");
		messages = list(seed, "messages");
		JSONArray b = seed.getJSONArray("banners");
		for (int i = 0; i < b.length(); i++) banners.add(b.getString(i));
		JSONObject v = seed.getJSONObject("version");
		publishVersion(v.getInt("versioncode"), v.optString("remark"));
	}

	static Store seeded() {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			return new Store(new JSONObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = seed.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	/** A JSONObject from key/value pairs. */
	public static JSONObject obj(Object... kv) {
		try {
			JSONObject o = new JSONObject();
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String sha256(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** One page (from "1") of the list; past the end an empty list. */
	public static List<JSONObject> page(List<JSONObject> all, String page, int size) {
		int p;
		try {
			p = Math.max(1, Integer.parseInt(page.trim()));
		} catch (NumberFormatException e) {
			p = 1;
		}
		// For 25 items with size 10, page "3" gives from = 20 and returns items 20 to 24; page "0"
		// or "x" gives the first page.
		int from = Math.min(all.size(), (p - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** The elements of a per-user collection that belong to the user id. */
	public static List<JSONObject> of(List<JSONObject> coll, String userId) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : coll) if (o.optString("userid").equals(userId)) l.add(o);
		return l;
	}

	/** The first element whose key has the value, or null. */
	public static JSONObject find(List<JSONObject> coll, String key, String value) {
		for (JSONObject o : coll) if (o.optString(key).equals(value)) return o;
		return null;
	}

	public JSONObject product(String goodsId) {
		return find(products, "goodsid", goodsId);
	}

	/** A product as the lists give it (goodsid, goodsname, price, pictureurl, sales, spec, quantity, is_new). */
	public static JSONObject brief(JSONObject p) {
		return obj("goodsid", p.optString("goodsid"), "goodsname", p.optString("goodsname"), "price", p.optString("price"),
				"pictureurl", p.optString("pictureurl"), "sales", p.optString("sales"), "spec", p.optString("spec"),
				"quantity", p.optString("quantity"), "is_new", p.optString("is_new"));
	}

	/** Whether the product is in the category, or in a sub-category of it. */
	public boolean inCategory(JSONObject p, String categoryId) {
		String tid = p.optString("goods_category_tid");
		return tid.equals(categoryId) || categoryId.equals(parents.get(tid));
	}

	public boolean checkPassword(JSONObject user, String password) {
		return user.optString("pwdhash").equals(sha256(password));
	}

	public void setPassword(JSONObject user, String password) throws JSONException {
		user.put("pwdhash", sha256(password));
	}

	public JSONObject userByTicket(String ticket) {
		String id = ticket == null ? null : sessions.get(ticket);
		return id == null ? null : find(users, "id", id);
	}

	public String newTicket(JSONObject user) {
		String t = UUID.randomUUID().toString().replace("-", "");
		sessions.put(t, user.optString("id"));
		return t;
	}

	public void endSession(String ticket) {
		if (ticket != null) sessions.remove(ticket);
	}

	/** A new 6-digit code for the purpose and phone, kept and logged (there is no SMS gateway). */
	public String newCode(String purpose, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		System.out.println("[stub] identifying code " + purpose + " " + phone + " = " + code);
		return code;
	}

	public boolean checkCode(String purpose, String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(purpose + ":" + phone));
	}

	public void useCode(String purpose, String phone) {
		codes.remove(purpose + ":" + phone);
	}

	/** The number of goods in the user's cart (sum of the lines' needquantity). */
	public int cartCount(String userId) {
		int n = 0;
		for (JSONObject line : of(carts, userId)) n += line.optInt("needquantity");
		return n;
	}

	/** Publishes an app version; its download is then served at appUrl(). */
	public synchronized void publishVersion(int code, String remark) {
		versionCode = code;
		versionRemark = remark;
		putFile("/download/xilibuy-" + code + ".apk", ("stand-in package, version " + code).getBytes(StandardCharsets.UTF_8));
	}

	public int versionCode() {
		return versionCode;
	}

	public String versionRemark() {
		return versionRemark;
	}

	public String appUrl() {
		return "http://shop.example:8080/download/xilibuy-" + versionCode + ".apk";
	}

	public void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** An uploaded or published file, else a seed picture under /img/, else null. */
	public byte[] file(String path) {
		byte[] data = files.get(path);
		if (data != null || !path.startsWith("/img/") || path.contains("..")) return data;
		try (InputStream in = Store.class.getResourceAsStream(path.substring(1))) {
			return in == null ? null : StubServer.readAll(in);
		} catch (Exception e) {
			return null;
		}
	}
}
