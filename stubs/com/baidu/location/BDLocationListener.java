/* Stand-in for Baidu's location SDK (not rebuilt here). */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
