/*
 * onCreate fills context, TAG and eimApplication, and each subclass does its own setup through the
 * four abstract hooks. The login config lives in the LOGIN_PREFS file. getLoginConfig joins it
 * with the server settings in Global, and saveLoginConfig writes both back for EimApplication to
 * read at the next start. startService and stopService drive IMChatService through an explicit
 * intent.
 */
package com.ralvevo.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.ralvevo.EimApplication;
import com.ralvevo.activity.inter.IActivitySupport;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.model.LoginConfig;
import com.ralvevo.xmpp.service.IMChatService;
import com.pc.util.CommonUtil;

/**
 * Base of the app's screens: the login config in the prefs, the IM service, toasts and the checks
 * of storage and network.
 */
public abstract class BaseActivity extends Activity implements IActivitySupport {
	protected Context context;
	protected String TAG;
	protected Intent goIntent;
	protected EimApplication eimApplication;

	/**
	 * Prefs file shared with EimApplication, which reads xmppHost and xmppServiceName from it at
	 * start.
	 */
	public static final String LOGIN_PREFS = "eim_login_set";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		TAG = getClass().getSimpleName();
		// The cast holds only while the manifest names EimApplication as the application class.
		eimApplication = (EimApplication) getApplication();
	}

	public abstract void setContextAndTAG();

	public abstract void initView();

	public abstract void initListener();

	public abstract void onKeyCode_Back();

	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** Tells the user when external storage is not mounted. */
	public boolean checkMemoryCard() {
		// Any state other than MEDIA_MOUNTED counts as unavailable, read-only media included.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showToast("存储卡不可用，部分功能无法使用");
			return false;
		}
		return true;
	}

	/** Tells the user when there is no network. */
	public boolean validateInternet() {
		if (!CommonUtil.checkNetwork(this)) {
			showToast("网络不可用，请检查网络设置");
			return false;
		}
		return true;
	}

	@Override
	public LoginConfig getLoginConfig() {
		SharedPreferences prefs = getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
		LoginConfig loginConfig = new LoginConfig();
		// Host, port and service name come from Global, not from this file; the saved host reaches
		// Global through EimApplication.
		loginConfig.setXmppHost(Global.XMPPSERVER);
		// XMPPPORT is held as a string, so a value that is not a whole number throws
		// NumberFormatException here.
		loginConfig.setXmppPort(Integer.parseInt(Global.XMPPPORT));
		loginConfig.setXmppServiceName(Global.XMPPSERVER_SERVICE);
		loginConfig.setUsername(prefs.getString("username", null));
		loginConfig.setPassword(prefs.getString("password", null));
		loginConfig.setToken(prefs.getString("token", null));
		loginConfig.setU_username(prefs.getString("u_username", null));
		loginConfig.setPhone(prefs.getString("phone", null));
		// With nothing stored, firstStart and remember default to true, autoLogin and online to
		// false, and the strings to null.
		loginConfig.setFirstStart(prefs.getBoolean("firstStart", true));
		loginConfig.setAutoLogin(prefs.getBoolean("autoLogin", false));
		loginConfig.setOnline(prefs.getBoolean("online", false));
		loginConfig.setRemember(prefs.getBoolean("remember", true));
		return loginConfig;
	}

	@Override
	public void saveLoginConfig(LoginConfig loginConfig) {
		// Writes every field plus Global's current host and service name in one commit, so the
		// next start reuses that server.
		getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).edit()
				.putString("username", loginConfig.getUsername())
				.putString("password", loginConfig.getPassword())
				.putString("token", loginConfig.getToken())
				.putString("u_username", loginConfig.getU_username())
				.putString("phone", loginConfig.getPhone())
				.putBoolean("firstStart", loginConfig.isFirstStart())
				.putBoolean("autoLogin", loginConfig.isAutoLogin())
				.putBoolean("online", loginConfig.isOnline())
				.putBoolean("remember", loginConfig.isRemember())
				.putString("xmppHost", Global.XMPPSERVER)
				.putString("xmppServiceName", Global.XMPPSERVER_SERVICE)
				.commit();
	}

	@Override
	public void startService() {
		startService(new Intent(this, IMChatService.class));
	}

	@Override
	public void stopService() {
		stopService(new Intent(this, IMChatService.class));
	}
}
