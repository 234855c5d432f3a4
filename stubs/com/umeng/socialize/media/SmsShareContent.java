/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
	public SmsShareContent() {
		super("短信");
	}
}
