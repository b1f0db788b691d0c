// Stand-in for the map search SDK's API (not served by any registry here): the result of an
// address-to-point search, which the app never starts; it exists for the listener's signature.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
