/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
	public SinaShareContent() {
		super("新浪微博");
	}
}
