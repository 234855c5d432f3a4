/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
	public QQShareContent() {
		super("QQ");
	}
}
