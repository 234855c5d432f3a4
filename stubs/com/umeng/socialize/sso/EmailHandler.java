/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
	public EmailHandler() {
		super("邮件");
	}
}
