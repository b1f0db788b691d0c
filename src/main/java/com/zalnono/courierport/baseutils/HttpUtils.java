/*
 * Sends form-encoded POST requests with HttpURLConnection and returns the reply body as a UTF-8
 * string. doPostAsyn runs doPost on a new thread and calls the CallBack there, so callers must
 * switch to the main thread before touching views. mapToStr builds the params string, and
 * UploadImgUtil also uses readAll.
 */
package com.zalnono.courierport.baseutils;

import com.zalnono.courierport.utils.BaseConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class HttpUtils {

	public interface CallBack {
		// 在子线程中回调, 请求失败时 result 为 null
		void onRequestComplete(String result);
	}

	/**
	 * 把参数拼成表单格式: a=1&b=2
	 */
	public static String mapToStr(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs follow the map's iteration order and both parts are URL-encoded, so {name: "a
			// b", n: 1} becomes name=a+b&n=1; a null value becomes the text null.
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 异步POST请求
	 */
	public static void doPostAsyn(final String url, final String params, final CallBack callBack) {
		new Thread() {
			public void run() {
				callBack.onRequestComplete(doPost(url, params));
			}
		}.start();
	}

	private static String doPost(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(BaseConstant.TIMEOUT);
			conn.setReadTimeout(BaseConstant.TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("User-Agent", BaseConstant.AGENT);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// A null params sends an empty body.
			out.write((params == null ? "" : params).getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, gives null, the same result as
			// a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readAll(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String readAll(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Copies the stream in 1024-byte chunks until end of stream and decodes all the bytes only
		// once at the end, so a multi-byte character split across two chunks still decodes
		// correctly.
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		return bos.toString("UTF-8");
	}
}
