package com.zalnono.courierport.baseutils;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtil {
	private static DownloadUtil mDownloadUtil;
	private final String dirFolder = Environment.getExternalStorageDirectory()
			+ File.separator + "Lingyi" + File.separator;
	private String file_name;
    
	public static DownloadUtil getInstant() {
		if (mDownloadUtil == null) {
			mDownloadUtil = new DownloadUtil();
		}
		return mDownloadUtil;
	}

	/**
	 * 保存图片到本地
	 */
	public void downloadfile(String url) {
		if (url != null) {
			// The name is the text between the last slash and the last dot, e.g. ".../a/photo.png"
			// gives "photo". With no dot after the last slash it is the whole last segment.
			int start = url.lastIndexOf("/") + 1;
			int dot = url.lastIndexOf(".");
			file_name = url.substring(start,
					dot >= start ? dot : url.length());
			new DownloadTask().execute(url);
		}
	}

	private class DownloadTask extends AsyncTask<String, Integer, Void> {
		// Each download keeps its own file and length, so a second one can't take them over.
		private int max;
		private File file_path;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			File file = new File(dirFolder);
			if (!file.exists()) {
				file.mkdirs();
			}
			try {
				file_path = new File(file.getAbsolutePath() + File.separator
						+ "lingyi_" + file_name + ".jpg");
				file_path.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				HttpURLConnection httpUrl = (HttpURLConnection) url
						.openConnection();
				// Integer division turns an unknown length (-1) into 0, so the body is still
				// downloaded.
				max = httpUrl.getContentLength() / 100;
				if (max >= 0) {
					try (InputStream is = url.openStream();
							FileOutputStream fos = new FileOutputStream(file_path)) {
						byte buffer[] = new byte[1024];
						int len = 0;
						int progress = 0;
						while ((len = is.read(buffer)) != -1) {
							progress += len;
							publishProgress(progress);
							fos.write(buffer, 0, len);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A download that broke off is reported as failed.
				max = -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// max > 0 needs a reported length of at least 100 bytes and a download that did not
			// break off.
			if (max > 0) {
				L.e("已保存到" + dirFolder + "文件夹");
			} else {
				L.e("保存失败");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
