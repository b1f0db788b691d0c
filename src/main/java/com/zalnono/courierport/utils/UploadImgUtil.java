/*
 * Uploads one file as a single-part multipart/form-data POST and returns the reply text, or null
 * on any error or non-200 status. The body is written by hand: an opening boundary with the part
 * headers, the raw file bytes, then the closing boundary. The reply is read with
 * HttpUtils.readAll. getInstance lazily creates one shared instance, which holds no state.
 */
package com.zalnono.courierport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import com.zalnono.courierport.baseutils.HttpUtils;

/**
 * 上传图片: multipart表单
 */
public class UploadImgUtil {
	private static UploadImgUtil uploadUtil;
	private static final String LINE_END = "\r\n";

	public static UploadImgUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadImgUtil();
		}
		return uploadUtil;
	}

	/**
	 * 把文件放在表单字段 fileKey 下提交到 requestURL, 返回服务器的回复, 失败时返回 null
	 */
	public String uploadFile(File file, String fileKey, String requestURL) {
		// A fresh random boundary for each request, so the marker is very unlikely to appear
		// inside the file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(BaseConstant.TIMEOUT);
			conn.setReadTimeout(BaseConstant.TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			// The part headers end with an empty line (two CRLFs), and the file bytes follow right
			// after it.
			out.write(("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			// A CRLF ends the file data, and --boundary-- then closes the form.
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return HttpUtils.readAll(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
