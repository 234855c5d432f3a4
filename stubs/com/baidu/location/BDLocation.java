/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

public class BDLocation {
	public double getLatitude() { return 0; }
	public double getLongitude() { return 0; }
	public String getProvince() { return null; }
	public String getCity() { return null; }
	public String getDistrict() { return null; }
	public String getStreet() { return null; }
	public String getStreetNumber() { return null; }
}
