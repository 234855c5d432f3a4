package com.ralvevo.xmpp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevo.xmpp.activity.im.ChatActivity;
import com.ralvevo.xmpp.activity.view.LinkmanView;
import com.ralvevo.xmpp.manager.ContacterManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.User;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The contacts screen: LinkmanView, filled from the roster each time it is shown.
 */
public class ContacterMainActivity extends Activity {
	private LinkmanView linkmanView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linkmanView = new LinkmanView(this);
		setContentView(linkmanView.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
		if (connection != null) {
			linkmanView.setUser(ContacterManager.getGroups(connection.getRoster()));
		}
	}

	public void createChat(User user) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("to", user.getJID());
		startActivity(intent);
	}

	public void removeSubscriber(String jid) throws XMPPException {
		ContacterManager.deleteUser(jid);
	}
}
