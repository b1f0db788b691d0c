// Stand-in for the map search SDK's API (not served by any registry here): the place found for a
// point; getAddressDetail is null when error is not NO_ERROR.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		/**
		 * The SDK's AddressComponent also has street and street number.
		 */
		public String province;
		public String city;
		public String district;
	}

	private AddressComponent addressDetail;

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	void setAddressDetail(AddressComponent addressDetail) {
		this.addressDetail = addressDetail;
	}
}
