/*
 * Holds process-wide static state: fixed string constants next to mutable fields for hot words,
 * area codes, location and city. Nothing here synchronizes or persists values, so each mutable
 * field returns to its initializer when the process restarts.
 */
package com.pc.zxing.model;

import android.location.Location;

public class Global {
	public final static String IS_FIRST = "is_first_int";
	public final static String CURRENT_CITY = "current_city";
	public final static String CURRENT_PROVINCE = "current_province";
	public final static String POSTION_CITY = "postion_city";
	public final static String POSTION_PROVINCE = "postion_province";
	public final static String IS_ALLOW_POSTION = "isAllowPostion";
	public final static String GOOD_COLLECT = "good_collect";
	public final static String IS_SHOCK = "is_shock";
	public final static String IS_NFC_DATA = "is_nfc_data";
	public final static int isPullServiceStart = 3;

	public static String[] storesHotWord;
	public static String[] goodHotWords;

	public static String goodHotWordsText;
	public static String storesHotWordText;

	public static String allAreaCodeText;


	public static String current_street;
	public static String current_postion;
	public static String current_district;



	public static String postion_city;
	public static String postion_province;
	public static String postion_district;

	/**
	 * Stays null until some caller assigns it, so readers must check for null.
	 */
	public static Location location = null;

	public static int postion_code = 0;

	/**
	 * Starts equal to the default_* fields below but is a separate field, so changing it leaves
	 * the defaults intact.
	 */
	public static String current_city = "深圳";
	public static String current_province = "广东";

	public static String current_areaCode = "404403";

	public static String default_city = "深圳";
	public static String default_province = "广东";

	/**
	 * Starts empty, unlike current_areaCode, which has a preset value.
	 */
	public static String  postion_areaCode="";

	public static String current_postion_show ="";

	public static final String city_action = "com.ralvevo.broadcast.city";

	/**
	 * Not final, unlike the other constants here, so it can be reassigned.
	 */
	public static String  COLUMNS_SHARE = "ralvevo_share";

}
