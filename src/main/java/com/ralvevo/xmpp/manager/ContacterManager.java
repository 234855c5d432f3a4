package com.ralvevo.xmpp.manager;

import com.ralvevo.xmpp.model.User;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;

public class ContacterManager {

	public static class MRosterGroup {
		private String name;
		private List<User> users;

		public MRosterGroup(String name, List<User> users) {
			this.name = name;
			this.users = users;
		}

		public String getName() {
			return name;
		}

		public List<User> getUsers() {
			return users;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}
	}

	public static List<MRosterGroup> getGroups(Roster roster) {
		return new ArrayList<MRosterGroup>();
	}

	public static List<String> getGroupNames(Roster roster) {
		return new ArrayList<String>();
	}

	public static boolean isExitJid(String jid, List<MRosterGroup> groups) {
		return false;
	}

	public static boolean addUser(String user, String nickname, String groupName) {
		return false;
	}

	public static void deleteUser(String jidOrName) throws XMPPException {
	}

	public static String searchUsers(String name) throws XMPPException {
		return null;
	}
}
