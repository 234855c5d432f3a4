package com.ralvevo.xmpp.manager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

/**
 * The vCards (name, number, signature, avatar) of other users.
 */
public class UserManager {
	private static UserManager instance;

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public VCard getUserVCard(String jid) throws XMPPException {
		VCard vCard = new VCard();
		vCard.load(XmppConnectionManager.getInstance().getConnection(), jid);
		return vCard;
	}

	/** The vCard's avatar, or null when there is none or it cannot be read. */
	public InputStream getUserImage(String jid) {
		try {
			byte[] avatar = getUserVCard(jid).getAvatar();
			return avatar == null ? null : new ByteArrayInputStream(avatar);
		} catch (XMPPException e) {
			return null;
		}
	}
}
