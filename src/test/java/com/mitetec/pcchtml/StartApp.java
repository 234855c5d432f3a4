package com.mitetec.pcchtml;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host, as the launcher does, and prints what it shows.
 * Not a test: its name is outside surefire's patterns, and the README's start command runs it.
 * -Dlink=pcchtml://start?a=1 starts it from a link; -DreturningUser=true starts it as a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("returningUser")) {
			app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		}
		String link = System.getProperty("link");
		Intent intent = link == null
				? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.setClass(app, PccHtmlMainActivity.class);
		PccHtmlMainActivity activity = Robolectric.buildActivity(PccHtmlMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		WebView webView = (WebView) activity.findViewById(R.id.pcc_view_item_html5_main_webview);
		System.out.println("Page loaded: " + shadowOf(webView).getLastLoadedUrl());
		ViewGroup slideContainer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Left menu:");
		printTexts(slideContainer.getChildAt(0));
		Intent onTop = shadowOf(activity).getNextStartedActivity();
		System.out.println("Opened on top: " + (onTop == null ? "nothing" : onTop.getComponent().getShortClassName()));
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
