/* Stand-in for Baidu's map SDK (not rebuilt here): a plain view that keeps the centre it is given and shows it as text. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng center;

	MapStatusUpdate(LatLng center) {
		this.center = center;
	}
}
