package com.ralvevo.xmpp.model;

/**
 * A notice kept on the phone, such as a friend request: who sent it, the text and the time.
 */
public class Notice {
	private String from;
	private String content;
	private String time;

	public Notice(String from, String content, String time) {
		this.from = from;
		this.content = content;
		this.time = time;
	}

	public String getFrom() {
		return from;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
