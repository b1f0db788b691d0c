// Stand-in for the map search SDK's API (not served by any registry here): the outcome every
// search result carries in its public error field.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/**
		 * The SDK's ERRORNO has many more values.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
