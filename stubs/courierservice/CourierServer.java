// Stand-in for the delivery service's backend, which can't be had: a small working replacement
// that runs in-process on 127.0.0.1 (the JDK's HTTP server). The API lives under url()+"/api",
// plain pages under url(), the version check at url()+"/App/CheckVersion/courierapp_YuanGong".
// The back office (approving papers) and read-outs for runs and tests are Java calls below.
package courierservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class CourierServer {
	static final String SEED = "stubs/courierservice/seed.txt";
	static final String VERSION_PATH = "/App/CheckVersion/courierapp_YuanGong";
	static final String APK_PATH = "/apk/courierport.apk";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Api api;
	private final String url;
	private final byte[] apk;

	private CourierServer(Store store) throws IOException {
		this.store = store;
		this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.url = "http://127.0.0.1:" + http.getAddress().getPort();
		this.api = new Api(store, url);
		this.pool = Executors.newFixedThreadPool(4);
		// Not a real package: some bytes for the download to fetch.
		this.apk = ("courierport " + store.app.getOrDefault("version_code", "2") + "\n").repeat(512)
				.getBytes(StandardCharsets.UTF_8);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
	}

	/** Binds 127.0.0.1 on a free port, loads the seed (relative to the working directory) and starts. */
	public static CourierServer start() throws IOException {
		CourierServer s = new CourierServer(Store.load(Path.of(SEED)));
		s.http.start();
		return s;
	}

	/** "http://127.0.0.1:<port>"; the app's BASEURL. */
	public String url() {
		return url;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- back office and read-outs ----

	/** The SMS gateway's outbox: the last code sent to mobile, null if none. */
	public String lastSms(String mobile) {
		synchronized (store) {
			return store.lastSms(mobile);
		}
	}

	/** Approves a courier's identity papers (user_is_auth "99"). */
	public void approve(String userId) {
		synchronized (store) {
			Map<String, String> u = store.users.get(userId);
			if (u == null) throw new IllegalArgumentException("no user " + userId);
			u.put("user_is_auth", "99");
		}
	}

	/** A copy of the user's stored fields, null if there is no such user. */
	public Map<String, String> user(String userId) {
		synchronized (store) {
			Map<String, String> u = store.users.get(userId);
			return u == null ? null : new LinkedHashMap<>(u);
		}
	}

	/** The feedback texts stored so far, oldest first. */
	public List<String> feedback() {
		synchronized (store) {
			return new ArrayList<>(store.feedback);
		}
	}

	/** A copy of the order's stored fields, null if there is no such order. */
	public Map<String, String> order(String id) {
		synchronized (store) {
			Map<String, String> o = store.orders.get(id);
			return o == null ? null : new LinkedHashMap<>(o);
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] file = null;
			if (type.toLowerCase().startsWith("multipart/form-data")) {
				file = multipart(body, type, params);
			} else if (body.length > 0) {
				params.putAll(form(new String(body, StandardCharsets.UTF_8)));
			}
			synchronized (store) {
				route(ex, path, params, file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", bytes("{\"code\":500,\"message\":\"服务器错误\"}"));
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String path, Map<String, String> p, byte[] file) throws Exception {
		if (path.equals("/api/message.php") && "view".equals(p.get("action"))) {
			String html = api.messagePage(p);
			send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
					bytes(html == null ? page("消息不存在", "<p>没有找到这条消息。</p>") : html));
		} else if (path.startsWith("/api/")) {
			JSONObject r = api.call(path.substring(5), p, file);
			json(ex, r == null ? 404 : 200, r == null ? Api.reply(404, "没有这个接口") : r);
		} else if (path.equals(VERSION_PATH)) {
			JSONObject data = new JSONObject();
			data.put("version_code", Integer.parseInt(store.app.getOrDefault("version_code", "2")));
			data.put("apk_url", url + APK_PATH);
			data.put("content", store.app.getOrDefault("content", ""));
			json(ex, 200, new JSONObject().put("code", 200).put("data", data));
		} else if (path.equals(APK_PATH)) {
			send(ex, 200, "application/vnd.android.package-archive", apk);
		} else if (path.startsWith("/uploads/") && store.uploads.containsKey(path.substring(9))) {
			send(ex, 200, "image/jpeg", store.uploads.get(path.substring(9)));
		} else {
			String title = pageTitle(path, p);
			String body = title == null ? "<p>页面不存在。</p>" : "<p>" + esc(PAGE_TEXT.get(title)) + "</p>"
					+ (p.getOrDefault("eid", "").isEmpty() ? "" : "<p>邀请人编号：<span id=\"eid\">" + esc(p.get("eid")) + "</span></p>");
			send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", bytes(page(title == null ? "页面不存在" : title, body)));
		}
	}

	private static final Map<String, String> PAGE_TEXT = Map.of(
			"用户协议", "注册即表示您同意遵守配送平台的服务规则，如实提交身份信息，按时、完好地送达每一笔订单。",
			"邀请好友", "邀请好友注册成为配送员，好友完成首单后您可获得奖励。",
			"邀请充值", "邀请用户充值，用户充值成功后您可获得相应奖励。",
			"管理说明", "配送员须遵守接单、取货、送达各环节的管理规定，违规将暂停接单资格。",
			"关于我们", "配送平台为用户提供帮买、帮送服务，配送员就近接单，快速送达。");

	/** The page under BASEURL that a GET names by its query (c and a), or null when none. */
	static String pageTitle(String path, Map<String, String> p) {
		String c = p.getOrDefault("c", "").trim(), a = p.getOrDefault("a", "").trim();
		if (!path.endsWith(".php")) {
			return null;
		} else if (a.equalsIgnoreCase("about")) {
			return "关于我们";
		} else if (c.equalsIgnoreCase("Usersagreement")) {
			return "用户协议";
		} else if (c.equalsIgnoreCase("Appactivity")) {
			return "邀请好友";
		} else if (c.equalsIgnoreCase("apprecharge")) {
			return "邀请充值";
		} else if (c.equalsIgnoreCase("Userservice") && a.equalsIgnoreCase("expresscenter")) {
			return "管理说明";
		}
		return null;
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static void json(HttpExchange ex, int status, JSONObject o) throws IOException {
		send(ex, status, "application/json; charset=utf-8", bytes(o.toString()));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Decodes an application/x-www-form-urlencoded text (UTF-8). */
	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				m.put(decode(k), decode(v));
			}
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/**
	 * Splits a multipart/form-data body: text fields go into params, and the bytes of the file
	 * field "pic" (or else the first file part) are returned; null when there is none.
	 */
	static byte[] multipart(byte[] body, String contentType, Map<String, String> params) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) return null;
		String boundary = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
		// ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		byte[] file = null;
		int at = text.indexOf(boundary);
		while (at >= 0) {
			int start = at + boundary.length();
			int next = text.indexOf("\r\n" + boundary, start);
			if (next < 0 || text.startsWith("--", start)) break;
			int headEnd = text.indexOf("\r\n\r\n", start);
			if (headEnd < 0 || headEnd > next) break;
			String head = text.substring(start, headEnd);
			String name = attribute(head, "name");
			byte[] content = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (attribute(head, "filename") != null) {
				if (file == null || "pic".equals(name)) {
					file = content;
				}
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
		return file;
	}

	/** An attribute of the part's Content-Disposition line, e.g. name="pic". */
	private static String attribute(String head, String key) {
		String line = "";
		for (String l : head.split("\r\n")) {
			if (l.toLowerCase().startsWith("content-disposition:")) {
				line = l;
			}
		}
		for (String part : line.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith(key + "=")) {
				return part.substring(key.length() + 1).replace("\"", "").trim();
			}
		}
		return null;
	}
}
