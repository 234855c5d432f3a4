/*
 * Runs Baidu forward and reverse geocoding and copies each result into the static fields of
 * Global. The constructor creates one GeoCoder and registers this object as its listener.
 * SearchButtonProcess only sends a request. The answer arrives later in onGetGeoCodeResult or
 * onGetReverseGeoCodeResult, which store it in Global, broadcast "com.ralvevo.broadcast.city" and
 * show a toast. destroy releases the GeoCoder when the owner is finished with it.
 */
package com.ralvevo.baidu.map.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralvevo.model.Global;
import com.pc.util.PCStringUtils;

// 百度地图地址解析与反地址解析

public class GeoCoderDemo implements OnGetGeoCoderResultListener{
	/**
	 * Assigned once in the constructor; destroy checks it for null before releasing it.
	 */
	private GeoCoder mSearch = null; 	// 搜索模块，也可去掉地图模块独立使用
	private Context context;
	public GeoCoderDemo(Context context){
		this.context = context;
		mSearch = GeoCoder.newInstance();
		// This registration routes both kinds of search result to the two callbacks below.
		mSearch.setOnGetGeoCodeResultListener(this);

	}
	
	/**
	 * 百度函数
	 */
	public Boolean SearchButtonProcess(Boolean reverse, LatLng currentPt) {
		
		Boolean sent;
		// In the forward branch currentPt is not read; the query comes only from Global.
		if (reverse) {
			
			// Geo搜索   reverse  true  反地址解析， false 地址解析
			sent = mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(currentPt));
		} else {
			
			// Global.default_province is passed as the city option and Global.default_city as the
			// address.
			sent = mSearch.geocode(new GeoCodeOption().city(Global.default_province).address(Global.default_city));
		}

		// This only reports whether the request was sent; the found location or address arrives
		// later through a callback.
		return sent;
	}
	
	public void destroy() {
		if (mSearch != null) {
			mSearch.destroy();
		}
	}
	
	//地址解析
	@SuppressLint("DefaultLocale") 
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		System.out.println(result == null ? null : result.error);
		// A null result and any error code both give the same toast and leave Global unchanged.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			
			Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
			.show();
		
		} else {
			
			// The coordinates are stored as strings by concatenation, so 39.915 becomes "39.915".
			Global.MAP_LATITUDE = result.getLocation().latitude+"";
			Global.MAP_LONGITUDE = result.getLocation().longitude+ "";
			
			// Unlike the reverse path, this broadcast carries no "action" extra, so a receiver can
			// tell the two apart.
			Intent intent = new Intent("com.ralvevo.broadcast.city");
			context.sendBroadcast(intent);
			
			// %f prints six decimals in the default locale, so 39.915 is shown as "39.915000"; the
			// SuppressLint annotation covers that default-locale formatting.
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude, result.getLocation().longitude);
			Toast.makeText(context, strInfo, Toast.LENGTH_LONG).show();
		}
	
		
	}

	//反地址解析
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		System.out.println(result == null ? null : result.error);
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();

		} else {
			// The position and street fields are written before the city check, so they are
			// updated even when the city turns out empty.
			ReverseGeoCodeResult.AddressComponent com = result.getAddressDetail();
			Global.postion_city = com.city;
			Global.postion_province = com.province;
			Global.postion_district = com.district;
			Global.current_district = Global.postion_district;
			Global.current_street = com.street + "" + com.streetNumber;
			Global.current_postion_show = Global.postion_district + ""
					+ Global.current_street;
			Global.current_postion = Global.current_postion_show;

			if (!PCStringUtils.isNullOrEmpty2(Global.postion_city)) {
				// Only one trailing character is removed, so "杭州市" becomes "杭州" and "浙江省" becomes
				// "浙江".
				if (Global.postion_city.endsWith("市")
						|| Global.postion_city.endsWith("县")) {
					Global.postion_city = Global.postion_city.substring(0,
							Global.postion_city.length() - 1);
				}
				if (Global.postion_province.endsWith("省"))
					Global.postion_province = Global.postion_province
							.substring(0, Global.postion_province.length() - 1);
				Global.current_city = Global.postion_city;
				Global.current_province = Global.postion_province;

				// Listeners get this broadcast, with action "done", only when a non-empty city was
				// found.
				Intent intent = new Intent();
				intent.setAction("com.ralvevo.broadcast.city");
				intent.putExtra("action", "done");
				context.sendBroadcast(intent);
				
				Toast.makeText(context, result.getAddress(), Toast.LENGTH_LONG)
				.show();
				
			}
			
		}
	}

}
