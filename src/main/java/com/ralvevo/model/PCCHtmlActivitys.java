/*
 * Gathers string identifiers for screens: two local HTML page URLs under the app's Main asset
 * folder, and the simple class names of several activities and one view. The class names are read
 * from the classes themselves when this class initializes, so they follow any rename of those
 * classes.
 */
package com.ralvevo.model;

import com.ralvevo.activity.NFCardActivity;
import com.ralvevo.activity.PHLocationCityListActivity;
import com.ralvevo.activity.PHSearchActivity;
import com.ralvevo.activity.view.LeftMenuView;
import com.ralvevo.xmpp.activity.im.PCMyShopListActivity;
import com.pc.pay.unionpay.activity.PCUnionPayJARActivity;

public class PCCHtmlActivitys {

	/**
	 * These URLs sit under the same asset folder as Global's main web path.
	 */
	public static final String HTMLLOGIN = "file:///android_asset/Main/Login.htm";

    public static final String HTMLUSERINFO = "file:///android_asset/Main/User/UserInfo.htm";

    /**
     * getSimpleName returns the name without its package, so this yields
     * "PHLocationCityListActivity".
     */
    public static final String PHLOCATIONCITYLISTACTIVITY = PHLocationCityListActivity.class.getSimpleName();

    public static final String NFCARDACTIVITY = NFCardActivity.class.getSimpleName();

    public static final String PCMYSHOPLISTACTIVITY = PCMyShopListActivity.class.getSimpleName();

    public static final String LEFTMENUVIEW = LeftMenuView.class.getSimpleName();

    public static final String PHSEARCHACTIVITY = PHSearchActivity.class.getSimpleName();

    public static final String PCUNIONPAYJARACTIVITY = PCUnionPayJARActivity.class.getSimpleName();


}
