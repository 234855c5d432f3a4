package com.ralvevo.xmpp.model;

/**
 * A chat message kept on the phone: the contact, the text, the time and whether it came in.
 */
public class IMMessage {
	public static final int RECEIVE = 0;
	public static final int SEND = 1;

	private String fromSubJid;
	private String content;
	private String time;
	private int msgType;

	public IMMessage(String fromSubJid, String content, String time, int msgType) {
		this.fromSubJid = fromSubJid;
		this.content = content;
		this.time = time;
		this.msgType = msgType;
	}

	public String getFromSubJid() {
		return fromSubJid;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public int getMsgType() {
		return msgType;
	}
}
