package com.pc.view.sortlistview;

import com.ralvevo.xmpp.model.User;

import java.util.Comparator;

public class UserXmppVoPinyinComparator implements Comparator<User> {
	public int compare(User o1, User o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
