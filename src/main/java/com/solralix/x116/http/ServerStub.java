/*
 * Builds request URLs by appending encoded parameters, sends them with HttpURLConnection as a GET
 * or as a form POST, and parses the body as a JSON object. Any HTTP code other than 200, any
 * exception and any body that is not a JSON object give null. Callers then check the JSON "status"
 * themselves.
 */
package com.solralix.x116.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the server's URLs and reads its JSON answers. A request that fails gives null.
 */
public class ServerStub {

	public static String buildURL(HashMap<String, String> paras, String url) {
		StringBuilder sb = new StringBuilder(url);
		// The first parameter uses '?' unless the URL already has one. For example, "s/posts" with
		// uid=7 and token=x becomes "s/posts?uid=7&token=x", with pairs in the map's iteration
		// order.
		char sep = url.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> e : paras.entrySet()) {
				// Null values are sent as empty values rather than as the text "null".
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
				sep = '&';
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this only wraps the checked exception.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static String buildMainURL(HashMap<String, String> paras, String url) {
		return buildURL(paras, url);
	}

	/** post: the query goes in the body of a POST instead of a GET. */
	public static JSONObject JSONRequest(String url, boolean post) {
		// Uses caches unless a caller picks the three-argument form.
		return JSONRequest(url, true, post);
	}

	public static JSONObject JSONRequest(String url, boolean useCaches, boolean post) {
		HttpURLConnection conn = null;
		try {
			String query = null;
			// For a POST the query is split off and sent as the body; "s/star/fave?id=3&fave=1"
			// posts "id=3&fave=1" to "s/star/fave".
			if (post && url.contains("?")) {
				query = url.substring(url.indexOf('?') + 1);
				url = url.substring(0, url.indexOf('?'));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setUseCaches(useCaches);
			// Waits 10 s to connect and 20 s for data.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write((query == null ? "" : query).getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new JSONObject(read(conn.getInputStream()));
		} catch (Exception e) {
			Log.e("ServerStub", url + ": " + e);
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
