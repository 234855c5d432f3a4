/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

	public ERRORNO error;
}
