/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
	public static GeoCoder newInstance() { return new GeoCoder(); }
	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {}
	public boolean geocode(GeoCodeOption option) { return false; }
	public boolean reverseGeoCode(ReverseGeoCodeOption option) { return false; }
	public void destroy() {}
}
