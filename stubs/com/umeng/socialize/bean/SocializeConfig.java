/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void enableSIMCheck(boolean check) {}
	public void setSsoHandler(UMSsoHandler handler) {}
	public UMSsoHandler getSsoHandler(int requestCode) { return null; }
}
