// Stand-in for the map search SDK's API (not served by any registry here): reverse geocoding
// answers with the nearest district of the table in Places, if it lies within 50 km of the
// point, and delivers the result to the listener later on the main looper, as the SDK answers
// asynchronously.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private static final double MAX_DISTANCE_KM = 50;
	private static final double EARTH_RADIUS_KM = 6371;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; false when there is no option or no listener to answer. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final OnGetGeoCoderResultListener target = listener;
		if (option == null || target == null) {
			return false;
		}
		final ReverseGeoCodeResult result = lookUp(option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == target) {
					target.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Ends the searcher: a result still on its way is not delivered. */
	public void destroy() {
		listener = null;
	}

	private static ReverseGeoCodeResult lookUp(LatLng point) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		int nearest = -1;
		double nearestKm = MAX_DISTANCE_KM;
		if (point != null) {
			for (int i = 0; i < Places.CENTRES.length; i++) {
				double km = distanceKm(point.latitude, point.longitude, Places.CENTRES[i][0], Places.CENTRES[i][1]);
				if (km <= nearestKm) {
					nearestKm = km;
					nearest = i;
				}
			}
		}
		if (nearest < 0) {
			// Points more than 50 km from every centre in the table get RESULT_NOT_FOUND here,
			// whereas the SDK asks its map service and can name places anywhere it covers.
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.province = Places.NAMES[nearest][0];
		address.city = Places.NAMES[nearest][1];
		address.district = Places.NAMES[nearest][2];
		result.error = SearchResult.ERRORNO.NO_ERROR;
		result.setAddressDetail(address);
		return result;
	}

	/** Great-circle distance (haversine). */
	private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(Math.min(1, a)));
	}
}
