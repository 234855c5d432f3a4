/* Stand-in for UnionPay's payment SDK (a billing service, not rebuilt here). */
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
