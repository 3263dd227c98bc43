/*
 * The constructor seeds the store, lets each Api class add its paths to routes, and only then
 * starts the HTTP server on a daemon pool, so all routes exist before any request arrives.
 * exchange serves every GET from the store's files and sends upload posts to upload. Any other
 * request becomes a Call built from the params and the ticket cookie, and its endpoint runs under
 * the store's lock. A Reply thrown by the endpoint becomes the answer, any other exception gives a
 * 500, and an unknown path gives a -404 answer with status 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend of the shop (the real one can't be had). One HTTP server on 127.0.0.1 that the app reaches
 * through the JVM proxy setting (http.proxyHost/http.proxyPort): it answers by the request's absolute URI, reads
 * the params JSON from the form field jsonString (or a raw JSON body), knows the user by the ticket cookie, serves
 * pictures, uploads and the update download, and keeps its state in {@link Store}.
 */
public class StubServer {

	/** One endpoint: answers the call's params with one JSON object. */
	public interface Endpoint {
		JSONObject handle(Call c) throws Exception;
	}

	/** Thrown to end a call with a ready answer (e.g. -100 from needUser). */
	public static class Reply extends RuntimeException {
		final JSONObject answer;

		Reply(JSONObject answer) {
			super(answer.toString(), null, false, false);
			this.answer = answer;
		}
	}

	/** One request: its params, the session's user (or null), the store, and answer helpers. */
	public static class Call {
		public final JSONObject params;
		public final JSONObject user;
		public final String ticket;
		public final Store store;

		Call(JSONObject params, String ticket, Store store) {
			this.params = params;
			this.ticket = ticket;
			this.store = store;
			this.user = store.userByTicket(ticket);
		}

		/** The param as a string, "" when absent or null. */
		public String p(String key) {
			return params.isNull(key) ? "" : params.optString(key);
		}

		/** The session's user; without a valid ticket the call ends with code -100. */
		public JSONObject needUser() {
			if (user == null) throw new Reply(fail("-100", "请先登录"));
			return user;
		}

		public JSONObject ok() {
			return Store.obj("code", "1");
		}

		public JSONObject ok(List<JSONObject> list) {
			return Store.obj("code", "1", "list", new JSONArray(list));
		}

		public JSONObject okMap(JSONObject map) {
			return Store.obj("code", "1", "map", map);
		}

		public JSONObject fail(String code, String msg) {
			return Store.obj("code", code, "msg", msg);
		}
	}

	private final HttpServer http;
	private volatile Store store;
	private final Map<String, Endpoint> routes = new HashMap<>();

	private StubServer(int port) throws IOException {
		store = Store.seeded();
		HomeApi.register(this);
		AccountApi.register(this);
		RpcGatewayApi.register(this);
		CartApi.register(this);
		OrderApi.register(this);
		AddressApi.register(this);
		MineApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stub server on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		((ExecutorService) http.getExecutor()).shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** Forgets every change: the state is seeded anew (tests call it before each test). */
	public void reset() {
		store = Store.seeded();
	}

	/** The endpoint registered for the path, or null. */
	public Endpoint endpoint(String path) {
		return routes.get(path);
	}

	/** Registers an endpoint by the URL's path, e.g. "/appServer/login.jspx". */
	public void route(String path, Endpoint e) {
		routes.put(path, e);
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			byte[] body = readAll(ex.getRequestBody());
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = store.file(path);
				send(ex, file == null ? 404 : 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
						: path.endsWith(".png") ? "image/png" : "image/jpeg", file == null ? new byte[0] : file);
				return;
			}
			if (path.endsWith("/servlet/UploadImg")) {
				String name = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
				JSONObject a = name == null ? Store.obj("success", "false", "msg", "no file") : Store.obj("success", "true", "filename", name);
				send(ex, 200, "application/json; charset=UTF-8", (a + "\n").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Endpoint e = endpoint(path);
			JSONObject answer;
			if (e == null) {
				answer = Store.obj("code", "-404", "msg", "no endpoint " + path);
			} else {
				Call c = new Call(params(uri, new String(body, StandardCharsets.UTF_8)), ticket(ex), store);
				try {
					synchronized (store) {
						answer = e.handle(c);
					}
				} catch (Reply r) {
					answer = r.answer;
				}
			}
			String log = answer.toString();
			System.out.println("[stub] " + uri + " -> " + (log.length() > 300 ? log.substring(0, 300) + "..." : log));
			send(ex, e == null ? 404 : 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception x) {
			x.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The params JSON: a raw JSON body, else the form field jsonString of the body or the query. */
	static JSONObject params(URI uri, String body) throws Exception {
		String t = body.trim();
		if (t.startsWith("{")) return new JSONObject(t);
		for (String form : new String[] { t, uri.getRawQuery() }) {
			if (form == null) continue;
			for (String pair : form.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0 && pair.substring(0, i).equals("jsonString")) {
					return new JSONObject(URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return new JSONObject();
	}

	/** The ticket cookie's value (RFC 2965 $-attributes and quotes tolerated), or null. */
	static String ticket(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		if (headers == null) return null;
		for (String h : headers) {
			for (String part : h.split("[;,]")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("ticket")) return kv[1].replace("\"", "");
			}
		}
		return null;
	}

	/** Stores the multipart part "file" and gives the path it is served at, or null. */
	private String upload(String contentType, byte[] body) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) return null;
		String boundary = "--" + contentType.substring(b + 9).trim().replace("\"", "");
		// ISO-8859-1 maps each byte to one char, so the substring of the file part turns back into
		// the same bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
			int head = start + boundary.length(), end = text.indexOf("\r\n\r\n", head), next = text.indexOf("\r\n" + boundary, head);
			if (end < 0 || next < 0 || end > next) break;
			String headers = text.substring(head, end);
			if (!headers.contains("name=\"file\"")) continue;
			int f = headers.indexOf("filename=\"");
			String name = f < 0 ? "file.jpg" : headers.substring(f + 10, headers.indexOf('"', f + 10));
			name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
			String path = "/upload/" + store.nextId() + "_" + name;
			store.putFile(path, text.substring(end + 4, next).getBytes(StandardCharsets.ISO_8859_1));
			return path;
		}
		return null;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
