/*
 * Robolectric tests for features the page reaches through its JavaScript bridge: the search screen
 * with typed, spoken and history words, the pay screen's result, the share board, dialling and
 * opening links, the page root, and the goods and search-history database. page() builds
 * PccHtmlMainActivity on its first call and reuses it for the rest of the test, then calls bridge
 * methods by name as page script would. Results of started screens go back to the main activity
 * through receiveResult, and each test reads the outcome from the WebView's last loaded URL,
 * toasts or the database. setUp empties both tables and clears Global.WEBVIEWURL so stored rows
 * from one test do not show in another.
 */
package com.mitetec.pcchtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevo.activity.PHSearchActivity;
import com.ralvevo.db.DatabaseOpeation;
import com.ralvevo.db.GoodBiz;
import com.ralvevo.db.SearchHistoryBiz;
import com.ralvevo.model.Global;
import com.ralvevo.model.Good;
import com.ralvevo.model.SearchHistoryVO;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPayShareTest {
	/**
	 * JUnit makes a new test instance for each test method, so these objects and the lazily built
	 * activity are fresh for every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final GoodBiz goods = new GoodBiz(app);
	private final SearchHistoryBiz history = new SearchHistoryBiz(app);
	private PccHtmlMainActivity main;
	private WebView web;
	private Intent searchIntent;

	@Before
	public void setUp() {
		Global.WEBVIEWURL = null;
		goods.deleteAll();
		history.deleteAll();
	}

	/**
	 * Calls every public bridge method whose name equals name, passing args; a same-named method
	 * whose parameters don't fit args would throw from invoke.
	 */
	private void page(String name, Object... args) throws Exception {
		// Built on the first call only, so several page() calls in one test talk to the same
		// activity and WebView.
		if (main == null) {
			main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
			web = (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
		}
		Object bridge = shadowOf(web).getJavascriptInterface("contactsAction");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
	}

	private PHSearchActivity openSearch() throws Exception {
		// Asking the bridge for speech search opens the search screen for a result; its intent is
		// kept so answer() can route the result back to the same request.
		page("getToSpeechRecogniseApk", "");
		searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PHSearchActivity.class, searchIntent).setup().get();
	}

	/** Hands the search screen's answer to the main screen; returns what the page was told. */
	private String answer(PHSearchActivity search) {
		// The search screen must already have finished with its result before it is handed over.
		assertTrue(search.isFinishing());
		// receiveResult feeds the search result to the main activity, which answers by loading a
		// javascript: URL into the WebView.
		shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		return shadowOf(web).getLastLoadedUrl();
	}

	private void search(String word) {
		// Stores the word straight through SearchHistoryBiz, without the search screen.
		SearchHistoryVO vo = new SearchHistoryVO();
		vo.setCode(word);
		history.insertSearchHistory(vo);
	}

	private List<String> words() {
		List<String> words = new ArrayList<String>();
		// History comes back newest first, as the list and size checks below rely on.
		for (SearchHistoryVO vo : history.getAllBrowseSearchHistoryVOs()) {
			words.add(vo.getCode());
		}
		return words;
	}

	@Test
	public void typedWordIsSearched_emptyWordOnlyToasts() throws Exception {
		PHSearchActivity search = openSearch();
		// An empty field only shows a toast and leaves the screen open.
		search.findViewById(R.id.activity_phsearch_head_right_txt).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertFalse(search.isFinishing());
		((EditText) search.findViewById(R.id.activity_phsearch_head_clearedittext)).setText(" 手机 ");
		search.findViewById(R.id.activity_phsearch_head_right_txt).performClick();
		// The typed " 手机 " is trimmed before it is sent and stored, so both the page call and the
		// history hold "手机".
		assertEquals("javascript:SoundSearch('手机')", answer(search));
		assertEquals(Arrays.asList("手机"), words());
	}

	@Test
	public void spokenWordIsSearched() throws Exception {
		PHSearchActivity search = openSearch();
		search.findViewById(R.id.activity_phsearch_voice).performClick();
		Intent voice = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		shadowOf(search).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("耳机", "耳鸡"))));
		assertEquals("javascript:SoundSearch('耳机')", answer(search));
		assertEquals(Arrays.asList("耳机"), words());
	}

	@Test
	public void historyWordIsSearchedAgain_clearEmptiesHistory() throws Exception {
		search("旧词");
		search("新词");
		PHSearchActivity search = openSearch();
		ListView list = (ListView) search.findViewById(R.id.activity_phsearch_listview);
		assertEquals("新词", list.getItemAtPosition(0));
		// Row 1 is the older "旧词"; searching it again leaves the history order as new then old.
		shadowOf(list).performItemClick(1);
		assertEquals("javascript:SoundSearch('旧词')", answer(search));
		assertEquals(Arrays.asList("新词", "旧词"), words());

		search = openSearch();
		// The clear button empties both the shown list and the stored history.
		search.findViewById(R.id.activity_phsearch_clear).performClick();
		assertEquals(0, ((ListView) search.findViewById(R.id.activity_phsearch_listview)).getCount());
		assertTrue(words().isEmpty());
	}

	@Test
	public void unpaidAnswerLeavesPage_onlySuccessReloadsIt() throws Exception {
		// The pay page address is set first because a successful result reloads it.
		Global.WEBVIEWURL = "file:///android_asset/Main/Pay.htm";
		page("startPayFromHtml", "tn42", "01");
		Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		// The pay screen's own result, whatever it set without user input, is delivered; after
		// three seconds of looper time the WebView is back on Start.htm.
		shadowOf(main).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("file:///android_asset/Main/Start.htm", shadowOf(web).getLastLoadedUrl());

		// Only RESULT_OK carrying pay_result "success" reloads the page that started the payment.
		shadowOf(main).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals(Global.WEBVIEWURL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void shareBoardListsPlatformsAndBackClosesIt() throws Exception {
		// The arguments are the image link, the text, the target link and the title, in that
		// order.
		page("showShareAll", "http://p/1.png", "好货", "http://u/1", "标题");
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// Eight platform rows; row 0 carries name, title, text, image and link on separate lines,
		// while row 4 packs text, title and link into one message line.
		assertEquals(8, board.getListView().getCount());
		assertEquals("新浪微博\n标题\n好货\nhttp://p/1.png\nhttp://u/1", board.getListView().getItemAtPosition(0));
		assertEquals("短信\n好货 标题  http://u/1", board.getListView().getItemAtPosition(4));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// While the board shows, back is handled and the board is dismissed once the looper runs;
		// the next back only shows the exit prompt.
		assertTrue(board.isShowing() && main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		ShadowLooper.idleMainLooper();
		assertFalse(board.isShowing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		// a tap on a platform closes the board too, and back leaves again
		page("showShareAll", "http://p/1.png", "好货", "http://u/1", "标题");
		board = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping a platform also dismisses the board.
		shadowOf(board).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		assertFalse(board.isShowing());
		// This press comes after the exit prompt shown by the earlier back, so it counts as the
		// second press and finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void pageBridgeCallsOpensLinksAndSetsPageRoot() throws Exception {
		// call() starts ACTION_DIAL on a tel: URI, while setOpenUrl hands the link to ACTION_VIEW.
		page("call", "10086");
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:10086", call.getAction() + " " + call.getDataString());
		page("setOpenUrl", "http://localhost/shop/1");
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://localhost/shop/1", open.getAction() + " " + open.getDataString());
		// A tel: link followed inside the page is passed on as ACTION_VIEW with the same URI.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10010");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " tel:10010", dial.getAction() + " " + dial.getDataString());

		// webviewurl2mainpath is static, so the finally block puts the bundled root back for later
		// tests.
		try {
			Global.WEBVIEWURL = "http://other.example/Index.htm";
			// While the current page is a foreign one, setRelateUrl leaves the page root at the
			// bundled assets.
			page("setRelateUrl", "http://other.example/");
			assertEquals("file:///android_asset/Main/", Global.webviewurl2mainpath);
			Global.WEBVIEWURL = "file:///android_asset/Main/Index.htm";
			page("setRelateUrl", "http://localhost/m/");
			// the bridge's own thread leaves the WebView to the main thread
			Thread bridge = new Thread(() -> {
				try {
					page("getToSpeechRecogniseApk", "");
				} catch (Exception e) {
					// Wraps the checked exceptions of page() so the lambda fits Runnable.
					throw new AssertionError(e);
				}
			});
			bridge.start();
			bridge.join();
			// Right after the bridge thread ends, the WebView has not moved; the load waits in the
			// main looper.
			assertEquals("file:///android_asset/Main/Start.htm", shadowOf(web).getLastLoadedUrl());
			ShadowLooper.idleMainLooper();
			// The looper runs the posted load, whose URL is the new root plus "Mall/SearchA.htm".
			assertEquals("http://localhost/m/Mall/SearchA.htm", shadowOf(web).getLastLoadedUrl());
		} finally {
			Global.webviewurl2mainpath = "file:///android_asset/Main/";
		}
	}

	private static Good good(String id, String param) {
		// Only id and param are set; the other fields stay at their defaults.
		Good good = new Good();
		good.setGood_id(id);
		good.setParam(param);
		return good;
	}

	@Test
	public void goodsAreKeptOnExternalStorage() {
		goods.insertOrUpdateCollectGood(good("1", "p1"));
		goods.insertOrUpdateCollectGood(good("2", "p2"));
		goods.insertOrUpdateCollectGood(good("1", "changed"));
		// The re-insert of id 1 doesn't keep "changed": the item at index 1 still carries p1.
		assertEquals("p1", goods.getCollectGoods("1").get(1).getParam());
		// Collected and browsed goods are kept apart, so a collected id is not reported as
		// browsed.
		assertTrue(goods.isCollect("1") && !goods.isBrowse("1"));
		goods.deleteCollectGoods("1");
		assertFalse(goods.isCollect("1"));

		goods.insertOrUpdateBrowse(good("3", "p3"));
		goods.insertOrUpdateBrowse(good("4", "p4"));
		goods.insertOrUpdateBrowse(good("3", "changed"));
		assertEquals("p3", goods.getBrowseGoods("1").get(1).getParam());
		goods.deleteBrowseGoods("4");
		assertTrue(goods.isBrowse("3") && !goods.isBrowse("4"));

		goods.deleteAll();
		assertTrue(goods.getCollectGoods("1").isEmpty() && goods.getBrowseGoods("1").isEmpty());
		// The database file lives under the app's external files directory, not the default
		// database directory.
		assertTrue(new File(app.getExternalFilesDir(null), DatabaseOpeation.DBNAME).exists());
	}

	@Test
	public void historyKeepsTenNewestOnce_upgradeEmptiesOnlyHistory() {
		// Adds the eleven words w0 to w10, then w5 again.
		for (int i = 0; i <= 10; i++) {
			search("w" + i);
		}
		search("w5");
		List<String> words = words();
		// Ten words stay and w0, the oldest, is dropped. The repeated w5 is neither stored twice
		// nor moved, so the list runs from w10 down to w1.
		assertEquals(10, words.size());
		assertEquals("w10 w1", words.get(0) + " " + words.get(9));

		goods.insertOrUpdateCollectGood(good("1", "p1"));
		DatabaseOpeation helper = new DatabaseOpeation(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Calling onUpgrade from version 4 to 5 directly clears the search history but leaves
		// collected goods in place.
		helper.onUpgrade(db, 4, 5);
		db.close();
		assertTrue(words().isEmpty() && goods.isCollect("1"));
	}
}
