/* Stand-in for Baidu's map search SDK (not rebuilt here). */
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.search.core.SearchResult;

/** The platform's first address of a point; not found when there is none. */
public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private AddressComponent detail;
	private String address;

	ReverseGeoCodeResult(Address found) {
		if (found == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
			return;
		}
		error = ERRORNO.NO_ERROR;
		detail = new AddressComponent();
		detail.province = found.getAdminArea();
		detail.city = found.getLocality();
		detail.district = found.getSubLocality();
		detail.street = found.getThoroughfare();
		detail.streetNumber = found.getSubThoroughfare();
		address = found.getAddressLine(0);
	}

	public AddressComponent getAddressDetail() { return detail; }
	public String getAddress() { return address; }
}
