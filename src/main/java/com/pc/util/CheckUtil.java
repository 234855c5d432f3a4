package com.pc.util;

public class CheckUtil {

	public static int isNfcill(String text) {
		return -1;
	}
}
