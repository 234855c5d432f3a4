/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {
	public MailShareContent() {
		super("邮件");
	}
}
