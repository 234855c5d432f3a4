/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** The point of the platform's first address for a name; not found when there is none. */
public class GeoCodeResult extends SearchResult {
	private LatLng location;

	GeoCodeResult(Address address) {
		if (address != null && address.hasLatitude() && address.hasLongitude()) {
			location = new LatLng(address.getLatitude(), address.getLongitude());
			error = ERRORNO.NO_ERROR;
		} else {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public LatLng getLocation() { return location; }
}
