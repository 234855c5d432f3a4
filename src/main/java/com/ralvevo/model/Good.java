/*
 * A plain holder of four strings about a good, with one getter and setter pair per field. Nothing
 * is checked, so any field is null until it is set.
 */
package com.ralvevo.model;

/**
 * A collected or browsed good.
 */
public class Good {
	private String good_id;
	private String param;
	private String query;
	private String text;

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
