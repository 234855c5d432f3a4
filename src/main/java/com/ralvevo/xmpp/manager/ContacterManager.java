/*
 * Static helpers over the logged-in user's roster. getGroups turns a roster into MRosterGroup
 * lists of User objects for the contact screen, and isExitJid searches such a list. addUser,
 * deleteUser and searchUsers reach the server through the connection held by
 * XmppConnectionManager. addUser turns any failure into false, while deleteUser and searchUsers
 * let XMPPException through to the caller.
 */
package com.ralvevo.xmpp.manager;

import com.ralvevo.xmpp.model.User;
import com.ralvevo.xmpp.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.search.UserSearchManager;

/**
 * The roster of the logged-in user: its groups, following and unfollowing, and the user directory.
 */
public class ContacterManager {

	/**
	 * A named group with its users. The list is stored as given, not copied, so the caller and the
	 * group share it.
	 */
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

	/** One group per roster group, plus "未分组好友" for the entries without a group. */
	public static List<MRosterGroup> getGroups(Roster roster) {
		List<MRosterGroup> groups = new ArrayList<MRosterGroup>();
		// A contact in several roster groups appears once in each, so the same JID can occur in
		// more than one group.
		for (RosterGroup group : roster.getGroups()) {
			groups.add(new MRosterGroup(group.getName(), getUsers(group.getEntries())));
		}
		// The ungrouped group is added last even when it is empty, so the returned list always has
		// at least one group.
		groups.add(new MRosterGroup("未分组好友", getUsers(roster.getUnfiledEntries())));
		return groups;
	}

	private static List<User> getUsers(Collection<RosterEntry> entries) {
		List<User> users = new ArrayList<User>();
		for (RosterEntry entry : entries) {
			User user = new User();
			user.setJID(entry.getUser());
			// Without a roster nickname the user part of the JID is shown, so user1@host shows as
			// user1.
			user.setName(StringUtil.empty(entry.getName()) ? StringUtils.parseName(entry.getUser()) : entry.getName());
			users.add(user);
		}
		return users;
	}

	public static List<String> getGroupNames(Roster roster) {
		List<String> names = new ArrayList<String>();
		for (RosterGroup group : roster.getGroups()) {
			names.add(group.getName());
		}
		return names;
	}

	/**
	 * A linear search over every user of every group. It compares full JID strings exactly, so a
	 * bare name never matches.
	 */
	public static boolean isExitJid(String jid, List<MRosterGroup> groups) {
		for (MRosterGroup group : groups) {
			for (User user : group.getUsers()) {
				if (user.getJID().equals(jid)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Follows user@service into the group; false when the server refuses. */
	public static boolean addUser(String user, String nickname, String groupName) {
		try {
			// Expects a bare user name: user1 becomes user1@ followed by the Global service name.
			// createEntry also asks that contact for a presence subscription.
			getConnection().getRoster().createEntry(StringUtil.getJidByName(user), nickname, new String[] { groupName });
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Unfollows a contact given by full JID or by user name. */
	public static void deleteUser(String jidOrName) throws XMPPException {
		Roster roster = getConnection().getRoster();
		// getJid accepts either form. An address that is not in the roster gives null, and the
		// call then does nothing.
		RosterEntry entry = roster.getEntry(StringUtil.getJid(jidOrName));
		if (entry != null) {
			roster.removeEntry(entry);
		}
	}

	/** Asks the user directory at search.<service> for the account; its JID, or null when there is none. */
	public static String searchUsers(String name) throws XMPPException {
		XMPPConnection connection = getConnection();
		String service = "search." + connection.getServiceName();
		UserSearchManager search = new UserSearchManager(connection);
		Form answer = search.getSearchForm(service).createAnswerForm();
		// The search is by the email field, filled with name@serviceName.
		answer.setAnswer("email", name + "@" + connection.getServiceName());
		ReportedData data = search.getSearchResults(answer, service);
		if (data == null) {
			return null;
		}
		Iterator<ReportedData.Row> rows = data.getRows();
		// Returns only the first row's first jid value; a result with no rows gives null.
		return rows.hasNext() ? (String) rows.next().getValues("jid").next() : null;
	}

	private static XMPPConnection getConnection() {
		return XmppConnectionManager.getInstance().getConnection();
	}
}
