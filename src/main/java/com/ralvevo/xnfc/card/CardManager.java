package com.ralvevo.xnfc.card;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.Tag;
import android.os.Parcelable;

public final class CardManager {
	public static IntentFilter[] FILTERS;
	public static String[][] TECHLISTS;

	public static String load(Tag tag, Resources res, Parcelable[] ndefMessages) {
		return null;
	}
}
