/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	public void setShareContent(String content) {}
	public void setTitle(String title) {}
	public void setShareMedia(UMImage image) {}
	public void setShareImage(UMImage image) {}
	public void setTargetUrl(String url) {}
}
