/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.controller.listener;

public class SocializeListeners {
	public interface UMShareBoardListener {
		void onShow();

		void onDismiss();
	}
}
