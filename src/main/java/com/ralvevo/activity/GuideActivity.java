/*
 * Shows the guide layout. Its start button stores false under Global.KEY_GUIDE_ACTIVITY in
 * Global's prefs file and closes the screen.
 */
package com.ralvevo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mitetec.pcchtml.R;
import com.ralvevo.model.Global;

/**
 * 首次启动的引导页：按钮记下引导已看过并关闭
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before finish runs.
				getSharedPreferences(Global.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
						.putBoolean(Global.KEY_GUIDE_ACTIVITY, false).commit();
				finish();
			}
		});
	}
}
