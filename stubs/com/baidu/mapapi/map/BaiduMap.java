/* Stand-in for Baidu's map SDK (not rebuilt here): a plain view that keeps the centre it is given and shows it as text. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		LatLng center = update.center;
		view.setText(center.latitude + "," + center.longitude);
	}
}
