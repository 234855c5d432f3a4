/*
 * Holds process-wide state and constants shared across the app: the logged-in user's name, phone,
 * password and tokens, the current and located province, city and area, map coordinates, XMPP
 * server settings, web asset paths and broadcast action strings. Every field is a public static
 * with no synchronization, so any class reads and writes it directly and the last write wins.
 * Final strings serve as fixed keys and action names, while non-final fields may be reassigned at
 * runtime.
 */
package com.ralvevo.model;

import com.ralvevo.xmpp.model.User;

import java.util.HashMap;
import java.util.List;

/**
 * Description:全局变量<br>
 */
public class Global {
	public static int postion_code = 0;

	/**
	 * These session fields have no initializer, so they stay null until some code assigns them;
	 * readers must handle null before a login has set them.
	 */
	public static String LONGINTASKUSERNAME;

	public static String LONGINTASKUSER_PHONE;
	public static String LONGINTASKUSERPWD;
	public static String LONGINTASKUSERTOKEN;
	public static String LONGINTASKUSERTOKEN16_4XMPP;
	public static String LONGINTASKUSER_UID;

	/**
	 * Null until assigned; each entry can carry its own nested list of child places.
	 */
	public static List<ProvinceCityVo> PROVINCECITYVOLIST;
	/**
	 * The current selection starts at the same city and province as the defaults below, but only
	 * the current fields change at runtime, so the defaults keep the starting values.
	 */
	public static String current_city = "深圳";
	public static String current_province = "广东";
	public static String current_areaCode="404403";

	public static String default_city = "深圳";
	public static String default_province = "广东";
	public static String allAreaCodeText;

	public static String postion_city;
	public static String postion_province;
	public static String postion_district;
	/**
	 * This field starts as an empty string rather than null, unlike the other postion_ fields, so
	 * string calls on it work before it is set.
	 */
	public static String postion_areaCode = "";
	public static String current_street;
	public static String current_district;

	public static String current_postion;
	/**
	 * Like postion_areaCode, it starts empty rather than null.
	 */
	public static String current_postion_show = "";

	public static final String MAP_CURRENT = "百度地图";

	public static String MAP_LATITUDE;
	public static String MAP_LONGITUDE;

	public static String COLUMNS_SHARE = "ralvevo_dzsw_first_share";
	public static final String GOOD_COLLECT = "good_collect";
	public static final String IS_NFC_DATA = "is_nfc_data";
	public static final String IS_SHOCK = "is_shock";

	public static final String POSTION_CITY = "postion_city";
	public static final String POSTION_PROVINCE = "postion_province";
	public static final String CURRENT_CITY = "current_city";
	public static final String CURRENT_PROVINCE = "current_province";
	public static final String IS_FIRST = "is_first_int";
	public static final String IS_ALLOW_POSTION = "isAllowPostion";

	public static final String PHONEINFO = "phone_info";
	public static final String LONGINTASKUSERTOKEN_AND = "longintaskusertoken";

	public static boolean isFirstLon = true;

	/**
	 * These are final constants so that the code sending and the code receiving an action match on
	 * one shared value.
	 */
	public static final String xmpp_action = "com.ralvevo.activity.sendIPParaToAndroid";
	public static final String city_action = "com.ralvevo.broadcast.city";
	public static final String nfc_action = "com.ralvevo.activity.NFCardActivity";
	public static final String pcc_action = "com.ralvevo.activity.PccActivity";

	public static final int isPullServiceStart = 3;

	public static String WEBVIEWURL;

	/**
	 * Both base paths start equal, but neither is final, so they can differ once either is
	 * reassigned.
	 */
	public static String WEBVIEWURL2MAINPATH = "file:///android_asset/Main/";

	public static String webviewurl2mainpath = "file:///android_asset/Main/";

	public static String VERIFYCODEREGISTER = "Register";
	public static String VERIFYCODELOSTPASSWORD = "LostPassword";
	public static String VERIFYCODEBINDING = "Binding";

	public static String DISTRICTSJSONDATA = "districtsJsonData";

	public static List<User> PCMYSHOPLISTACTIVITYLIST;

	/**
	 * XMPP settings are kept as strings; 5222 is the standard XMPP client port.
	 */
	public static String XMPPPORT = "5222";
	public static String XMPPSERVER = "im.chat.example";
	public static String XMPPSERVER_SERVICE = "im.chat.example";
	public static String XMPPSERVER4FROMHTML;

	public static final String SHAREDPREFERENCES_NAME = "my_pref";

	public static String LONGINTASKUSER = "未登陆";

	/**
	 * 是否为第一次启动程序
	 */
	public static final String KEY_GUIDE_ACTIVITY = "isFirstIn";

	/**
	 * Null until assigned; a plain HashMap, so concurrent writers need outside coordination.
	 */
	public static HashMap<String, String> HASHMAPHEADERPARAMS;

	public static String LONGINTYPE = "xmp";

	/** 商家分类标签值 */
	public static String[] storecategories;
}
