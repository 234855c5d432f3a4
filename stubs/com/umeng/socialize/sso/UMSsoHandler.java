/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/** A share platform, named as the share board shows it. */
public abstract class UMSsoHandler {
	protected String platform;

	protected UMSsoHandler(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The stand-in starts no sign-in, so there is none to finish. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {}
}
