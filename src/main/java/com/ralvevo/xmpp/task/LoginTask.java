package com.ralvevo.xmpp.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvevo.xmpp.model.LoginConfig;

public class LoginTask extends AsyncTask<String, Integer, Integer> {
	private final Activity activity;
	private final LoginConfig loginConfig;

	public LoginTask(Activity activity, LoginConfig loginConfig) {
		this.activity = activity;
		this.loginConfig = loginConfig;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return null;
	}
}
