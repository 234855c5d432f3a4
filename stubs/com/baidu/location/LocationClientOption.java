/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setLocationMode(LocationMode mode) {}
	public void setCoorType(String coorType) {}
	public void setScanSpan(int scanSpan) {}
	public void setIsNeedAddress(boolean isNeedAddress) {}
}
