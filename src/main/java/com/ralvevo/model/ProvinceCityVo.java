/*
 * Models one place in a province and city hierarchy: a name, an area code, an optional list of
 * child places, a sort letter and a flag that marks title rows. Equality and hashing rest on the
 * name alone.
 */
package com.ralvevo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceCityVo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String areaCode;
	/**
	 * Stays null until addItem or setCitys runs, so callers of getCitys must handle null.
	 */
	List<ProvinceCityVo> citys;

	private String sortLetters;  //显示数据拼音的首字母
	/**
	 * Package-private with default false, so an entry counts as a normal row unless setTitle(true)
	 * is called.
	 */
	boolean isTitle = false;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * Creates the child list on first use, so an entry never given a child keeps a null list
	 * instead of an empty one.
	 */
	public void addItem(ProvinceCityVo p) {
		if (citys == null) {
			citys = new ArrayList<ProvinceCityVo>();
		}
		citys.add(p);
	}

	public List<ProvinceCityVo> getCitys() {
		return citys;
	}

	public void setCitys(List<ProvinceCityVo> citys) {
		this.citys = citys;
	}


	/**
	 * Uses only the name, matching equals; name must be non-null or this throws
	 * NullPointerException.
	 */
	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		boolean f = false;
		if (o instanceof ProvinceCityVo) {
			ProvinceCityVo u = (ProvinceCityVo) o;
			f = name.equals(u.getName());
		}
		return f;
	}
}
