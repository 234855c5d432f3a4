package com.pc.pay.unionpay.activity;

import android.app.Activity;

/**
 * The UnionPay screen's name; the pay screen itself is UnionPay's.
 */
public class PCUnionPayJARActivity extends Activity {
}
