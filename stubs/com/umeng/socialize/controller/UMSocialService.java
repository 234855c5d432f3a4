/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one content per platform and lists the config's platforms in a plain dialog, telling the
 * listener of show and dismiss; choosing an entry sends nothing, where Umeng's board shares to
 * that platform.
 */
public class UMSocialService {
	private final Map<String, BaseShareContent> contents = new HashMap<String, BaseShareContent>();
	private SocializeListeners.UMShareBoardListener listener;
	private Dialog board;

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
		this.listener = listener;
	}

	/** Replaces what is shared on the content's platform. */
	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getPlatform(), content);
	}

	/** Shows a plain board listing each platform added with what it would share; a tap only closes it. */
	public void openShare(Activity activity, boolean forceLogin) {
		dismissShareBoard();
		List<String> items = new ArrayList<String>();
		for (String platform : getConfig().getPlatforms()) {
			BaseShareContent content = contents.get(platform);
			items.add(content == null ? platform : content.toString());
		}
		board = new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		board.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		board.show();
		if (listener != null) {
			listener.onShow();
		}
	}

	public void dismissShareBoard() {
		if (board != null) {
			board.dismiss();
		}
	}
}
