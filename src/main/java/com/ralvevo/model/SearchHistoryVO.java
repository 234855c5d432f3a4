package com.ralvevo.model;

/**
 * A word searched for.
 */
public class SearchHistoryVO {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
