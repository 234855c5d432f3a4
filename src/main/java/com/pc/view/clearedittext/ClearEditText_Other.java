package com.pc.view.clearedittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search header's field: the same control as ClearEditText.
 */
public class ClearEditText_Other extends ClearEditText {
	public ClearEditText_Other(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
