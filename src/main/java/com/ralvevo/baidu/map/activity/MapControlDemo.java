/*
 * Builds the map view in code and makes it the whole screen. When both saved coordinate strings
 * pass the isNullOrEmpty2 check, it moves the map's center to that point; otherwise the map keeps
 * the center it starts with.
 */
package com.ralvevo.baidu.map.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.pc.util.PCStringUtils;
import com.ralvevo.model.Global;

/**
 * 地图：以当前位置（Global.MAP_LATITUDE / MAP_LONGITUDE）为中心，未定位时不设中心。
 */
public class MapControlDemo extends Activity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapView = new MapView(this);
		setContentView(mMapView);
		if (!PCStringUtils.isNullOrEmpty2(Global.MAP_LATITUDE) && !PCStringUtils.isNullOrEmpty2(Global.MAP_LONGITUDE)) {
			LatLng center = new LatLng(Double.parseDouble(Global.MAP_LATITUDE), Double.parseDouble(Global.MAP_LONGITUDE));
			// newLatLng changes only the center, so the zoom level is left as it is.
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		}
	}
}
