package com.ralvevo.activity.inter;

import com.ralvevo.xmpp.model.LoginConfig;

/**
 * What the app's screens offer the views and tasks that work for them.
 */
public interface IActivitySupport {
	LoginConfig getLoginConfig();

	void saveLoginConfig(LoginConfig loginConfig);

	void startService();

	void stopService();

	void showToast(String text);
}
