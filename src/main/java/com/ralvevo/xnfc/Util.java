/*
 * Parses text in the given radix and returns the default for null or unparsable text instead of
 * throwing.
 */
package com.ralvevo.xnfc;

public final class Util {

	public static int parseInt(String text, int radix, int defaultValue) {
		try {
			return Integer.parseInt(text, radix);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
