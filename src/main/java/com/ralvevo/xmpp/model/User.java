package com.ralvevo.xmpp.model;

/**
 * A roster entry: its JID, the name shown and the letter it is sorted under.
 */
public class User {
	private String JID;
	private String name;
	private String sortLetters;

	public String getJID() {
		return JID;
	}

	public void setJID(String JID) {
		this.JID = JID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof User && JID != null && JID.equals(((User) o).JID);
	}

	@Override
	public int hashCode() {
		return JID == null ? 0 : JID.hashCode();
	}
}
