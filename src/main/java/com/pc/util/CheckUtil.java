/*
 * Returns where the first "://" starts in the text, or -1.
 */
package com.pc.util;

public class CheckUtil {

	/**
	 * 文本中网址的位置（这样的文本要联网处理）；没有网址时为-1，结果页直接显示文本。
	 */
	public static int isNfcill(String text) {
		return text.indexOf("://");
	}
}
