/*
 * Robolectric tests drive the barcode scanner, the NFC screen and the result screen end to end.
 * scan feeds the scanner's camera one synthetic preview frame holding a zxing-drawn code, tag
 * builds the intent that reading an NFC tag delivers, and text and toast read back what the user
 * would see. A scan either returns to the main page, which then receives an Init(value, kind)
 * JavaScript call through its contactsAction bridge, or it opens ResultCActivity with a mode
 * extra. setUp pins the page's base path so expected URLs can be compared literally, and it
 * declares the NFC system feature.
 */
package com.ralvevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ScanNfcTest {
	/**
	 * Technology codes passed to the hidden Tag factory; a tag that lists only NFC_A carries no
	 * NDEF technology.
	 */
	static final int NFC_A = 1, NDEF = 6;// android.nfc.tech.TagTechnology

	/** Shows the scanner's camera a frame with the code upright in the middle of the portrait view. */
	static CaptureActivity scan(Intent intent, boolean forResult, BitMatrix code) {
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, intent);
		// With a calling activity set, the scanner finishes with a result for its caller; without
		// one, as when NFCardActivity starts it, the scanner starts a result screen itself.
		if (forResult) {
			shadowOf(c.get()).setCallingActivity(intent.getComponent());
		}
		CaptureActivity capture = c.setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// Fires surfaceCreated on every registered callback, as the system would once the preview
		// surface exists, so the activity can open the camera that is read below.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// A 640x480 preview frame in a YUV 4:2:0 layout: 640*480 luminance bytes followed by half
		// as many chroma bytes, all set to 255 so the background reads as white.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Centre offsets in portrait terms: a 300x300 QR code gives dx = 90 and dy = 170, and the
		// 400x120 Code 128 gives dx = 40 and dy = 260.
		int dx = (480 - code.getWidth()) / 2, dy = (640 - code.getHeight()) / 2;
		for (int x = 0; x < code.getWidth(); x++) {
			for (int y = 0; y < code.getHeight(); y++) {
				// Turns the code a quarter turn into the landscape sensor frame: code column x
				// becomes sensor row 479 - dx - x and code row y becomes sensor column dy + y, so
				// QR pixel (0, 0) lands at row 389, column 170. Every index stays inside the
				// luminance plane.
				frame[(479 - dx - x) * 640 + dy + y] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// The camera is private to the activity, so it is read by field name to push the frame
		// through its preview callback.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame);
		// One frame must be enough: by the time the callback returns, the scanner has decoded,
		// finished and released the camera.
		assertTrue(capture.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		return capture;
	}

	static Intent tag(int tech, NdefRecord... records) {
		// Tag.createMockTag is hidden API and is reached by reflection; the tag lists a single
		// technology with empty extras.
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
				ClassParameter.from(byte[].class, new byte[] { 4, -91 }), ClassParameter.from(int[].class, new int[] { tech }),
				ClassParameter.from(Bundle[].class, new Bundle[] { new Bundle() }), ClassParameter.from(long.class, 0L));
		Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
		// With no records no NDEF message extra is added, which is how tag(NDEF) models a tag that
		// reports NDEF but holds no message.
		return records.length == 0 ? intent
				: intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] { new NdefMessage(records) });
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void toast(int id) {
		// Compares only against the most recent toast, so each check has to follow the intent that
		// raised it.
		assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Before
	public void setUp() {
		// Global is static and the assertions below spell out this base, so it is fixed before
		// each test.
		com.ralvevo.model.Global.webviewurl2mainpath = "file:///android_asset/Main/";
		// Declares the NFC feature; whether NFC hardware exists and whether it is enabled are set
		// separately through ShadowNfcAdapter.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	@Test
	public void codesScannedFromThePageReachItsInit() throws Exception {
		// A QR code and a Code 128 barcode, each expected to reach the page tagged with its own
		// format name.
		BitMatrix[] codes = { new QRCodeWriter().encode("pcc-1", BarcodeFormat.QR_CODE, 300, 300),
				new Code128Writer().encode("6901234567892", BarcodeFormat.CODE_128, 400, 120) };
		String[] inits = { "Init('pcc-1','qr-code')", "Init('6901234567892','code-128')" };
		// Round 0 starts the scanner through a direct bridge call and round 1 through a
		// 'goActivity' console message, so both page triggers are covered.
		for (int i = 0; i < 2; i++) {
			PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
			WebView web = (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
			Object bridge = shadowOf(web).getJavascriptInterface("contactsAction");
			if (i == 0) {
				ReflectionHelpers.callInstanceMethod(bridge, "goActivity");
			} else {
				shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage("goActivity", "", 1, ConsoleMessage.MessageLevel.LOG));
			}
			// The scanner is launched for a result; its intent is reused as the request when the
			// result is delivered back to the main screen.
			ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			CaptureActivity capture = scan(started.intent, true, codes[i]);
			shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
			// the page calls from the bridge's own thread; the WebView is used on the main thread
			Thread page = new Thread(() -> ReflectionHelpers.callInstanceMethod(bridge, "getContacts"));
			page.start();
			// After the join getContacts has returned, yet Tags.htm is still the last URL: the
			// Init call waits on the main looper until it is idled.
			page.join();
			assertEquals("file:///android_asset/Main/Tags.htm", shadowOf(web).getLastLoadedUrl());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("javascript:" + inits[i], shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void scanButtonsOpenTheResultScreenWithItsLink() throws Exception {
		NFCardActivity nfc = Robolectric.buildActivity(NFCardActivity.class).setup().get();
		// The scan button starts the scanner without expecting a result, so the decoded link comes
		// back as a started ResultCActivity.
		nfc.findViewById(R.id.scanning).performClick();
		CaptureActivity capture = scan(shadowOf(nfc).getNextStartedActivity(), false,
				new QRCodeWriter().encode("http://a.example/p?id=1", BarcodeFormat.QR_CODE, 300, 300));
		Intent shown = shadowOf(capture).getNextStartedActivity();
		// Mode 0 is what a scanned code arrives with; the NFC text record in a later test arrives
		// with mode 1.
		assertEquals(0, shown.getIntExtra("mode", -1));
		ResultCActivity result = Robolectric.buildActivity(ResultCActivity.class, shown).setup().get();
		assertEquals("http://a.example/p?id=1", text(result, R.id.content));
		// Tapping the shown link opens it as a view URI, and the result screen's own scan button
		// starts the scanner again.
		result.findViewById(R.id.content).performClick();
		assertEquals(Uri.parse("http://a.example/p?id=1"), shadowOf(result).getNextStartedActivity().getData());
		result.findViewById(R.id.scanning).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uriTagGoesToTheMainPageAsAScan() {
		PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
		// A URI record read while the main page exists is handed to that page as a QR-code scan,
		// and the NFC screen closes.
		NFCardActivity nfc = Robolectric.buildActivity(NFCardActivity.class,
				tag(NDEF, NdefRecord.createUri("http://a.example/t"))).setup().get();
		// Runs whatever the NFC screen posted on its way to the main page before that page's state
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(nfc.isFinishing());
		WebView web = (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
		assertEquals("file:///android_asset/Main/Tags.htm", shadowOf(web).getLastLoadedUrl());
		ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("contactsAction"), "getContacts");
		assertEquals("javascript:Init('http://a.example/t','qr-code')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void tagsReachingTheOpenScreenTakeTheirPaths() {
		ActivityController<NFCardActivity> c = Robolectric.buildActivity(NFCardActivity.class).setup();
		// The open NFC screen claims foreground dispatch, so here tags arrive through onNewIntent
		// instead of creating a new screen.
		assertSame(c.get(), shadowOf(NfcAdapter.getDefaultAdapter(c.get())).getEnabledActivity());// foreground dispatch
		// Markup in a text record is stripped before display: '<b>你好</b> NFC' is shown as '你好
		// NFC'.
		c.newIntent(tag(NDEF, NdefRecord.createTextRecord("zh", "<b>你好</b> NFC")));
		Intent shown = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(1, shown.getIntExtra("mode", -1));
		assertEquals("你好 NFC", text(Robolectric.buildActivity(ResultCActivity.class, shown).setup().get(), R.id.content));
		// An NDEF tag with no message, a tag without NDEF, and a message whose only record is
		// empty each end in a toast instead of a screen.
		c.newIntent(tag(NDEF));
		toast(R.string.empty_nfc);
		c.newIntent(tag(NFC_A));
		toast(R.string.not_support_nfc);
		c.newIntent(tag(NDEF, new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)));
		toast(R.string.empty_nfc);
		// With no active network a text containing a link is refused; the final assertNull shows
		// that none of the tags after the first opened a screen.
		shadowOf(c.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		c.newIntent(tag(NDEF, NdefRecord.createTextRecord("en", "see http://a.example")));
		toast(R.string.no_netword);// a text with a link needs the network
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void statusLineSaysWhetherNfcIsMissingOffOrOn() {
		// Index i matches the case it sets up: 0 is no hardware, 1 is hardware with NFC off, 2 is
		// hardware with NFC on.
		int[] tips = { R.string.tip_nfc_notfound, R.string.tip_nfc_disabled, R.string.tip_nfc_enabled };
		for (int i = 0; i < 3; i++) {
			ShadowNfcAdapter.setNfcHardwareExists(i > 0);
			// Only round 2 enables the adapter, so round 1 has the hardware present but switched
			// off.
			if (i == 2) {
				shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
			}
			NFCardActivity nfc = Robolectric.buildActivity(NFCardActivity.class).setup().get();
			assertEquals(nfc.getString(tips[i]), text(nfc, R.id.nfc_tishi));
		}
	}

	@Test
	public void productLinesBecomeKeyValueRows() throws Exception {
		// The lines mix \r\n and \n endings; each line splits at its first colon, so 'time:12:30'
		// keeps '12:30' as its value.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultCActivity.class)
				.putExtra("mode", 3).putExtra("show_text", "品名:牛奶\r\ntime:12:30\n查无此码");
		ResultCActivity result = Robolectric.buildActivity(ResultCActivity.class, intent).setup().get();
		LinearLayout lines = (LinearLayout) result.findViewById(R.id.linText);
		// Polls for up to 500 x 10 ms = 5 s for seven children: the layout's four texts plus the
		// three rows.
		for (int i = 0; i < 500 && lines.getChildCount() < 7; i++) {// the lookup runs on its own thread
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String rows = "";
		for (int i = 4; i < lines.getChildCount(); i++) {// the rows follow the four texts of the layout
			View row = lines.getChildAt(i);
			rows += ((TextView) row.findViewById(R.id.key)).getText() + "|" + ((TextView) row.findViewById(R.id.value)).getText() + ";";
		}
		// Keys gain a full-width colon, and a line without a colon becomes a row with an empty
		// key.
		assertEquals("品名：|牛奶;time：|12:30;|查无此码;", rows);
		// Child 6 is the third row, the line without a colon, and its value is shown in red.
		assertEquals(result.getColor(R.color.red), ((TextView) lines.getChildAt(6).findViewById(R.id.value)).getCurrentTextColor());
	}
}
