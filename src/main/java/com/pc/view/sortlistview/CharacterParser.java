package com.pc.view.sortlistview;

public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String text) {
		return text.toLowerCase();
	}
}
