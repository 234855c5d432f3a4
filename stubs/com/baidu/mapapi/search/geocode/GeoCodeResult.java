/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	public LatLng getLocation() { return null; }
}
