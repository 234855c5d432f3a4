/* Stand-in for Baidu's map SDK (not rebuilt here): a plain view that keeps the centre it is given and shows it as text. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.TextView;

public class MapView extends TextView {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public BaiduMap getMap() {
		return map;
	}
}
