/*
 * Hosts the app's HTML5 front end in a WebView and bridges page actions to native screens, XMPP
 * chat and payment. init() inflates and configures the WebView, starts the XMPP connection from
 * the saved LoginConfig, then loads the start page. Pages reach Java in two ways: the
 * contactsAction JavaScript object (ContactsPlugin) and fixed console.log strings matched in
 * onConsoleMessage. Java answers by loading "javascript:" URLs such as Init, SetPos or startPayOK.
 * Login state is shared through the static Global fields and the loginConfig held here, which
 * setLoginInfo, the logout console message and loginFromLoginTask all rewrite before saving it
 * back through the hosting IActivitySupport.
 */
package com.ralvevo.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevo.activity.PHLocationCityListActivity;
import com.ralvevo.activity.PHSearchActivity;
import com.ralvevo.activity.inter.IActivitySupport;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.activity.ContacterMainActivity;
import com.ralvevo.xmpp.activity.im.ChatActivity;
import com.ralvevo.xmpp.manager.ContacterManager;
import com.ralvevo.xmpp.manager.MessageManager;
import com.ralvevo.xmpp.manager.NoticeManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.LoginConfig;
import com.ralvevo.xmpp.model.User;
import com.ralvevo.xmpp.task.LoginTask;
import com.ralvevo.xmpp.util.StringUtil;
import com.ralvevo.youmenshare.ShareJavaScriptInterface;
import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.util.MD5;
import com.pc.util.PCStringUtils;
import com.pc.zxing.activity.CaptureActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

@SuppressLint("JavascriptInterface") public class PccViewItemHtml5Main {
	private Context context;
	private WebView webview;
	private View view;
	private String formatType;
	private String scan_result;
	private LoginConfig loginConfig;
	private PccHtmlMainActivity html;
	/**
	 * Time of the last scanner launch; both scanner entry points compare against it so they share
	 * one 2000 ms debounce.
	 */
	private long mExitTime;
	/**
	 * Set by init(String) and returned to the page by getStartupOptions; stays null if that
	 * overload was never used.
	 */
	private String StartupOptions;
	/**
	 * Roster groups, reloaded before each duplicate check in addShopAttentionHtml and
	 * getToXMPPChatByUserName.
	 */
	private List<ContacterManager.MRosterGroup> rGroups;
	/*Loaded page urls, keyed by load count*/
	private HashMap<Integer, String> historyMap;
	/**
	 * Load counter used as the historyMap key: onPageFinished raises it by one and stores the URL
	 * under the new value.
	 */
	private Integer index;
	/**
	 * Created lazily by init4HtmlPaySuccess, bound to the looper of the first thread that calls
	 * it.
	 */
	private Handler handler;
	private ShareJavaScriptInterface share;

	public PccViewItemHtml5Main(Context context, PccHtmlMainActivity html, ShareJavaScriptInterface share) {
		super();
		this.context = context;
		this.html = html;
		this.share=share;
		// Copies the saved login into Global first; the loginConfig field is then replaced by a
		// fresh LoginConfig, and setXmppConConnection reads the saved one again during init().
		this.getSharedPreferences();
		this.historyMap = new HashMap<Integer, String>();
		this.index = 0;
		this.loginConfig = new LoginConfig();
	}

	/** Copy the saved login info into Global*/
	public void getSharedPreferences() {
		// The context must implement IActivitySupport, or this cast throws ClassCastException and
		// construction fails.
		this.loginConfig = ((IActivitySupport) this.context).getLoginConfig();
		Global.LONGINTASKUSERNAME = loginConfig.getUsername();
		Global.LONGINTASKUSERTOKEN  =  loginConfig.getToken();
		Global.LONGINTASKUSERTOKEN16_4XMPP  =  loginConfig.getPassword();
		Global.LONGINTASKUSER_UID   = loginConfig.getU_username();
		Global.LONGINTASKUSER_PHONE = loginConfig.getPhone();
	}
	public WebView getWebview() {
		return webview;
	}
	public View getView() {
		return this.view;
	}
	public void init() {
		// setWebViewMode must run first: it is the only place webview is assigned, so every later
		// loadUrl depends on it.
		this.setWebViewMode();
		this.setXmppConConnection();
		this.webview.loadUrl(Global.webviewurl2mainpath+"Start.htm");
	}
	public void init(String StartupOptions) {
		this.init();
		// Stored after loading has begun; the page reads it later through getStartupOptions.
		this.StartupOptions = StartupOptions;
	}
	public void init(String scan_result,String formatType) {
        // Precondition: init() has already run, so webview exists. Line breaks and every
        // whitespace character become "<br/>", and both quote kinds become typographic quotes, so
        // getContacts can wrap the text in single quotes inside a javascript: URL without breaking
        // it. For example, "a b'c" becomes "a<br/>b‘c".
        this.scan_result = scan_result.replaceAll("\n", "<br/>").replaceAll("\\s", "<br/>").replaceAll("'", "‘").replaceAll("\"", "”").replaceAll("\r", "<br/>");
		//获取扫描到的条码内容
		if (!PCStringUtils.isNullOrEmpty(formatType)) {
			this.formatType = formatType;
			this.webview.loadUrl(Global.webviewurl2mainpath + "Tags.htm");
		} else {
			this.webview.loadUrl(Global.webviewurl2mainpath + "PXX/Search.htm");
		}
	}
    public String str_replace(String oldStr, String newStr, String source){
        StringBuffer bf= new StringBuffer("");
        // StringTokenizer treats each character of oldStr as a separate delimiter and, with
        // returnDelims true, returns delimiters as tokens. A token therefore equals oldStr only
        // when oldStr is one character. For example, str_replace("a","X","banana") yields
        // "bXnXnX". An empty source yields "".
        StringTokenizer st=new StringTokenizer(source,oldStr,true);
        while(st.hasMoreTokens()){
          String tmp=st.nextToken();
          if(tmp.equals(oldStr)){
                  bf.append(newStr);
          }
          else
                  bf.append(tmp);
        }
        return bf.toString();
    }
	/**XMPPServer ConService  and Login*/
	private void setXmppConConnection() {
		// Re-reads the saved config. The connection manager is initialised only when a user id is
		// known, and a background LoginTask runs only for a returning user who enabled auto-login.
		this.loginConfig = ((IActivitySupport) this.context).getLoginConfig();
		if (!PCStringUtils.isNullOrEmpty2(Global.LONGINTASKUSER_UID)) {
			XmppConnectionManager.getInstance().init(this.loginConfig);
		}
		if(!this.loginConfig.isFirstStart()){
			if(this.loginConfig.isAutoLogin()){
				LoginTask loginTask = new LoginTask(this.html, this.loginConfig);
				loginTask.execute();
			} 
		}
	}
	/**
	 * Inflates the layout and turns on JavaScript, DOM storage, app cache, the database and
	 * geolocation, with storage paths in the app's cache and private "database" directories. It
	 * then installs the URL-routing WebViewClient and the WebChromeClient that listens to console
	 * messages.
	 */
	@SuppressWarnings("static-access")
	/**set up the WebView*/
	private void setWebViewMode() {
		/**setWebView Settings*/
		view = LayoutInflater.from(context).inflate(R.layout.pcc_view_item_html5_main, null);
		webview = (WebView)view.findViewById(R.id.pcc_view_item_html5_main_webview);
		WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(true);
		// Exposes ContactsPlugin to page scripts as window.contactsAction; its annotated methods
		// are the Java entry points the pages call.
		webview.addJavascriptInterface(new ContactsPlugin(), "contactsAction");
		/**HTML5*/
		webview.getSettings().setDomStorageEnabled(true);
		// set cacheEnable
        webview.getSettings().setAppCacheEnabled(true);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        // geolocation
        webview.getSettings().setDatabaseEnabled(true);
        String dir = context.getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(dir);
        // extern resource
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The setter is looked up by reflection on API 16 and later, and universal access from
        // file URLs is switched off. Any reflection failure is only printed, leaving the WebView
        // default in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
				Class<?> clazz = webview.getSettings().getClass();
				Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (method != null) {
				    method.invoke(webview.getSettings(), false);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
        }
        webview.setWebViewClient(new WebViewClient() {
			/**Tel:*/
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				PCStringUtils.log2e("shouldOverrideUrlLoading", url);
				// tel: links open the dialer, and links containing the payment scheme go to an
				// external browser activity. Every other URL loads in this WebView. Returning true
				// means the WebView never handles navigation itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
				} else if (url.contains("uppay://upp")) {
					Intent intent  = new Intent();        
					intent.setAction("android.intent.action.VIEW");   
 					Uri conten_url = Uri.parse(url);   
					intent.setData(conten_url);                 
					intent.setClassName("com.tencent.mtt","com.tencent.mtt.SplashActivity");                  
					intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");   
					context.startActivity(intent); 
				} else {
					view.loadUrl(url);
				}
				return true;
			}			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records the URL as soon as loading starts, so isOwnPage, init4htmlLogin and
				// init4HtmlPaySuccess see the newest page even before it finishes.
				Global.WEBVIEWURL = url;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// For example, after three finished loads index is 3 and historyMap holds entries
				// 1 to 3.
				PccViewItemHtml5Main.this.index += 1;
                historyMap.put(PccViewItemHtml5Main.this.index, url);
                PCStringUtils.log2e(context.getPackageName(), url);
				Global.WEBVIEWURL  = url;
				// Reaching the app's own Index.htm clears back history, so back navigation cannot
				// leave the home page. It then broadcasts to the activity and hands the page the
				// user id, token and phone through initParameters.
				if( isOwnPage()&&Global.WEBVIEWURL.contains("Index.htm")){
					PccViewItemHtml5Main.this.webview.clearHistory();
					Intent intent = new Intent("com.ralvevo.activity.PccActivity");
					context.sendBroadcast(intent);
					PccViewItemHtml5Main.this.webview.loadUrl("javascript:initParameters(' 1','2','"+Global.LONGINTASKUSER_UID+"','"+Global.LONGINTASKUSERTOKEN+"','"+Global.LONGINTASKUSER_PHONE+"')");
				}
			}
		});
		webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location to every requesting origin; retain false means the grant is not
                // remembered and the prompt repeats next time.
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here");
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
			/**Get the action from html*/
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				// Console messages act as a command channel: each string below is checked
				// separately, some match case-sensitively and some ignore case, and the message is
				// always passed on to the default handler afterwards. For "goActivity", mExitTime
				// starts at 0, so the first request opens the scanner, and repeats within 2000 ms
				// are ignored. The scan returns to the activity with request code 3.
				if("goActivity".equals(consoleMessage.message()) ){
					if(System.currentTimeMillis() - mExitTime > 2000){
						PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here131");
						Intent scanIntent = new Intent(context, CaptureActivity.class);
						html.startActivityForResult(scanIntent, 3);
						mExitTime = System.currentTimeMillis();
					}
				}
				if("goActivity11".equals(consoleMessage.message())){
					PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here136");
				}
				if("goSearchFromHtml".equals(consoleMessage.message())){
					PCStringUtils.log2e("webview onJsAlert", "goSearchFromHtml");
				}				
				if("OutLoginFromHtml".equalsIgnoreCase(consoleMessage.message())){
					// Logout clears the cached identity in Global and writes the empty values into
					// loginConfig. Marking it as first start with auto-login off keeps
					// setXmppConConnection from logging in again on the next init().
					Global.LONGINTASKUSERTOKEN = "";
					Global.LONGINTASKUSER_UID   = "";
					Global.LONGINTASKUSER_PHONE ="";
					Global.LONGINTASKUSERNAME ="";
				
					if(loginConfig!=null){
						loginConfig.setToken(Global.LONGINTASKUSERTOKEN);
						loginConfig.setPhone(Global.LONGINTASKUSER_PHONE);
						loginConfig.setU_username(Global.LONGINTASKUSER_UID);
						loginConfig.setUsername(Global.LONGINTASKUSERNAME);
						loginConfig.setPassword(Global.LONGINTASKUSERTOKEN);
						
						loginConfig.setFirstStart(true);
						loginConfig.setAutoLogin(false);
						loginConfig.setOnline(false);
						
						((IActivitySupport) context).saveLoginConfig(loginConfig);
					}
					Intent intent = new Intent("com.ralvevo.broadcast.city");
					// The city broadcast is sent and the service stopped even when loginConfig is
					// null.
					context.sendBroadcast(intent);
					((IActivitySupport) context).stopService();
				}
				if("antifalsify_getArea".equalsIgnoreCase(consoleMessage.message())){
					PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here380000");
					Intent locationIntent = new Intent(context, PHLocationCityListActivity.class);
					// Passes the host activity's simple class name so the city list knows which
					// screen opened it.
					locationIntent.putExtra("fromActivity",context.getClass().getSimpleName());
					context.startActivity(locationIntent);
				}
				if("antifalsify_call_getArea".equalsIgnoreCase(consoleMessage.message())){
					PccViewItemHtml5Main.this.setHtmlMapInfo();
					
				}
                if("gobackjava".equals(consoleMessage.message()) ){
                	PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here37111");
                	// Removes the history entry stored under the current index before stepping
                	// back; nothing happens when the WebView has no back history.
                	if(webview.canGoBack()){
                        System.err.println(index);
                        historyMap.remove(index);
                        webview.goBack();
                	}
                        
                }
                if("gobackjava1".equals(consoleMessage.message()) ){
                	PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here34811");
                	if(webview.canGoBack()){
                        System.err.println(index);
                        historyMap.remove(index);
                        webview.goBack();
                	}
                        
                }				
				return super.onConsoleMessage(consoleMessage);
			}
		});
	}
	public void OnExceededDatabaseQuota(String url, String databaseIdentifier,long currentQuota, long estimatedSize,long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(estimatedSize *2 );  
	}  	
	/**True while the page shown is one of the app's own, under Global.webviewurl2mainpath*/
	private boolean isOwnPage() {
		return !PCStringUtils.isNullOrEmpty2(Global.WEBVIEWURL) && Global.WEBVIEWURL.startsWith(Global.webviewurl2mainpath);
	}
	private class ContactsPlugin {
		/**HTML Call This*/
		@JavascriptInterface
		public void getContacts() {
			// Posts to the UI thread because loadUrl must run there. It passes the escaped scan
			// text and its format to the page's Init function.
			PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here426");
			html.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PccViewItemHtml5Main.this.webview.loadUrl("javascript:Init('" + PccViewItemHtml5Main.this.scan_result + "','" + PccViewItemHtml5Main.this.formatType + "')");
				}
			});
		}

		/**
		 * Notifies the activity, then returns the options saved by init(String), or null.
		 */
		@JavascriptInterface
		public String getStartupOptions() {
			Intent intent = new Intent("com.ralvevo.activity.PccActivity");
			context.sendBroadcast(intent);
			return StartupOptions;
		}
		@JavascriptInterface
		public void sendIPParaToAndroid(String ip, String ip_port) {
			PCStringUtils.log2e("startPayFromHtml", ip+"--startPayFromHtm--"+ip_port);
			// Only pages under the app's own base path may change the server address; any other
			// page returns here. Only ip_port is stored, in all three server globals, followed by
			// a broadcast so listeners reconnect.
			if (!isOwnPage()) {
				return;
			}
			Global.XMPPSERVER4FROMHTML = ip_port;
			Global.XMPPSERVER = Global.XMPPSERVER4FROMHTML;
			Global.XMPPSERVER_SERVICE = Global.XMPPSERVER4FROMHTML;
			System.out.println(Global.XMPPSERVER);
			Intent intent = new Intent("com.ralvevo.activity.sendIPParaToAndroid");
			context.sendBroadcast(intent);
		}
		/**HTML Call This*/
		@JavascriptInterface
		@SuppressLint("SetJavaScriptEnabled")
		public void setLoginInfo(String longinInfo) {
			// Parses the page's login data, derives the XMPP password, logs in synchronously on
			// the calling bridge thread and saves the result. For example, token "abc.xyz" stores
			// "abc" as the token, and the XMPP password becomes characters 8 to 23 of MD5("abc")
			// when the digest is 32 characters long. A token without a dot is stored whole and
			// leaves the XMPP password unchanged. An empty token changes neither.
			try {
				HashMap<String, String> tempMap = PCStringUtils.splitJsonXMPPHtmlLogin(longinInfo);
				String token = tempMap.get("token");
				String jid = tempMap.get("jid");
				Global.LONGINTASKUSER_UID   =  tempMap.get("uid");
				Global.LONGINTASKUSER_PHONE =  tempMap.get("phone");
				/*Token part before the first '.'*/
				if( !PCStringUtils.isNullOrEmpty2(token))
				{
					if (token.contains(".")){
						Global.LONGINTASKUSERTOKEN = token.substring(0, token.indexOf("."));
						Global.LONGINTASKUSERTOKEN16_4XMPP = Global.LONGINTASKUSERTOKEN;
						/*Encrypt 4 XMPP*/
						token = MD5.getMD5(Global.LONGINTASKUSERTOKEN);
						if( token.length() ==32 ){
							Global.LONGINTASKUSERTOKEN16_4XMPP = token.substring(8,24);
						}
					}else{
						Global.LONGINTASKUSERTOKEN = token;
					}
				}
				Global.LONGINTASKUSERNAME = jid;
				System.out.println("pccView: " + jid);
				loginConfig = ((IActivitySupport)context).getLoginConfig();
				XmppConnectionManager.getInstance().init(loginConfig);
				System.out.println(Global.LONGINTASKUSER_UID);
				// The XMPP login uses the uid, not the jid, as user name; result 0 means success
				// and also turns on online state, auto-login and the background service.
				int ad = loginFromLoginTask(Global.LONGINTASKUSER_UID, Global.LONGINTASKUSERTOKEN16_4XMPP);
				System.out.println(ad);
				loginConfig.setToken(Global.LONGINTASKUSERTOKEN);
				loginConfig.setPhone(Global.LONGINTASKUSER_PHONE);
				loginConfig.setU_username(Global.LONGINTASKUSER_UID);
				
				loginConfig.setFirstStart(false);
				loginConfig.setOnline(ad == 0);
				loginConfig.setAutoLogin(ad == 0);
				if (ad == 0) {
					((IActivitySupport) context).startService();
				}
				((IActivitySupport) context).saveLoginConfig(loginConfig);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when parsing or login threw, so listeners are told whenever the page
			// reports a login.
			Intent intent = new Intent("com.ralvevo.broadcast.city");
			context.sendBroadcast(intent);
			PCStringUtils.log2e("longinInfo", "login info received");
		}
		@JavascriptInterface
		public void getToXMPPYiGouTong() {
			// Logs in only when the saved state is offline, using the cached user name and XMPP
			// password; the contact list opens whatever the login result.
			if(!loginConfig.isOnline()){
				int result = loginFromLoginTask(Global.LONGINTASKUSERNAME, Global.LONGINTASKUSERTOKEN16_4XMPP);
				loginConfig.setFirstStart(false);
				loginConfig.setOnline(result == 0);
				if (result == 0) {
					((IActivitySupport) context).startService();
				}
				((IActivitySupport) context).saveLoginConfig(loginConfig);	
				
			}
			Intent intent = new Intent();
			intent.setClass(context,ContacterMainActivity.class);
			context.startActivity(intent);
		}
		/**HTML Call This*/
		@JavascriptInterface
		public void goActivity() {
			// Shares mExitTime with the console-message path, so a scan started by either one
			// blocks the other for 2000 ms.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				PCStringUtils.log2e("webview onJsAlert", "onJsAlert is here131");
				Intent scanIntent = new Intent(context, CaptureActivity.class);
				html.startActivityForResult(scanIntent, 3);
				mExitTime = System.currentTimeMillis();
			}
		}
		/**HTML Call This*/
		@JavascriptInterface
		public void getToSpeechRecogniseApk(String gotoHtml){
			// On the home page the WebView first switches to the mall search page; the search
			// activity then starts in every case, returning with request code 1.
			Intent locationIntent = new Intent(context, PHSearchActivity.class);
			if(!PCStringUtils.isNullOrEmpty2(Global.WEBVIEWURL) && Global.WEBVIEWURL.contains("Index.htm")){
				html.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webview.loadUrl(Global.webviewurl2mainpath+"Mall/SearchA.htm");
					}
				});
			}
			html.startActivityForResult(locationIntent,1);
		}
		/**HTML Call This*/
		@JavascriptInterface
		public void goLoginActivity(){
			PCStringUtils.log2e("webview", "goLoginActivity is here264");
		}
		/**HTML Call This*/
		@JavascriptInterface
		public void goMove2Left(){
		}
		/**HTML Call This*/
		@JavascriptInterface
		public void startPayFromHtml(String tn, String mode){
			// The context is cast to Activity, so this bridge works only when the view was built
			// from an Activity.
			UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class, null, null, tn, mode);
		}		
		@JavascriptInterface
		public void getToXMPPChat(String userName) {
			// Opens a chat with this user, adding them to the roster first when they are not
			// already there.
			getToXMPPChatByUserName(userName);
		}	
		@JavascriptInterface
		public void addShopAttention(String shopCode,String userCode){
			addShopAttentionHtml(shopCode, userCode);
		}
		@JavascriptInterface
		public void cancelShopAttentionToXMPP(String userName) {
			PCStringUtils.log2e("cancelShopAttentionToXMPP", userName+"--cancelShopAttentionToXMPP--");
			try {
				removeSubscriber(userName);
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}	
		@JavascriptInterface
		public void call(String phoneCode){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneCode));
			context.startActivity(intent);
		}
		@JavascriptInterface
		public void savePhone(String phoneCode){
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); 
			context.startActivity(intent); 
		}
		@JavascriptInterface
		public void setOpenUrl(String Url){
			Intent intent  = new Intent();        
			intent.setAction("android.intent.action.VIEW");   
			Uri content_url = Uri.parse(Url);   
			intent.setData(content_url);
			context.startActivity(intent); 
		}
		@JavascriptInterface
		public void showShareAll(String picture ,String content,String url,String title){
			share.initConfig(picture ,content,url,title);
		}
		@JavascriptInterface
		public void setRelateUrl(String urlRoot){
			// Only the app's own pages may move the base path. After the change, isOwnPage and
			// every URL built from webviewurl2mainpath use the new root.
			if (!isOwnPage()) {
				return;
			}
			Global.webviewurl2mainpath = urlRoot;
		}

	}
	/**Call HTML*/
	public void setHtmlMapInfo() {
		// Picks the label passed to SetPos. A non-empty current_postion wins, except that the
		// value "nullnullnull" leaves the default text. Otherwise the fallbacks are city, then the
		// display position, then province. For example, an empty position with city set sends the
		// city.
		String current ="定位中···";
		if (!PCStringUtils.isNullOrEmpty2(Global.current_postion)) {
			if(!"nullnullnull".equalsIgnoreCase(Global.current_postion)){
				current = Global.current_postion;
			}	
		} else {
			if (!PCStringUtils.isNullOrEmpty2(Global.current_city)) {
				current = Global.current_city;
			} else {
				if(!PCStringUtils.isNullOrEmpty2(Global.current_postion_show)) {
					current = Global.current_postion_show;
				}else {
					if(!PCStringUtils.isNullOrEmpty2(Global.current_province)) {
						current = Global.current_province;
					}
				} 
			}
		}
		PCStringUtils.log2e("----11-----",current);
		this.webview.loadUrl("javascript:SetPos('"+Global.MAP_LATITUDE + "','"+ Global.MAP_LONGITUDE  + "','" +current+ "')");
	}
	public void init4htmlLogin(){
		PccViewItemHtml5Main.this.webview.loadUrl(Global.WEBVIEWURL);		
	}
	/**
	 * Backslashes are escaped before quotes so the added escapes are not doubled. For example,
	 * it's becomes SoundSearch('it\'s').
	 */
	public void init4Search(String word){
		this.webview.loadUrl("javascript:SoundSearch('" + word.replace("\\", "\\\\").replace("'", "\\'") + "')");		
	}
	/**
	 * Reloads the current page, then after 2000 ms reports "success" to startPayOK and reloads
	 * again. The delay comes from the handler's looper, so this is meant to be called on the UI
	 * thread.
	 */
	public void init4HtmlPaySuccess(){
		PccViewItemHtml5Main.this.webview.loadUrl(Global.WEBVIEWURL);
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(new Runnable(){
			public void run() {
				PccViewItemHtml5Main.this.webview.loadUrl("javascript:startPayOK('" +"success"+ "')");
				PccViewItemHtml5Main.this.webview.loadUrl(Global.WEBVIEWURL);
			}}, 2000);
	}
	/**Login XMPP*/
	private Integer loginFromLoginTask(String  username, String  password) {
		// Connects, logs in and announces presence on the shared connection. It returns 0 on
		// success, 3 for XMPP error code 401 or 403, 4 for any other XMPP failure (including one
		// with no error attached, read as code 0) and 5 for any other exception. The password is
		// kept in loginConfig only when "remember" is set; otherwise an empty string is stored.
		Integer integer = null;
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			connection.connect();
			connection.login(username, password);
			connection.sendPacket(new Presence(Presence.Type.available));
			loginConfig.setUsername(username);			
			Global.LONGINTASKUSERNAME = username;
			if (loginConfig.isRemember()) {
				loginConfig.setPassword(password);
			} else {
				loginConfig.setPassword("");
			}
			loginConfig.setOnline(true);
			integer =  0;
		} catch (Exception xee) {
			if (xee instanceof XMPPException) {
				XMPPException xe = (XMPPException) xee;
				final XMPPError error = xe.getXMPPError();
				int errorCode = 0;
				if (error != null) {
					errorCode = error.getCode();
				}
				if (errorCode == 401) {
					integer = 3;
				} else if (errorCode == 403) {
					integer = 3;
				} else {
					integer = 4;
				}
			} else {
				integer = 5;
			}
		}
		return integer;
	}
	/**Add the shop to the XMPP roster unless it is already there*/
	private void addShopAttentionHtml(String jabberId, String userName) {
		// An empty id shows a toast and stops. If the roster cannot be read, the list is treated
		// as empty, so the duplicate check passes and the entry is still attempted. A failed
		// createEntry is ignored without telling the page.
		String nickname_in = "";		
		if (StringUtil.empty(jabberId)) {
			((IActivitySupport) context).showToast(context.getResources().getString(R.string.username_not_null));
			return;
		}
		final String jabberID = StringUtil.doEmpty(jabberId);
		String nickname = StringUtil.empty(nickname_in) ? null : nickname_in;
		
		try {
			rGroups = ContacterManager.getGroups(XmppConnectionManager.getInstance().getConnection().getRoster());
		} catch (Exception e) {
			rGroups = new ArrayList<ContacterManager.MRosterGroup>();
		}
		
		if(isExitJid(StringUtil.getJidByName(jabberID), rGroups)){
			((IActivitySupport) context).showToast(context.getResources().getString(R.string.username_exist));
			return;
		}
		try {
			XmppConnectionManager.getInstance().getConnection().getRoster().createEntry(StringUtil.getJidByName(jabberID), nickname, null);
		} catch (XMPPException e) {
		}
	}
	/**
	 * Compares the full JID with every user in every group, skipping groups with no users; the
	 * first exact match returns true.
	 */
	private boolean isExitJid(String userJid, List<ContacterManager.MRosterGroup> rGroups){
		for (ContacterManager.MRosterGroup g : rGroups) {
			List<User> users = g.getUsers();
			if(users==null||users.size()<=0)continue;
			for (User u : users) {
				if(u.getJID().equals(userJid)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The name is turned into a JID once for the roster check and the chat, while
	 * addShopAttentionHtml receives the plain name and converts it itself. The chat opens even if
	 * adding the contact failed.
	 */
	private void getToXMPPChatByUserName(String userName) {
		String userJid = StringUtil.getJidByName(userName);
		try {
			rGroups = ContacterManager.getGroups(XmppConnectionManager.getInstance().getConnection().getRoster());
		} catch (Exception e) {
			rGroups = new ArrayList<ContacterManager.MRosterGroup>();
		}
		if(!isExitJid(userJid, rGroups)){
			addShopAttentionHtml(userName, "");
		} 
		createChatByUserName(userJid);	
	}	
	/**
	 * The chat screen reads the partner's JID from the "to" extra.
	 */
	protected void createChat(User user) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("to",user.getJID());
		context.startActivity(intent);
	}
	protected void createChatByUserName(String userJID) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("to", userJID);
		context.startActivity(intent);
	}	
	/**
	 * Deletes the roster entry first; if that throws, the notice and chat history for this user
	 * are kept.
	 */
	private void removeSubscriber(String userJid) throws XMPPException{
		ContacterManager.deleteUser(userJid);
		NoticeManager.getInstance(context).delNoticeHisWithSb(userJid);
		MessageManager.getInstance(context).delChatHisWithSb(userJid);
	}	 
}
