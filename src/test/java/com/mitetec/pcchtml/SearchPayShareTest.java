package com.mitetec.pcchtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevo.activity.PHSearchActivity;
import com.ralvevo.db.SearchHistoryBiz;
import com.ralvevo.model.Global;
import com.ralvevo.model.SearchHistoryVO;
import com.unionpay.uppay.PayActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPayShareTest {
	private SearchHistoryBiz history;
	private PccHtmlMainActivity main;
	private WebView web;
	private Intent searchIntent;

	@Before
	public void setUp() {
		Global.WEBVIEWURL = null;
		history = new SearchHistoryBiz(RuntimeEnvironment.getApplication());
		history.deleteAll();
		main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
		web = (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
	}

	private void page(String name, Object... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("contactsAction");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
	}

	private ShadowActivity.IntentForResult started(Activity activity) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		while (next.requestCode < 0) {
			next = shadowOf(activity).getNextStartedActivityForResult();
		}
		return next;
	}

	private PHSearchActivity openSearch() throws Exception {
		page("getToSpeechRecogniseApk", "");
		searchIntent = started(main).intent;
		return Robolectric.buildActivity(PHSearchActivity.class, searchIntent).setup().get();
	}

	/** Hands the search screen's answer back to the main screen; returns what the page was told. */
	private String answer(PHSearchActivity search) {
		assertTrue(search.isFinishing());
		shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		return shadowOf(web).getLastLoadedUrl();
	}

	private List<String> words() {
		List<String> words = new ArrayList<String>();
		for (SearchHistoryVO vo : history.getAllBrowseSearchHistoryVOs()) {
			words.add(vo.getCode());
		}
		return words;
	}

	@Test
	public void typedWordIsSearched_emptyWordOnlyToasts() throws Exception {
		PHSearchActivity search = openSearch();
		search.findViewById(R.id.activity_phsearch_head_right_txt).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertFalse(search.isFinishing());
		((EditText) search.findViewById(R.id.activity_phsearch_head_clearedittext)).setText(" 手机 ");
		search.findViewById(R.id.activity_phsearch_head_right_txt).performClick();
		assertEquals("javascript:SoundSearch('手机')", answer(search));
		assertEquals(Arrays.asList("手机"), words());
	}

	@Test
	public void spokenWordIsSearched() throws Exception {
		PHSearchActivity search = openSearch();
		search.findViewById(R.id.activity_phsearch_voice).performClick();
		Intent voice = started(search).intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		shadowOf(search).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("耳机", "耳鸡"))));
		assertEquals("javascript:SoundSearch('耳机')", answer(search));
		assertEquals(Arrays.asList("耳机"), words());
	}

	@Test
	public void historyWordIsSearchedAgain_clearEmptiesHistory() throws Exception {
		for (String word : new String[] { "旧词", "新词" }) {
			SearchHistoryVO vo = new SearchHistoryVO();
			vo.setCode(word);
			history.insertOrUpdateCollectGood(vo);
		}
		PHSearchActivity search = openSearch();
		ListView list = (ListView) search.findViewById(R.id.activity_phsearch_listview);
		assertEquals("新词", list.getItemAtPosition(0));
		shadowOf(list).performItemClick(1);
		assertEquals("javascript:SoundSearch('旧词')", answer(search));
		assertEquals(Arrays.asList("新词", "旧词"), words());

		search = openSearch();
		list = (ListView) search.findViewById(R.id.activity_phsearch_listview);
		search.findViewById(R.id.activity_phsearch_clear).performClick();
		assertEquals(0, list.getCount());
		assertTrue(words().isEmpty());
	}

	@Test
	public void unpaidAnswerLeavesPage_onlySuccessReloadsIt() throws Exception {
		Global.WEBVIEWURL = "file:///android_asset/Main/Pay.htm";
		page("startPayFromHtml", "tn42", "01");
		Intent pay = started(main).intent;
		assertEquals("01", pay.getStringExtra("mode"));
		Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		assertTrue(payScreen.isFinishing());
		shadowOf(main).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("file:///android_asset/Main/Start.htm", shadowOf(web).getLastLoadedUrl());

		shadowOf(main).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals(Global.WEBVIEWURL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void shareBoardListsPlatformsAndBackClosesIt() throws Exception {
		page("showShareAll", "http://p/1.png", "好货", "http://u/1", "标题");
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(board.isShowing());
		assertEquals(8, board.getListView().getCount());
		assertEquals("新浪微博\n标题\n好货\nhttp://p/1.png\nhttp://u/1", board.getListView().getItemAtPosition(0));
		assertEquals("短信\n好货 标题  http://u/1", board.getListView().getItemAtPosition(4));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		ShadowLooper.idleMainLooper();
		assertFalse(board.isShowing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}
}
