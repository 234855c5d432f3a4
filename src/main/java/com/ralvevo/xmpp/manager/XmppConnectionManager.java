package com.ralvevo.xmpp.manager;

import com.ralvevo.xmpp.model.LoginConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Holds the app's one connection to the chat server.
 */
public class XmppConnectionManager {
	private static XmppConnectionManager instance;
	private XMPPConnection connection;

	private XmppConnectionManager() {
	}

	public static synchronized XmppConnectionManager getInstance() {
		if (instance == null) {
			instance = new XmppConnectionManager();
		}
		return instance;
	}

	/** A new connection, not yet opened, to the config's server without TLS; the old one is closed. */
	public XMPPConnection init(LoginConfig loginConfig) {
		disconnect();
		ConnectionConfiguration config = new ConnectionConfiguration(loginConfig.getXmppHost(),
				loginConfig.getXmppPort(), loginConfig.getXmppServiceName());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		config.setReconnectionAllowed(false);
		connection = new XMPPConnection(config);
		return connection;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public void disconnect() {
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
		}
	}
}
