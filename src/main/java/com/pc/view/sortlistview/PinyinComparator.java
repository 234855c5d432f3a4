package com.pc.view.sortlistview;

/**
 * The pinyin order of areas, under the name the area list declares.
 */
public class PinyinComparator extends ProvinceCityVoPinyinComparator {
}
