package com.ralvevo.xmpp.activity;

import android.app.Activity;

import com.ralvevo.xmpp.model.User;

import org.jivesoftware.smack.XMPPException;

public class ContacterMainActivity extends Activity {

	public void createChat(User user) {
	}

	public void removeSubscriber(String jid) throws XMPPException {
	}
}
