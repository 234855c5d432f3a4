/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
