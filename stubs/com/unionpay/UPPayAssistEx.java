/* Stand-in for UnionPay's payment SDK (a billing service, not rebuilt here). */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static final int REQUEST_CODE_PAY = 10;

	/** Opens the given pay screen for the order tn in the given mode; its answer comes back to onActivityResult. */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE_PAY);
		return 0;
	}
}
