package com.ralvevo.xmpp.manager;

import java.io.InputStream;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

public class UserManager {
	private static UserManager instance;

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public VCard getUserVCard(String jid) throws XMPPException {
		return null;
	}

	public InputStream getUserImage(String jid) {
		return null;
	}
}
