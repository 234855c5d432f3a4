/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId) {
		super("微信");
	}

	public void setToCircle(boolean toCircle) {
		platform = toCircle ? "微信朋友圈" : "微信";
	}
}
