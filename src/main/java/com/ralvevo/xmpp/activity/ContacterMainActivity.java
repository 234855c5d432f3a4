/*
 * Shows the roster as grouped contacts and keeps that list current while the screen is visible.
 * onResume takes the shared connection, fills the view once and registers a roster listener;
 * onPause removes the listener, so roster changes reach the view only between those two calls.
 * Each roster callback except presence posts the same full refresh to the UI thread, because the
 * callbacks can arrive off that thread. createChat opens a chat with a given user, and
 * removeSubscriber unfollows one.
 */
package com.ralvevo.xmpp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevo.xmpp.activity.im.ChatActivity;
import com.ralvevo.xmpp.activity.view.LinkmanView;
import com.ralvevo.xmpp.manager.ContacterManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.User;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/**
 * The contacts screen: LinkmanView, filled from the roster when shown and again whenever the
 * server changes the roster (a friend followed or deleted) while it is shown.
 */
public class ContacterMainActivity extends Activity {
	private LinkmanView linkmanView;
	/**
	 * Fetched again in every onResume, so it follows a connection that was replaced while the
	 * screen was hidden; it is null when no connection exists.
	 */
	private XMPPConnection connection;

	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			// Rebuilds the whole group list from the roster instead of applying only the changed
			// addresses.
			linkmanView.setUser(ContacterManager.getGroups(connection.getRoster()));
		}
	};

	private RosterListener rosterListener = new RosterListener() {
		public void entriesAdded(Collection<String> addresses) {
			runOnUiThread(refresh);
		}

		public void entriesUpdated(Collection<String> addresses) {
			runOnUiThread(refresh);
		}

		public void entriesDeleted(Collection<String> addresses) {
			runOnUiThread(refresh);
		}

		// Presence changes are ignored, so online status is not redrawn here.
		public void presenceChanged(Presence presence) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linkmanView = new LinkmanView(this);
		setContentView(linkmanView.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		connection = XmppConnectionManager.getInstance().getConnection();
		if (connection != null) {
			// This is the first fill; later fills come only from the listener.
			refresh.run();
			connection.getRoster().addRosterListener(rosterListener);
		}
	}

	@Override
	protected void onPause() {
		// Uses the connection saved in onResume, so the listener is removed from the same roster
		// it was added to, even if the manager now holds another connection.
		if (connection != null) {
			connection.getRoster().removeRosterListener(rosterListener);
		}
		super.onPause();
	}

	public void createChat(User user) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("to", user.getJID());
		startActivity(intent);
	}

	public void removeSubscriber(String jid) throws XMPPException {
		// Can throw XMPPException from the roster removal. A successful removal reaches the screen
		// through entriesDeleted, not through this method.
		ContacterManager.deleteUser(jid);
	}
}
