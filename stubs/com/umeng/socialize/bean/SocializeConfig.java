/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The share service's one config: the platforms added, in the order added, each once. */
public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();
	private final Set<String> platforms = new LinkedHashSet<String>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	/** Nothing to check: the stand-in sends nothing. */
	public void enableSIMCheck(boolean check) {}

	public void setSsoHandler(UMSsoHandler handler) {
		platforms.add(handler.getPlatform());
	}

	/** The stand-in opens no sign-in screen, so no request code belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public List<String> getPlatforms() {
		return new ArrayList<String>(platforms);
	}
}
