/*
 * Main screen that shows an HTML5 web view beside a left menu, both inside a horizontally sliding
 * container. onCreate first builds the views and the share interface in setContextAndTAG, then
 * attaches them in initView, starts location on a background thread, and finally fills in the menu
 * user name. Results from other activities and from broadcasts (payment outcome, scan or card
 * data, city updates) become calls on the web view item. The back key closes the share board,
 * walks back through web history, or needs a second press within two seconds before the app
 * disconnects and exits. Global carries the user name, the current URL and the first-run flags
 * shared with other screens.
 */
package com.mitetec.pcchtml;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralvevo.activity.GuideActivity;
import com.ralvevo.activity.PccActivity;
import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.activity.view.HorizontalScrollerContainer;
import com.ralvevo.activity.view.LeftMenuView;
import com.ralvevo.activity.view.PccViewItemHtml5Main;
import com.ralvevo.baidu.map.activity.MyLocation;
import com.ralvevo.model.Global;
import com.ralvevo.model.PCCHtmlActivitys;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.youmenshare.ShareJavaScriptInterface;
import com.pc.util.AppManager;
import com.pc.util.PCStringUtils;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.Locale;

public class PccHtmlMainActivity extends BaseActivity {
	private HorizontalScrollerContainer mSlideContainer;
	private LeftMenuView leftMenuView;
	private Context context;
	private PccViewItemHtml5Main pccViewItemHtml5Main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run first because it creates the container, the menu, the web view item and
		// mLocation, which initView and locate then use.
		setContextAndTAG();
		initView();
		locate();
		initListener();
	}

	private MyLocation mLocation;
	private MyBroadcastReciver myReciver;
	private long mExitTime;
	private ShareJavaScriptInterface share;

	@Override
	public void setContextAndTAG() {
		Log.LOG = true;
		context = this;
		AppManager.getAppManager().addActivity(this);
		mSlideContainer = new HorizontalScrollerContainer(context);
		leftMenuView = new LeftMenuView(this);
		share = new ShareJavaScriptInterface(this);
		// share is built before the web view item because the item receives it; onKeyDown and
		// onActivityResult use the same instance.
		pccViewItemHtml5Main = new PccViewItemHtml5Main(context, this, share);
		// 可能是二维码或条码
		Intent getvalue = getIntent();
		String action = getvalue.getAction();
		// For a VIEW intent, only the query part of the data URI is passed on. For example, a URI
		// ending in "?a=1&b=2" gives init the string "a=1&b=2".
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getvalue.getData();
			String ul = uri.getQuery();
			pccViewItemHtml5Main.init(ul);
		} else {
			pccViewItemHtml5Main.init();
		}

		mLocation = new MyLocation(getApplicationContext());
		myReciver = new MyBroadcastReciver();
		// isFirstIn defaults to true, so with no stored value the guide branch is taken. Nothing
		// in this class writes the key.
		SharedPreferences preferences = getSharedPreferences("my_pref",
				Context.MODE_PRIVATE);
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		// ==判断当前是否是第一次登陆==
		if (!isFirstIn) {
			// With a 1 ms delay, the switch runs on the main loop after onCreate has returned, not
			// inside it.
			mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY,
					SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY,
					SPLASH_DELAY_MILLIS);
		}

	}

	@Override
	public void initView() {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Both children fill the container. The menu is added first and the HTML5 view second, and
		// the container is also given the web view itself.
		mSlideContainer.addView(leftMenuView.getView(), layoutParams);
		mSlideContainer.addView(pccViewItemHtml5Main.getView(), layoutParams);
		mSlideContainer.setpView(pccViewItemHtml5Main.getWebview());
		setContentView(mSlideContainer);

	}

	@Override
	public void initListener() {
		// The name is shown only when isNullOrEmpty2 says the global login name is present.
		if (!PCStringUtils.isNullOrEmpty2(Global.LONGINTASKUSERNAME)) {
			setleftMenuViewUserName(Global.LONGINTASKUSERNAME);
		}

	}

	@Override
	public void onKeyCode_Back() {

	}

	@Override
	public void onDestroy() {
		mLocation.LocationStop();
		// Removes the receiver that onResume registers.
		if (myReciver != null) {
			unregisterReceiver(myReciver);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkMemoryCard();
		validateInternet();
		// The receiver is registered on every resume for the three actions that MyBroadcastReciver
		// checks.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvevo.broadcast.city");
		intentFilter.addAction("com.ralvevo.activity.NFCardActivity");
		intentFilter.addAction("com.ralvevo.activity.sendIPParaToAndroid");
		registerReceiver(myReciver, intentFilter);
		// The name is refreshed on each resume, so a login made on another screen shows up when
		// returning here.
		if (!PCStringUtils.isNullOrEmpty2(Global.LONGINTASKUSERNAME)) {
			setleftMenuViewUserName(Global.LONGINTASKUSERNAME);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open share board takes priority. Back closes it on the UI thread and the key is
		// consumed.
		if (share.isShow() && keyCode == KeyEvent.KEYCODE_BACK) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					share.getmController().dismissShareBoard();
				}
			});

			return true;
		}
		// Only the first event of a held back key is handled; repeats fall through to return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mSlideContainer.ismPanelInvisible()) {
				mSlideContainer.slideToLeft();
				// Two-press exit rule. A press at 10000 ms shows the toast and stores 10000. A
				// press at 11500 ms (gap 1500, not over 2000) exits. A press at 12500 ms (gap
				// 2500) shows the toast again and resets the time.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					// The exit order is: disconnect XMPP, finish this activity, stop the service,
					// then exit the application.
					XmppConnectionManager.getInstance().disconnect();
					finish();
					stopService();
					eimApplication.exit();
				}
			} else {
				WebView webview = pccViewItemHtml5Main.getWebview();
				// On the index page, history is cleared first. canGoBack then turns false and back
				// goes to the exit rule instead of to earlier pages.
				if (!PCStringUtils.isNullOrEmpty2(Global.WEBVIEWURL)
						&& Global.WEBVIEWURL.contains("Index.htm")) {
					webview.clearHistory();
				}
				if (webview.canGoBack()) {
					webview.goBack();
					return true;
				} else {
					if ((System.currentTimeMillis() - mExitTime) > 2000) {
						Toast.makeText(this, "再按一次退出程序",
								Toast.LENGTH_SHORT).show();
						mExitTime = System.currentTimeMillis();
					} else {
						XmppConnectionManager.getInstance().disconnect();
						finish();
						stopService();
						eimApplication.exit();
					}
				}
				// In the web view branch, back is always consumed, whether it navigated, showed
				// the toast or exited.
				return true;
			}
		}

		// Other keys return false and keep their default handling.
		return false;
	}

	public void locate() {
		// LocationStart runs on a new thread so that onCreate does not wait for it.
		new Thread() {
			@Override
			public void run() {
				mLocation.LocationStart();
			}
		}.start();
	}

	// 调出登录界面
	public void showLogin() {
		// Slides the container left before loading the login page into the web view.
		mSlideContainer.slideToLeft();
		pccViewItemHtml5Main.init4htmlLogin();
	}

	public void setleftMenuViewUserName(String username) {
		leftMenuView.setTxtLeftmenu_loginusername_txt(username);
	}

	/**
	 * 是否首次登录
	 */
	private static final int SWITCH_MAINACTIVITY = 1000;
	private static final int SWITCH_GUIDACTIVITY = 1001;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SWITCH_MAINACTIVITY:
				if (Global.isFirstLon) {
					startActivity(new Intent(PccHtmlMainActivity.this,
							PccActivity.class));
					Global.isFirstLon = false;
				}

				break;
			case SWITCH_GUIDACTIVITY:
				startActivity(new Intent(PccHtmlMainActivity.this,
						GuideActivity.class));
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * This value is replaced in setContextAndTAG by the stored preference.
	 */
	private boolean isFirstIn = false;

	private static final long SPLASH_DELAY_MILLIS = 1;

	@Override
	protected void onNewIntent(Intent intent) {
		// Only prints the intent; none of its data reaches the web view.
		System.out.println(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO result is forwarded before the null check on data, so authorization callbacks
		// still run when data is null.
		UMSsoHandler ssoHandler = share.getmController().getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (data == null) {
			return;
		}
		// pay_result is compared without regard to case, and only "success" reloads the page. msg
		// is only printed and stays empty for a missing or unknown value.
		String msg = "";
		// 支付结果
		String str = data.getStringExtra("pay_result");
		if (str != null) {
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				if (pccViewItemHtml5Main != null) {
					pccViewItemHtml5Main.init4HtmlPaySuccess();
				}
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
		}
		System.out.println(msg);
		String scan_result = data.getStringExtra("scan_result");
		String fromActivity = data.getStringExtra("fromActivity");
		String formatType = data.getStringExtra("formatType");
		// resultCode 2 handles search and scan returns, and 3 handles card and scan returns. Any
		// other code is ignored.
		switch (resultCode) {
		case 2:
			if (!PCStringUtils.isNullOrEmpty(fromActivity)) {
				if (PCCHtmlActivitys.PHSEARCHACTIVITY
						.equalsIgnoreCase(fromActivity)) {
					// The search word is passed on only when the result came from the search
					// activity.
					String word = data.getStringExtra("word");
					System.out.println(word);
					pccViewItemHtml5Main.init4Search(word);
				}
			} else {
				if (!PCStringUtils.isNullOrEmpty(scan_result)
						&& !PCStringUtils.isNullOrEmpty(formatType)) {
					// Locale.US keeps lowercasing independent of the device language. Underscores
					// then become hyphens, so "EAN_13" becomes "ean-13".
					formatType = formatType.toLowerCase(Locale.US);
					if (formatType.contains("_")) {
						formatType = formatType.replaceAll("_", "-");
					}
					pccViewItemHtml5Main.init(scan_result, formatType);
				}

			}

			break;
		case 3:
			if (!PCStringUtils.isNullOrEmpty(fromActivity)) {
				if (PCCHtmlActivitys.NFCARDACTIVITY
						.equalsIgnoreCase(fromActivity)) {
					// For a card read, the activity name itself is passed as the second argument
					// instead of a format.
					pccViewItemHtml5Main.init(scan_result, fromActivity);
				}
			} else {
				if (!PCStringUtils.isNullOrEmpty(scan_result)
						&& !PCStringUtils.isNullOrEmpty(formatType)) {
					formatType = formatType.toLowerCase(Locale.US);
					if (formatType.contains("_")) {
						formatType = formatType.replaceAll("_", "-");
					}
					pccViewItemHtml5Main.init(scan_result, formatType);
				} else if (!PCStringUtils.isNullOrEmpty(scan_result)) {
					// A scan result with no format is still loaded, with an empty format; case 2
					// drops it instead.
					pccViewItemHtml5Main.init(scan_result, "");
				}
			}

			break;
		default:
			break;
		}
		// super runs last, after the share handler and the page updates.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This is an inner class so it can reach the activity's views and its setleftMenuViewUserName.
	 */
	class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.ralvevo.broadcast.city")) {
				// Map info is refreshed in the menu and the page unless Global.postion_code is 1.
				// The user name is updated in both cases.
				if (Global.postion_code != 1) {
					if (leftMenuView != null) {
						leftMenuView.setLeftMapInfo();
					}
					if (pccViewItemHtml5Main != null) {
						pccViewItemHtml5Main.setHtmlMapInfo();
					}
				}

				if (!PCStringUtils.isNullOrEmpty2(Global.LONGINTASKUSERNAME)) {
					setleftMenuViewUserName(Global.LONGINTASKUSERNAME);
				} else {
					// Falls back to LONGINTASKUSER when the login name is empty.
					setleftMenuViewUserName(Global.LONGINTASKUSER);
				}
			}
			// Follows the same rules as resultCode 3 in onActivityResult, except that a scan
			// result without a format is ignored.
			if (action.equals("com.ralvevo.activity.NFCardActivity")) {
				String scan_result = intent.getStringExtra("scan_result");
				String fromActivity = intent.getStringExtra("fromActivity");
				String formatType = intent.getStringExtra("formatType");
				if (!PCStringUtils.isNullOrEmpty(fromActivity)) {
					if (PCCHtmlActivitys.NFCARDACTIVITY
							.equalsIgnoreCase(fromActivity)) {
						pccViewItemHtml5Main.init(scan_result, fromActivity);
					}
				} else {
					if (!PCStringUtils.isNullOrEmpty(scan_result)
							&& !PCStringUtils.isNullOrEmpty(formatType)) {
						formatType = formatType.toLowerCase(Locale.US);
						if (formatType.contains("_")) {
							formatType = formatType.replaceAll("_", "-");
						}
						pccViewItemHtml5Main.init(scan_result, formatType);
					}
				}
			}
			if (action.equals("com.ralvevo.activity.sendIPParaToAndroid")) {

			}
		}
	}
}
