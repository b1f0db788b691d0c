/*
 * Reports whether GPS or network location is switched on, and false when no LocationManager is
 * available. It checks the provider settings only, not permissions or whether a fix exists.
 */
package com.zalnono.courierport.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationServiceUtils {

	/**
	 * GPS或网络定位是否开启
	 */
	public static boolean isOpenLocService(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
}
