/* Stand-in for Umeng's share SDK (a sharing service, not rebuilt here). */
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG = false;
}
