/*
 * Every request gets HTTP 200. Query and body form fields are merged into one map, with the body
 * winning on a duplicate key, except that upload keeps its body raw. Dispatch runs under the
 * server's lock, so changes to data happen one request at a time, and any exception becomes a JSON
 * status 500. Paths under pic/ give PNG bytes unless the picture is missing; every other answer is
 * JSON.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on loopback that answers
 * the app's paths from one JSON file (stubs/data.json), loaded at start and changed in memory as
 * requests ask, and pictures from stubs/pics. Every answer is {"status":200,"attachment":...}, or another status on failure.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.StubServer
 * [-Dstub.port=8116] [-Dstub.data=stubs/data.json]
 */
public class StubServer implements HttpHandler {

	public JSONObject data;
	private final HttpServer http;
	private final java.io.File picsDir;
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

	private StubServer(int port, String dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
		picsDir = new java.io.File(new java.io.File(dataFile).getAbsoluteFile().getParentFile(), "pics");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static StubServer start(int port, String dataFile) throws Exception {
		return new StubServer(port, dataFile);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("stub.port", "8116"));
		String file = System.getProperty("stub.data", "stubs/data.json");
		start(port, file);
		System.out.println("stub server on 127.0.0.1:" + port + " with " + file);
	}

	@Override
	public void handle(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> q = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), q);
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = read(exchange.getRequestBody());
		if (!path.equals("upload")) {
			parse(new String(body, "UTF-8"), q);
		}
		byte[] answer;
		String type = "application/json";
		try {
			Object result;
			synchronized (this) {
				result = path.startsWith("pic/") ? picture(path.substring(4)) : answer(path, q, body);
			}
			if (result instanceof byte[]) {
				answer = (byte[]) result;
				type = "image/png";
			} else {
				answer = result.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			answer = status(500).toString().getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> q, byte[] body) throws Exception {
		JSONObject users = data.getJSONObject("users");
		switch (path) {
		case "star/archive":
			return ok(data.optJSONObject("archive"));
		case "user/info":
			return ok(users.optJSONObject(q.containsKey("guid") ? q.get("guid") : q.get("uid")));
		case "user/modify":
			return ok(modify(users.optJSONObject(q.get("uid")), q.get("field"), q.get("value")));
		case "posts":
			return ok(posts(users, q.get("tab")));
		case "upload":
			String mid = "up" + (pictures.size() + 1);
			pictures.put(mid, body);
			return ok(new JSONObject().put("mid", mid));
		case "square":
			return ok(data.getJSONObject("squares").optJSONObject(q.get("appid")));
		case "boards":
			return ok(data.optJSONArray("boards"));
		case "app/switch":
			JSONObject user = users.optJSONObject(q.get("uid"));
			return ok(user == null ? null : user.put("appid", Integer.parseInt(q.get("toappid"))));
		case "user/rights":
			return ok(users.has(q.get("uid")) ? users.getJSONObject(q.get("uid")).optJSONArray("rights") : null);
		case "sina/key":
			return ok(data.optString("sina_key", null));
		case "news":
		case "finds":
		case "visitors":
			JSONObject news = data.getJSONObject("news").optJSONObject(q.get("uid"));
			return ok(news == null ? null : path.equals("news") ? news : news.opt(path));
		case "finds/seen":
			return ok(data.getJSONObject("news").getJSONObject(q.get("uid")).put("finds", 0));
		case "star/fave":
			return fave(q.get("id") + "/" + q.get("mid"), "1".equals(q.get("fave")));
		case "star/point":
			return ok(point(users, q.get("spid")));
		default:
			return status(404);
		}
	}

	/** A tab's posts (all posts for no tab) with their users, and the best of them as the head. */
	private JSONObject posts(JSONObject users, String tab) throws Exception {
		JSONArray head = new JSONArray();
		JSONArray list = new JSONArray();
		JSONArray posts = data.getJSONArray("posts");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
			post.put("user", users.opt(post.optString("uid")));
			if (tab == null || tab.isEmpty() || tab.equals(post.optString("tab"))) {
				list.put(post);
				if (post.optInt("best") == 1) {
					head.put(post);
				}
			}
		}
		return new JSONObject().put("head", head).put("list", list);
	}

	/** The post with id spid, with its user; null when there is none. */
	private JSONObject point(JSONObject users, String spid) throws Exception {
		JSONArray posts = data.getJSONArray("posts");
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).optString("id").equals(spid)) {
				JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
				return post.put("user", users.opt(post.optString("uid")));
			}
		}
		return null;
	}

	/** Changes one field of a user; gives the user, or null when there is none. */
	private JSONObject modify(JSONObject user, String field, String value) throws Exception {
		if (user == null || field == null || value == null) {
			return null;
		}
		switch (field) {
		case "gender":
			return user.put(field, Integer.parseInt(value));
		case "birthday":
			return user.put(field, new java.text.SimpleDateFormat("yyyy-M-d").parse(value).getTime());
		case "headimage":
			return user.put(field, "http://127.0.0.1:" + http.getAddress().getPort() + "/pic/" + value);
		default:
			return user.put(field, value);
		}
	}

	/** Likes or un-likes one picture of a post (key "id/mid" in data's likes); only a liked one can be un-liked. */
	private JSONObject fave(String key, boolean fave) throws Exception {
		JSONObject likes = data.getJSONObject("likes");
		if (fave) {
			likes.put(key, true);
		} else if (likes.remove(key) == null) {
			return status(404);
		}
		return status(200);
	}

	/** A picture's bytes: an uploaded one, else stubs/pics/MID.png. */
	private Object picture(String mid) throws java.io.IOException {
		if (pictures.containsKey(mid)) {
			return pictures.get(mid);
		}
		java.io.File file = new java.io.File(picsDir, mid + ".png");
		return file.isFile() ? Files.readAllBytes(file.toPath()) : status(404);
	}

	private static JSONObject ok(Object attachment) throws Exception {
		return attachment == null ? status(404) : status(200).put("attachment", attachment);
	}

	private static JSONObject status(int status) {
		try {
			return new JSONObject().put("status", status);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parse(String query, Map<String, String> q) throws java.io.IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
