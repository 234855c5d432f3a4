/*
 * Tests the chat login that the web page drives through its contactsAction bridge, against the
 * local XMPP server, using XmppTestSupport's accounts and waits. The first test checks that only
 * the app's own page may change the chat server. It also checks that a page login connects and
 * saves the login config, that incoming messages and subscription notices are kept, and that a
 * logout from the page clears the config and stops IMChatService. The second shows that a bad
 * token leaves the app offline with no service started. The third shows that a restarted
 * application logs in again by itself and that back presses leave the screen and disconnect.
 */
package com.ralvevo.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.widget.ListView;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.activity.im.notice.MyNoticeActivity;
import com.ralvevo.xmpp.manager.MessageManager;
import com.ralvevo.xmpp.manager.NoticeManager;
import com.ralvevo.xmpp.model.LoginConfig;
import com.ralvevo.xmpp.service.IMChatService;

import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest extends XmppTestSupport {

	@Test
	public void pageLoginKeepsMessagesAndNoticesThenLogoutClearsConfig() throws Exception {
		// Starts on a host other than localhost, so the test reaches the server only if the page
		// moves it there.
		Global.XMPPSERVER = Global.XMPPSERVER_SERVICE = "im.chat.example";
		PccHtmlMainActivity main = startMain();
		// a page that is not the app's own can't move the chat server
		shadowOf(webView(main)).getWebViewClient().onPageStarted(webView(main), "http://other.example/Index.htm", null);
		page(main, "sendIPParaToAndroid", "", "other.example");
		assertEquals("im.chat.example", Global.XMPPSERVER);
		// Once the app's own Index.htm has finished loading, the same call with 'localhost' is
		// accepted, and the login below depends on it.
		shadowOf(webView(main)).getWebViewClient().onPageFinished(webView(main), "file:///android_asset/Main/Index.htm");
		page(main, "sendIPParaToAndroid", "", "localhost");
		String uid = login(main);
		XMPPConnection connection = appConnection();
		assertTrue(connection.isAuthenticated());
		assertEquals(uid + "@localhost", connection.getUser().split("/")[0]);
		// The saved config marks the account as set up and as one to log in automatically; the
		// restart test relies on this.
		LoginConfig saved = main.getLoginConfig();
		assertEquals(uid, saved.getUsername());
		assertFalse(saved.isFirstStart());
		assertTrue(saved.isAutoLogin());
		boolean menuTold = false;
		// Login also broadcasts the 'com.ralvevo.broadcast.city' action; any one such intent among
		// the broadcasts is enough.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			menuTold |= "com.ralvevo.broadcast.city".equals(i.getAction());
		}
		assertTrue(menuTold);

		// Two outside accounts with 9- and 11-character names; each createEntry sends a
		// subscription request that the app records as a notice.
		final XMPPConnection first = account(9), second = account(11);
		say(first, uid + "@localhost", "你好");
		first.getRoster().createEntry(uid + "@localhost", null, null);
		// Waiting for the first notice before the second subscription fixes their order, and the
		// notice list's order is checked against it.
		waitFor(() -> NoticeManager.getInstance(app).getNoticeList().size() == 1);
		second.getRoster().createEntry(uid + "@localhost", null, null);
		waitFor(() -> NoticeManager.getInstance(app).getNoticeList().size() == 2);
		assertEquals("你好", MessageManager.getInstance(app).getMessageListByFrom(name(first) + "@localhost").get(0).getContent());
		ListView notices = (ListView) Robolectric.setupActivity(MyNoticeActivity.class).findViewById(R.id.pc_titlelist_listview);
		// The notice screen lists the newer notice, from second, ahead of the one from first.
		assertTrue(((Map<?, ?>) notices.getItemAtPosition(0)).get("from").toString().startsWith(name(second)));
		assertTrue(((Map<?, ?>) notices.getItemAtPosition(1)).get("from").toString().startsWith(name(first)));

		// Logout arrives as the console message 'OutLoginFromHtml' rather than as a bridge call.
		shadowOf(webView(main)).getWebChromeClient().onConsoleMessage(
				new ConsoleMessage("OutLoginFromHtml", "", 0, ConsoleMessage.MessageLevel.LOG));
		saved = main.getLoginConfig();
		assertTrue(saved.isFirstStart());
		assertFalse(saved.isAutoLogin());
		assertEquals("", saved.getUsername());
		assertEquals(IMChatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The stop request is only recorded; destroying the controller's service runs its
		// teardown, after which the connection is closed.
		service.destroy();
		assertFalse(connection.isConnected());
	}

	@Test
	public void failedPageLoginOrChatLoginStaysOffline() throws Exception {
		Global.XMPPSERVER = Global.XMPPSERVER_SERVICE = "localhost";
		PccHtmlMainActivity main = startMain();
		// The uid is a real account with password 'pw', but the token 'bad' does not yield that
		// password, so the page login must fail.
		page(main, "setLoginInfo", "{\"token\":\"bad.x\",\"jid\":\"j\",\"uid\":\"" + register(9, "pw") + "\",\"phone\":\"138\"}");
		assertFalse(main.getLoginConfig().isOnline() || main.getLoginConfig().isAutoLogin());
		// Opening the contacts from the page does not log in by itself when no login has
		// succeeded.
		page(main, "getToXMPPYiGouTong");
		assertFalse(main.getLoginConfig().isOnline());
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void restartLogsInAgainByItselfAndExitDisconnects() throws Exception {
		Global.XMPPSERVER = Global.XMPPSERVER_SERVICE = "im.chat.example";
		PccHtmlMainActivity before = startMain();
		// The server set here has to outlive the reset of Global below for the automatic login to
		// reach localhost.
		page(before, "sendIPParaToAndroid", "localhost", "localhost");
		String uid = login(before);
		service.destroy();
		assertFalse(appConnection().isConnected());

		// a new process: Global's defaults again, then the application starts
		Global.XMPPSERVER = Global.XMPPSERVER_SERVICE = "im.chat.example";
		// Reruns the application's start-up the way a fresh process would, with the saved login
		// config still in place.
		app.onCreate();
		PccHtmlMainActivity main = startMain();
		// No page login follows: the app connects from the saved config alone.
		waitFor(() -> main.getLoginConfig().isOnline());
		assertEquals(uid + "@localhost", appConnection().getUser().split("/")[0]);
		runStartedService();

		// Two presses are sent; after them the screen is finishing, the connection is closed and a
		// stop of IMChatService has been requested.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertFalse(appConnection().isConnected());
		assertEquals(IMChatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertFalse(main.getLoginConfig().isOnline());
	}
}
