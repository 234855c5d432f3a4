package com.pc.util;

import android.util.Log;

import com.ralvevo.model.ProvinceCityVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCStringUtils {

	/** True for null and "". */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** Also takes blank text and the text "null" as empty. */
	public static boolean isNullOrEmpty2(String text) {
		return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
	}

	public static void log2e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** The page's login JSON {token, jid, uid, phone} as a map. */
	public static HashMap<String, String> splitJsonXMPPHtmlLogin(String json) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject(json);
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, object.optString(key));
		}
		return map;
	}

	/**
	 * The bundled area JSON as provinces, their cities and their districts: an array of
	 * {"name", "code", "children"}, where children is the same kind of array, one level down.
	 */
	public static List<ProvinceCityVo> getDistrictsByJsonApi2(String json) throws Exception {
		List<ProvinceCityVo> areas = new ArrayList<ProvinceCityVo>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			ProvinceCityVo area = new ProvinceCityVo();
			area.setName(item.getString("name"));
			area.setAreaCode(item.getString("code"));
			JSONArray children = item.optJSONArray("children");
			if (children != null) {
				area.setCitys(getDistrictsByJsonApi2(children.toString()));
			}
			areas.add(area);
		}
		return areas;
	}
}
