package com.ralvevo;

import android.app.Application;
import android.content.SharedPreferences;

import com.pc.util.AppManager;
import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.model.Global;

/**
 * The app's Application: at start the chat server kept with the saved login takes the place of
 * Global's defaults; exit() closes every screen that AppManager holds.
 */
public class EimApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = getSharedPreferences(BaseActivity.LOGIN_PREFS, MODE_PRIVATE);
		Global.XMPPSERVER = prefs.getString("xmppHost", Global.XMPPSERVER);
		Global.XMPPSERVER_SERVICE = prefs.getString("xmppServiceName", Global.XMPPSERVER_SERVICE);
	}

	public void exit() {
		AppManager.getAppManager().finishAllActivity();
	}
}
