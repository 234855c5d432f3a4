/*
 * Shared set-up for the XMPP tests: before each test Global is pointed at localhost, and after it
 * every outside connection and the app's own connection are closed. Tests drive the app through
 * its main screen's page bridge with page, and create outside accounts with account. login
 * registers an account whose password the app must derive from the page's token and calls
 * setLoginInfo. It then runs the IMChatService start the app requested, because Robolectric only
 * records service starts. waitFor covers the server's asynchronous effects by idling the main
 * looper and polling.
 */
package com.ralvevo.xmpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.service.IMChatService;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Accounts on the local prosody (.ci/xmpp), the page's bridge and waiting for the server. */
public abstract class XmppTestSupport {
	protected Application app;
	/**
	 * Connections made by account(); closeConnections disconnects each of them after every test.
	 */
	protected final List<XMPPConnection> others = new ArrayList<XMPPConnection>();
	/**
	 * The IMChatService last run by runStartedService; tests destroy it to observe its teardown.
	 */
	protected ServiceController<IMChatService> service;

	@Before
	public void pointAtLocalServer() {
		app = RuntimeEnvironment.getApplication();
		// Global's server fields are static, so each test starts from localhost whatever an
		// earlier test left in them.
		Global.XMPPSERVER = Global.XMPPSERVER_SERVICE = "localhost";
	}

	@After
	public void closeConnections() {
		for (XMPPConnection c : others) {
			c.disconnect();
		}
		// The app's own connection is closed as well, so a login does not carry over into the next
		// test.
		XmppConnectionManager.getInstance().disconnect();
	}

	protected static XMPPConnection appConnection() {
		return XmppConnectionManager.getInstance().getConnection();
	}

	/** Registers a new account with a unique name of that length. */
	protected static String register(int length, String password) throws Exception {
		// 't' plus length - 1 hex digits of a random UUID gives a name of exactly length
		// characters, so length must lie between 1 and 33; 9 gives 't' and 8 hex digits.
		String name = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, length - 1);
		XMPPConnection c = newConnection();
		// Registration runs on a throwaway connection that is closed straight away, which leaves
		// logging in to the caller.
		c.getAccountManager().createAccount(name, password);
		c.disconnect();
		return name;
	}

	/** A new account, logged in from outside the app. */
	protected XMPPConnection account(int length) throws Exception {
		XMPPConnection c = newConnection();
		c.login(register(length, "pw"), "pw");
		others.add(c);
		return c;
	}

	private static XMPPConnection newConnection() throws Exception {
		// A plain connection to the local server on port 5222 with TLS turned off.
		ConnectionConfiguration config = new ConnectionConfiguration("localhost", 5222, "localhost");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		return c;
	}

	protected static String name(XMPPConnection c) {
		// The local part of the full JID before '@', which is the registered name.
		return c.getUser().substring(0, c.getUser().indexOf('@'));
	}

	protected static void say(XMPPConnection from, String to, String text) {
		Message m = new Message(to, Message.Type.chat);
		m.setBody(text);
		from.sendPacket(m);
	}

	/** Starts the main screen; its start page goes on to the app's own Index.htm. */
	protected PccHtmlMainActivity startMain() {
		PccHtmlMainActivity main = Robolectric.buildActivity(PccHtmlMainActivity.class).setup().get();
		// Reports the app's own Index.htm as loaded; ChatLoginTest shows this is needed before the
		// page may change the chat server.
		shadowOf(webView(main)).getWebViewClient().onPageFinished(webView(main), Global.webviewurl2mainpath + "Index.htm");
		return main;
	}

	/** Registers an account for the page's user and logs in through the page; the IM service is run. */
	protected String login(PccHtmlMainActivity main) throws Exception {
		String token = UUID.randomUUID().toString().substring(0, 8);
		// The password is hex digits 8 to 23 of the token's MD5, written as 32 lowercase hex
		// characters. The page sends the token with '.x' appended, and the app must arrive at the
		// same password from it.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8"))));
		String uid = register(9, md5.substring(8, 24));
		page(main, "setLoginInfo", "{\"token\":\"" + token + ".x\",\"jid\":\"j\",\"uid\":\"" + uid + "\",\"phone\":\"138\"}");
		// Login asks for IMChatService, which is run here because Robolectric only records the
		// request.
		runStartedService();
		return uid;
	}

	protected void runStartedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		// The next recorded service start must be IMChatService, so calls have to follow the order
		// in which services were started.
		assertTrue(intent.getComponent().getClassName().equals(IMChatService.class.getName()));
		// create() followed by one startCommand with start id 1 replays what the system would do
		// for that intent.
		service = Robolectric.buildService(IMChatService.class, intent).create().startCommand(0, 1);
	}

	protected static WebView webView(Activity main) {
		return (WebView) main.findViewById(R.id.pcc_view_item_html5_main_webview);
	}

	/** What the page's JavaScript calls on window.contactsAction. */
	protected static Object page(Activity main, String method, String... args) throws Exception {
		Object bridge = shadowOf(webView(main)).getJavascriptInterface("contactsAction");
		// Every parameter is typed String, so the method is found by its name and argument count;
		// setAccessible allows a bridge class that is not public.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		return m.invoke(bridge, (Object[]) args);
	}

	/** The activity the app last asked to start of that class, started the way the system would. */
	protected <T extends Activity> T started(Class<T> cls) {
		Intent intent;
		// Started intents of other classes are consumed and dropped during the search, so later
		// calls cannot find them.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				// Builds the screen from the recorded intent, because Robolectric does not launch
				// activities by itself.
				return Robolectric.buildActivity(cls, intent).setup().get();
			}
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds of 50 ms, about 10 s; the main looper is idled before each check so
		// that callbacks posted by server events take effect.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("server effect not seen in 10 s");
	}
}
