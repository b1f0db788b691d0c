/*
 * When the app starts, it seeds and then keeps updating the stored location point from
 * LocationManager, using both the network and GPS providers. Every fix, including the last known
 * one, goes through onLocationChanged, which writes "lat,lng" to ShareUtil. Readers therefore see
 * whichever provider reported most recently. getCurProcessName is a separate static helper.
 */
package com.zalnono.courierport.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zalnono.courierport.utils.ShareUtil;

/**
 * 应用入口: 保持定位点 ShareUtil.getLocationPoint() 为最新的"纬度,经度"
 */
public class MyApplication extends Application implements LocationListener {

	@Override
	public void onCreate() {
		super.onCreate();
		startLocation();
	}

	/**
	 * 先取最后一次已知的位置, 再持续监听位置变化
	 */
	@SuppressLint("MissingPermission")
	private void startLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Each provider is tried on its own, so a missing permission or an absent provider for one
		// does not stop the other.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				// Updates come at most every 3000 ms with no minimum distance, and are delivered
				// on the registering thread's looper, which is the main thread here.
				lm.requestLocationUpdates(provider, 3000, 0, this);
			} catch (Exception e) {
				// 没有定位权限或没有该定位方式
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// For example, latitude 30.5 and longitude 114.34 are stored as "30.5,114.34".
		ShareUtil.getInstance(this).setLocationPoint(location.getLatitude() + "," + location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * 获取当前进程名
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the name of the running process whose pid equals this one's, or null when no
		// entry matches.
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
