/*
 * Reads the first record of the first NDEF message delivered with a tag and turns it into a kind
 * and a content joined by CommonUtil.regx. The kind is "U" for a URI record, "T" for a text
 * record, the MIME type itself for a media record, and "empty" or "no-support" with the tag's hex
 * id otherwise. Null comes back when reading throws a RuntimeException. FILTERS and TECHLISTS are
 * built once in the static initializer and hold no per-tag state.
 */
package com.ralvevo.xnfc.card;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;

import com.pc.util.CommonUtil;
import com.ralvevo.activity.NFCardActivity;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 读标签：返回 "类型" + CommonUtil.regx + "内容"。
 */
public final class CardManager {
	/** 前台分发的过滤器，与清单中NFCardActivity的一致 */
	public static IntentFilter[] FILTERS;
	/**
	 * Each inner array names one technology, and a tag matches the tech list when it supports
	 * every name in any one inner array, so here any single listed technology is enough.
	 */
	public static String[][] TECHLISTS;

	static {
		try {
			FILTERS = new IntentFilter[] {
					new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED, "*/*"),
					new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
					new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };
		} catch (IntentFilter.MalformedMimeTypeException e) {
		}
		TECHLISTS = new String[][] { { Ndef.class.getName() }, { NdefFormatable.class.getName() },
				{ NfcA.class.getName() }, { NfcB.class.getName() }, { NfcF.class.getName() },
				{ NfcV.class.getName() }, { IsoDep.class.getName() },
				{ MifareClassic.class.getName() }, { MifareUltralight.class.getName() } };
	}

	/**
	 * Only ndefMessages[0] and its records[0] are looked at; any further messages or records are
	 * ignored.
	 */
	public static String load(Tag tag, Resources res, Parcelable[] ndefMessages) {
		try {
			// 内容不能为空，否则split会丢掉它，所以空标签和不支持的标签带上标签id
			String uid = NFCardActivity.toHex(tag.getId());
			// A null or zero-length array is treated the same as a message without records, so it
			// reaches the empty/no-support branch below.
			NdefRecord[] records = ndefMessages == null || ndefMessages.length == 0 ? null
					: ((NdefMessage) ndefMessages[0]).getRecords();
			if (records == null || records.length == 0 || records[0].getTnf() == NdefRecord.TNF_EMPTY) {
				// A tag that reports the Ndef technology but carries no usable record is "empty";
				// any other tag is "no-support".
				boolean ndef = Arrays.asList(tag.getTechList()).contains(Ndef.class.getName());
				return (ndef ? "empty" : "no-support") + CommonUtil.regx + uid;
			}
			NdefRecord record = records[0];
			byte[] payload = record.getPayload();
			if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
					&& Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
				// toUri() rebuilds the full URI, including the abbreviated prefix kept in the
				// payload's first byte, and concatenation renders it with toString().
				return "U" + CommonUtil.regx + record.toUri();
			}
			if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
					&& Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
				// 首字节：最高位为编码（0 UTF-8，1 UTF-16），低6位为语言代码的长度
				int skip = 1 + (payload[0] & 0x3f);
				String charset = (payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
				// Example: a first byte of 0x02 followed by "en" gives skip = 1 + 2 = 3 and UTF-8,
				// so the text is decoded from byte 3 to the end. An empty payload makes payload[0]
				// throw, which the catch below turns into null.
				return "T" + CommonUtil.regx
						+ new String(payload, skip, payload.length - skip, Charset.forName(charset));
			}
			if (record.getTnf() == NdefRecord.TNF_MIME_MEDIA) {
				// For media records the type bytes are the MIME type string, so they become the
				// kind; the payload is decoded as UTF-8 whatever that type says.
				return new String(record.getType(), Charset.forName("US-ASCII")) + CommonUtil.regx
						+ new String(payload, Charset.forName("UTF-8"));
			}
			// Every other record, such as absolute URIs, external types or well-known types other
			// than URI and text, is reported like an unsupported tag.
			return "no-support" + CommonUtil.regx + uid;
		} catch (RuntimeException e) {
			// Any RuntimeException from the calls above, for example a null tag or an empty text
			// payload, ends here, so callers must handle a null result.
			return null;// 读不出的标签
		}
	}
}
