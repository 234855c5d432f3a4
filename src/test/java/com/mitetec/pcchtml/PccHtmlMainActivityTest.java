/*
 * Robolectric tests that drive PccHtmlMainActivity through launcher starts, deep links, the
 * sliding left menu and the back key. Each test starts the activity with start(), which runs setup
 * and then advances the main looper's clock. The checks then go through the WebView shadow's
 * loaded URL, history and registered JavaScript bridge, and through the started-activity queue of
 * the activity shadow. Global fields are static and outlive any one activity, so resetGlobals puts
 * the ones these tests read back to known values first. The guide is skipped only when seenGuide
 * has written the preference before the start.
 */
package com.mitetec.pcchtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pc.util.AppManager;
import com.ralvevo.activity.GuideActivity;
import com.ralvevo.activity.PccActivity;
import com.ralvevo.activity.view.HorizontalScrollerContainer;
import com.ralvevo.model.Global;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PccHtmlMainActivityTest {
	/**
	 * Root of the bundled pages; expected page URLs are this prefix plus a page name such as
	 * "Index.htm".
	 */
	private static final String MAIN = "file:///android_asset/Main/";

	@Before
	public void resetGlobals() {
		Global.isFirstLon = true;
		Global.WEBVIEWURL = null;
		Global.postion_code = 0;
		Global.current_postion = null;
	}

	private PccHtmlMainActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume; the 10 ms idle then runs
		// short delayed posts so the assertions see their effects.
		PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class, intent).setup().get();
		idle(10);
		return main;
	}

	private static void idle(long ms) {
		// The main looper is paused in these tests, so tasks run only when its clock is advanced
		// here; every task due within ms runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void seenGuide() {
		// Writing isFirstIn as false marks the guide as seen, so the next start skips it. commit()
		// writes synchronously, so the activity built right after reads the new value.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	private static WebView web(Activity main) {
		return (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
	}

	private static HorizontalScrollerContainer slider(Activity main) {
		// Relies on the slide container being the first child of the content view, with the menu
		// at child 0 and the page panel at child 1.
		return (HorizontalScrollerContainer) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static boolean back(Activity main) {
		// Returns onKeyDown's result, so true means the activity handled the back press itself.
		return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void swipe(View v, float fromX, float toX) {
		// All three events share down time 0 at event times 0, 50 and 60 ms and keep y at 100, so
		// only x moves, giving a quick horizontal drag from fromX to toX.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void firstStartOpensGuideAndLaterStartsOpenSplash() {
		// With no guide preference written, the first start loads Start.htm and also starts
		// GuideActivity on top.
		PccHtmlMainActivity main = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(MAIN + "Start.htm", shadowOf(web(main)).getLastLoadedUrl());
		// File pages must not be allowed to read other origins.
		assertFalse(web(main).getSettings().getAllowUniversalAccessFromFileURLs());
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		// Tapping the start button finishes the guide; the start after it opens the PccActivity
		// splash instead.
		guideActivity.findViewById(R.id.guide_start_btn).performClick();
		assertTrue(guideActivity.isFinishing());

		main = start(new Intent(Intent.ACTION_MAIN));
		assertEquals(PccActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the splash shows once per process
		assertEquals(null, shadowOf(start(new Intent(Intent.ACTION_MAIN))).getNextStartedActivity());
	}

	@Test
	public void linkGivesStartOptionsAndPageSignalClosesSplash() throws Exception {
		seenGuide();
		// The query of the link, "shop=12&tab=2", is what the page later gets from
		// getStartupOptions.
		PccHtmlMainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("pcchtml://open?shop=12&tab=2")));
		Intent splashIntent = shadowOf(main).getNextStartedActivity();
		PccActivity splash = Robolectric.buildActivity(PccActivity.class, splashIntent).setup().get();
		assertFalse(splash.isFinishing());

		// The bridge is the object registered under "contactsAction" and is called reflectively,
		// as page script would; setAccessible lets the call go through even if its class isn't
		// public.
		Object bridge = shadowOf(web(main)).getJavascriptInterface("contactsAction");
		Method options = bridge.getClass().getMethod("getStartupOptions");
		options.setAccessible(true);
		assertEquals("shop=12&tab=2", options.invoke(bridge));
		// Once the page has asked for its start options, the splash is finished within a second of
		// looper time.
		idle(1000);
		assertTrue(splash.isFinishing());

		// A fresh splash, to check the second path: a finished index page also closes it.
		splash = Robolectric.buildActivity(PccActivity.class, splashIntent).setup().get();
		// an index page that is not the app's own gets no user data
		shadowOf(web(main)).getWebViewClient().onPageFinished(web(main), "http://other.example/Index.htm");
		assertFalse(shadowOf(web(main)).getLastLoadedUrl().startsWith("javascript:initParameters("));
		// Only the app's own Index.htm gets the initParameters call, and that finish also closes
		// the new splash within a second.
		shadowOf(web(main)).getWebViewClient().onPageFinished(web(main), MAIN + "Index.htm");
		idle(1000);
		assertTrue(splash.isFinishing());
		assertTrue(shadowOf(web(main)).getLastLoadedUrl().startsWith("javascript:initParameters("));
	}

	@Test
	public void menuOpensClosesAndShowsUserAndPlace() {
		seenGuide();
		PccHtmlMainActivity main = start(new Intent(Intent.ACTION_MAIN));
		HorizontalScrollerContainer slider = slider(main);
		swipe(slider, 10, 200);
		// ismPanelInvisible reports true once a rightward swipe from the left edge has opened the
		// menu.
		assertTrue(slider.ismPanelInvisible());
		idle(1000);
		// After the slide animation the page panel sits at 4/5 of the container width; for a width
		// of 1000 px that is 800, with a 1 px tolerance.
		assertEquals(slider.getWidth() * 4 / 5, slider.getChildAt(1).getTranslationX(), 1);
		swipe(slider, 200, 10);
		assertFalse(slider.ismPanelInvisible());

		// a page that can still scroll back keeps the swipe for itself
		slider.setpView(new View(main) {
			@Override
			public boolean canScrollHorizontally(int direction) {
				// Only scrolling toward negative direction is possible, which is enough for the
				// container to leave the rightward swipe to the page.
				return direction < 0;
			}
		});
		swipe(slider, 10, 200);
		assertFalse(slider.ismPanelInvisible());

		slider.slideToRight();
		// With the menu open, back only closes the menu and the activity keeps running.
		back(main);
		assertFalse(slider.ismPanelInvisible());
		assertFalse(main.isFinishing());

		// the menu's name line calls up the login page while nobody is logged in
		TextView name = (TextView) main.findViewById(R.id.leftmenu_loginusername_txt);
		assertEquals("未登陆", name.getText().toString());
		// Set so the WebView has a current page address while the menu is open.
		Global.WEBVIEWURL = MAIN + "Index.htm";
		slider.slideToRight();
		// While nobody is logged in, the click closes the menu and the WebView's last load is
		// Index.htm.
		name.performClick();
		assertFalse(slider.ismPanelInvisible());
		assertEquals(MAIN + "Index.htm", shadowOf(web(main)).getLastLoadedUrl());

		Global.postion_code = 2;
		Global.current_postion = "南山区科技路";
		// The city broadcast makes the menu's map line show Global.current_postion; idle(0) runs
		// the delivery posted to the main looper.
		main.sendBroadcast(new Intent("com.ralvevo.broadcast.city"));
		idle(0);
		assertEquals("南山区科技路", ((TextView) main.findViewById(R.id.leftmenu_map_txt)).getText().toString());
	}

	@Test
	public void backGoesBackInPageThenSecondBackLeaves() {
		seenGuide();
		PccHtmlMainActivity main = start(new Intent(Intent.ACTION_MAIN));
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// A second registered activity, so the final back can be checked to finish every activity
		// AppManager holds and not only the main one.
		AppManager.getAppManager().addActivity(other);
		// Two history entries make canGoBack true for the first back press.
		shadowOf(web(main)).pushEntryToHistory(MAIN + "Index.htm");
		shadowOf(web(main)).pushEntryToHistory(MAIN + "Tags.htm");
		Global.WEBVIEWURL = MAIN + "Tags.htm";
		// On an inner page, back is spent on one goBack() in the WebView.
		assertTrue(back(main));
		assertEquals(1, shadowOf(web(main)).getGoBackInvocations());
		assertFalse(main.isFinishing());

		// on the index page the history is dropped, so back asks to leave
		shadowOf(web(main)).pushEntryToHistory(MAIN + "Tags.htm");
		Global.WEBVIEWURL = MAIN + "Index.htm";
		assertTrue(back(main));
		// The goBack count stays at 1, so this press went to the exit prompt and not to the
		// WebView history.
		assertEquals(1, shadowOf(web(main)).getGoBackInvocations());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press within the prompt's window finishes the main activity and the other
		// registered one.
		assertTrue(back(main));
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}
}
