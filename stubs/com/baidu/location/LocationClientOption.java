/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

/**
 * Only the address flag is used: the stand-in takes one fix from the platform, in the platform's
 * own coordinates, so mode, coordinate type and scan span change nothing.
 */
public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {}
	public void setCoorType(String coorType) {}
	public void setScanSpan(int scanSpan) {}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
