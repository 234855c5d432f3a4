package com.pc.view.sortlistview;

import com.ralvevo.model.ProvinceCityVo;

import java.util.Comparator;

public class ProvinceCityVoPinyinComparator implements Comparator<ProvinceCityVo> {
	public int compare(ProvinceCityVo o1, ProvinceCityVo o2) {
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
