/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

import android.location.Address;

/** A platform fix and, when one was found, the platform's address of it (else the parts are null). */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	Address address = new Address(null);

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public String getProvince() { return address.getAdminArea(); }
	public String getCity() { return address.getLocality(); }
	public String getDistrict() { return address.getSubLocality(); }
	public String getStreet() { return address.getThoroughfare(); }
	public String getStreetNumber() { return address.getSubThoroughfare(); }
}
