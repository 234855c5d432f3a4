package com.pc.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.ConsoleMessage;
import android.webkit.ConsoleMessage.MessageLevel;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.ralvevo.activity.NFCardActivity;
import com.ralvevo.activity.ResultCActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/** Opens the scanner from its intent, shows the camera a frame (portrait, code upright in the middle) and returns it. */
	static CaptureActivity scan(Intent intent, boolean forResult, BitMatrix code) {
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, intent);
		if (forResult) {
			shadowOf(c.get()).setCallingActivity(intent.getComponent());
		}
		CaptureActivity capture = c.setup().get();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		int dx = (480 - code.getWidth()) / 2, dy = (640 - code.getHeight()) / 2;
		for (int x = 0; x < code.getWidth(); x++) {
			for (int y = 0; y < code.getHeight(); y++) {
				if (code.get(x, y)) {
					frame[(479 - dx - x) * 640 + dy + y] = 0;
				}
			}
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		return capture;
	}

	@Test
	public void codesScannedFromThePageReachItsInit() throws Exception {
		BitMatrix[] codes = { new QRCodeWriter().encode("pcc-1", BarcodeFormat.QR_CODE, 300, 300),
				new Code128Writer().encode("6901234567892", BarcodeFormat.CODE_128, 400, 120) };
		String[] inits = { "javascript:Init('pcc-1','qr-code')", "javascript:Init('6901234567892','code-128')" };
		for (int i = 0; i < 2; i++) {
			PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
			WebView web = (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
			Object bridge = shadowOf(web).getJavascriptInterface("contactsAction");
			if (i == 0) {
				ReflectionHelpers.callInstanceMethod(bridge, "goActivity");
			} else {
				shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage("goActivity", "", 1, MessageLevel.LOG));
			}
			IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
			CaptureActivity capture = scan(started.intent, true, codes[i]);
			shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
			assertEquals("file:///android_asset/Main/Tags.htm", shadowOf(web).getLastLoadedUrl());
			ReflectionHelpers.callInstanceMethod(bridge, "getContacts");
			assertEquals(inits[i], shadowOf(web).getLastLoadedUrl());
		}
	}
}
