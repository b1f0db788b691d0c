/*
 * Loads an image from a URL into an ImageView. The default resource is set at once, then a new
 * thread downloads and decodes the bitmap, and a main-looper handler applies it, because views may
 * only change on the main thread.
 */
package com.zalnono.courierport.baseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalnono.courierport.utils.BaseConstant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载工具类
 */
public class BaseImageUtils {

	/**
	 * 先显示默认图, 再在子线程中加载网络图片; 地址为空或加载失败时保留默认图
	 */
	public static void setImage(final String url, final ImageView view, int defaultRes) {
		view.setImageResource(defaultRes);
		if (url == null || url.length() == 0) {
			return;
		}
		// Bound to the main looper explicitly, so the bitmap is applied on the UI thread whichever
		// thread runs the download.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(BaseConstant.TIMEOUT);
					conn.setReadTimeout(BaseConstant.TIMEOUT);
					InputStream is = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// decodeStream yields null for data that is not an image; in that case the
					// default image stays.
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
