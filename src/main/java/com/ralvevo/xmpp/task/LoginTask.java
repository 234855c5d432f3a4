/*
 * Logs in in the background over the connection that XmppConnectionManager already holds, so init
 * must have run first. doInBackground connects, logs in and announces availability; any exception
 * disconnects and gives LOGIN_ERROR. onPostExecute runs on the UI thread. It records the outcome
 * in the config and saves it through the activity, which must implement IActivitySupport, and it
 * starts the service only when the login succeeded.
 */
package com.ralvevo.xmpp.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvevo.activity.inter.IActivitySupport;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.LoginConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * Logs in again with the saved user and password; on success the config is marked online and saved
 * and the IM service starts, a failure leaves it offline.
 */
public class LoginTask extends AsyncTask<String, Integer, Integer> {
	private static final int LOGIN_OK = 0;
	private static final int LOGIN_ERROR = 1;
	private final Activity activity;
	private final LoginConfig loginConfig;

	public LoginTask(Activity activity, LoginConfig loginConfig) {
		this.activity = activity;
		this.loginConfig = loginConfig;
	}

	@Override
	protected Integer doInBackground(String... params) {
		XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
		try {
			connection.connect();
			connection.login(loginConfig.getUsername(), loginConfig.getPassword());
			connection.sendPacket(new Presence(Presence.Type.available));
			return LOGIN_OK;
		} catch (Exception e) {
			// With no connection, connect throws NullPointerException, which lands here and gives
			// LOGIN_ERROR without a disconnect.
			if (connection != null) {
				connection.disconnect();
			}
			return LOGIN_ERROR;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		IActivitySupport support = (IActivitySupport) activity;
		// The config is saved on failure too, so an earlier online=true is overwritten with false.
		loginConfig.setOnline(result == LOGIN_OK);
		support.saveLoginConfig(loginConfig);
		if (result == LOGIN_OK) {
			support.startService();
		}
	}
}
