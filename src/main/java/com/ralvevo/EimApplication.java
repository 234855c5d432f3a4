package com.ralvevo;

import android.app.Application;

import com.pc.util.AppManager;

/**
 * The app's Application: exit() closes every screen that AppManager holds.
 */
public class EimApplication extends Application {

	public void exit() {
		AppManager.getAppManager().finishAllActivity();
	}
}
