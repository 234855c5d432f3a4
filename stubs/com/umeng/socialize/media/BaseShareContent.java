/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.media;

/** What is shared on one platform. */
public abstract class BaseShareContent {
	private final String platform;
	private String content;
	private String title;
	private String targetUrl;
	private UMImage image;

	protected BaseShareContent(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	/** The platform, then each part that is set on its own line, as the share board lists it. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(platform);
		for (Object part : new Object[] { title, content, image, targetUrl }) {
			if (part != null) {
				text.append('\n').append(part);
			}
		}
		return text.toString();
	}
}
