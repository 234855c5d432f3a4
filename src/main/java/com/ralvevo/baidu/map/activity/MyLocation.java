/*
 * Takes one short Baidu location fix and spreads the result through the app. LocationStart applies
 * the options, runs the client for about 1200 ms on the calling thread and then stops it. During
 * that window MyLocationListener receives fixes, writes them into Global, saves province and city
 * to SharedPreferences and broadcasts "com.ralvevo.broadcast.city". The constructor registers the
 * listener once, so every later start reuses it.
 */
package com.ralvevo.baidu.map.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralvevo.model.Global;
import com.pc.util.PCStringUtils;

/**
 * 百度地图定位
 */
public class MyLocation {
	private Context context;
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	/**
	 * Read only by InitLocation when it builds the client options.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "bd09ll";

	public MyLocation(Context context) {
		this.context = context;
		mLocationClient = new LocationClient(context);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
	}

	/**
	 * InitLocation runs first so the options are set before start. The calling thread blocks for
	 * the whole sleep, and fixes that arrive after stop are no longer requested.
	 */
	public void LocationStart() {
		InitLocation();
		mLocationClient.start();
		try {
			// With the 1000 ms scan span set in InitLocation, this window leaves room for about
			// one or two periodic fixes.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mLocationClient.stop();
	}

	/**
	 * Unlike LocationStart, this only stops the client and does not change its options.
	 */
	public void LocationStop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度，默认值gcj02
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		// The city, province, district and street read by the listener depend on this address
		// option.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {

				Global.MAP_LATITUDE = String.valueOf(location.getLatitude());
				Global.MAP_LONGITUDE = String.valueOf(location.getLongitude());
				// Set to 2 for every non-null fix, whether or not a city comes back.
				Global.postion_code = 2;
				Global.postion_city = location.getCity();
				Global.postion_province = location.getProvince();
				Global.postion_district = location.getDistrict();
				Global.current_district = Global.postion_district;
				// Street and street number are joined with nothing between them, and the district
				// is then put in front to build the display text.
				Global.current_street = location.getStreet() + ""
						+ location.getStreetNumber();
				Global.current_postion_show = Global.postion_district + ""
						+ Global.current_street;
				Global.current_postion = Global.current_postion_show;

				SharedPreferences preference = context.getSharedPreferences(
						Global.COLUMNS_SHARE, Context.MODE_PRIVATE);

				// Trimming, persisting and broadcasting happen only when the city is non-empty.
				// The coordinates and street fields above are stored either way.
				if (!PCStringUtils.isNullOrEmpty2(Global.postion_city)) {
					if (Global.postion_city.endsWith("市")
							|| Global.postion_city.endsWith("县")) {
						Global.postion_city = Global.postion_city.substring(0,
								Global.postion_city.length() - 1);
					}
					if (Global.postion_province.endsWith("省"))
						Global.postion_province = Global.postion_province
								.substring(0,
										Global.postion_province.length() - 1);
					Global.current_city = Global.postion_city;
					Global.current_province = Global.postion_province;

					// The trimmed names are saved, so "杭州市" is stored as "杭州". commit writes
					// synchronously before the broadcast goes out.
					SharedPreferences.Editor edit = preference.edit();
					edit.putString("postion_province",
							Global.postion_province);
					edit.putString("postion_city", Global.postion_city);
					edit.putString("current_city", Global.current_city);
					edit.putString("current_province",
							Global.current_province);
					edit.commit();
					Intent intent = new Intent();
					intent.setAction("com.ralvevo.broadcast.city");
					intent.putExtra("action", "done");
					context.sendBroadcast(intent);

				}
			}
		}
	}
}
