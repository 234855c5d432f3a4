/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() { return config; }
	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {}
	public void setShareMedia(BaseShareContent content) {}
	public void openShare(Activity activity, boolean forceLogin) {}
	public void dismissShareBoard() {}
}
