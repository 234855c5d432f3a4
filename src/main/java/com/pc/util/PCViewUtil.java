/*
 * Dismisses a progress dialog only when it exists and still shows.
 */
package com.pc.util;

import android.app.ProgressDialog;

public class PCViewUtil {

	public static void cancelProgressDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
