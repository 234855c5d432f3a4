/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	public GeoCodeOption city(String city) { return this; }
	public GeoCodeOption address(String address) { return this; }
}
