/*
 * Reads NFC tags delivered to this screen and routes their decoded content, either by broadcasting
 * it, opening a result screen or showing a toast. Tags arrive through onNewIntent, both for the
 * launch intent and for foreground dispatch, which onResume enables and onPause disables.
 * CardManager.load turns each tag into a string that showData splits into a type and a content
 * part. refreshStatus keeps a status label in sync with the adapter state. getDrawable and
 * handleTag serve Html rendering with a density-scaled separator, a scaled app icon and the app
 * version text.
 */
package com.ralvevo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.xnfc.Util;
import com.ralvevo.xnfc.card.CardManager;
import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.util.AppManager;
import com.pc.util.CheckUtil;
import com.pc.util.CommonUtil;
import com.pc.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public final class NFCardActivity extends BaseActivity
		implements View.OnClickListener, Html.ImageGetter, Html.TagHandler {

	/**
	 * Cached in setContextAndTAG and used by refreshStatus, getDrawable and CardManager.load.
	 */
	private Resources res;

	/**
	 * 布局中的<首页>按钮
	 */
	private ImageButton home;

	/**
	 * 布局中的<扫描>按钮
	 */
	private ImageButton scanning;

	/**
	 * 布局中的<搜索>按钮
	 */
	private ImageButton search;

	/**
	 * Status label whose text refreshStatus replaces on every resume and activity result.
	 */
	private TextView nfc_tishi;
	/**
	 * Separator drawable built lazily on the first "spliter" request, then reused for later
	 * requests.
	 */
	private Drawable spliter;
	/**
	 * Stays null below Ice Cream Sandwich or when the device has no NFC, and each use checks for
	 * null first.
	 */
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	/**
	 * Limits the NFC warning toast to one showing for each instance of this activity, while the
	 * status label still updates every time.
	 */
	boolean isTishi = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfcard);
		setContextAndTAG();
		initView();
		initListener();
		// Handles a tag carried by the launch intent, and the launch intent is skipped when it has
		// no EXTRA_TAG.
		onNewIntent(getIntent());// 处理启动时的intent
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    if (nfcAdapter != null) {
	        // Foreground dispatch may only stay on while resumed, so it is turned off here to pair
	        // with onResume.
	        nfcAdapter.disableForegroundDispatch(this);
	    }
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    if (nfcAdapter != null) {
	        // While resumed, tags matching CardManager's filters and tech lists come to this
	        // activity rather than to other apps.
	        nfcAdapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
	    }
	    refreshStatus();//获取状态
	}
	
	/**
	 * 初始化资源和NFC适配器
	 */
	@Override
	public void setContextAndTAG() {
		res = getResources();
		AppManager.getAppManager().addActivity(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		    // SINGLE_TOP makes dispatched tags reuse this running instance and arrive through
		    // onNewIntent rather than starting a new copy.
		    pendingIntent = PendingIntent.getActivity(
		            this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		home = (ImageButton) findViewById(R.id.home);
		scanning = (ImageButton) findViewById(R.id.scanning);
		search = (ImageButton) findViewById(R.id.search);
		nfc_tishi = (TextView)findViewById(R.id.nfc_tishi);
	}
	
	/**
	 * 初始化事件监听
	 */
	@Override
	public void initListener() {
		home.setOnClickListener(onClickListener);
		scanning.setOnClickListener(onClickListener);
		search.setOnClickListener(onClickListener);
	}
	
	/**
	 * Writes two lowercase hex digits for each byte, high nibble first, and masking avoids sign
	 * extension; byte -1 becomes 0xff, giving "ff", and an empty array gives "".
	 */
	public static String toHex(byte[] buffer) {
      //buffer ：标签的 id 
	  StringBuffer sb=new StringBuffer(buffer.length*2);
	  for(int i=0;i<buffer.length;i++){
		  sb.append(Character.forDigit((buffer[i]&0xf0)>>4,16));
		  sb.append(Character.forDigit(buffer[i]&0x0f,16));
	  }
	  return sb.toString();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		Parcelable[] tags = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (tag != null) {
			byte[] id = tag.getId();
			String uid = toHex(id);
			// Also passes the NDEF messages, which may be null, so CardManager can decode the tag;
			// a null result is handled in showData.
			String data = CardManager.load(tag, res, tags);
			//进行数据处理
			showData(data, uid);
		}
	}

	/**
	 * 控件点击事件
	 */
	public void onClick(View v) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Called on any return from a started activity, whatever the request or result code, so
	    // the status can change after the user leaves and returns.
	    refreshStatus();
	}
	
	private void refreshStatus() {
		String tip;
		if (nfcAdapter == null) {
		    tip = res.getString(R.string.tip_nfc_notfound);
			if (!isTishi) {
				Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
				isTishi = true;
			}
		} else if (nfcAdapter.isEnabled()) {
		    tip = res.getString(R.string.tip_nfc_enabled);
		} else {
		    tip = res.getString(R.string.tip_nfc_disabled);
			if (!isTishi) {
				Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
				isTishi = true;
			}
		}
		nfc_tishi.setText(tip);
	}
	private void showData(String data, String uid) {
		//首先从数据中分割类型和内容
		//进行处理 
		if (data != null) {
			// Only a split into exactly two parts is read as type and content, and any other count
			// falls through to showing the raw data.
			String[] sdata = data.split(CommonUtil.regx);
			if (sdata.length == 2) {
				String type = sdata[0];
				String content = sdata[1];
				// A "U" type needs the network, then hands the content to a broadcast with the
				// scan-result extras and closes this screen.
				if ("U".equals(type)) {
					if (!CommonUtil.checkNetwork(NFCardActivity.this)) {
						Toast.makeText(NFCardActivity.this, R.string.no_netword, Toast.LENGTH_LONG).show();
    				} else {
    					Intent scanResultJumpBroadcast = new Intent();  
    					scanResultJumpBroadcast.setAction("com.ralvevo.activity.NFCardActivity");
    					scanResultJumpBroadcast.putExtra("scan_result", content);  
    					scanResultJumpBroadcast.putExtra("formatType", "QR_CODE");  
    					sendBroadcast (scanResultJumpBroadcast);
    					finish();//结束当前页面
    				}
				} else if ("empty".equals(type)) {
    				Toast.makeText(NFCardActivity.this, R.string.empty_nfc, Toast.LENGTH_LONG).show();
				} else if ("text/x-vCard".equals(type)) {//名片类型不做处理
					
    			} else if (type != null && type.endsWith("T")) {
        			if (CheckUtil.isNfcill(content) != -1) {
        				if (!CommonUtil.checkNetwork(NFCardActivity.this)) {
            				Toast.makeText(NFCardActivity.this, R.string.no_netword, Toast.LENGTH_LONG).show();
            			}
        			} else {
        				Intent intent = new Intent(NFCardActivity.this, ResultCActivity.class);
        				intent.putExtra("mode", 1);
        				intent.putExtra("show_text", content);
        				startActivity(intent);
        			}
    			} else if ("no-support".equals(type)) {
    				Toast.makeText(NFCardActivity.this, R.string.not_support_nfc, Toast.LENGTH_LONG).show();
    			}
			} else {
				Intent intent = new Intent(NFCardActivity.this, ResultCActivity.class);
				intent.putExtra("mode", 1);
				intent.putExtra("show_text", data);
				startActivity(intent);
			}
		} else {
			Toast.makeText(NFCardActivity.this, R.string.not_support_nfc, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 返回键调用栈
	 */
	@Override
	public void onKeyCode_Back() {
	}
	
    /**
     * 图片获取方法的实现 (non-Javadoc)
     * 
     * @see android.text.Html.ImageGetter#getDrawable(java.lang.String)
     */
    @Override  
	public Drawable getDrawable(String source) {  
		Drawable ret = null;  
		if (source.startsWith("spliter")) {
			if (spliter == null) {
				// Band height is densityDpi/72 rounded; at 320 dpi, 4.44 + 0.5 truncates to 4, so
				// the array holds width times 4 pixels, all filled with the background colour.
				int pix[] = new int[res.getDisplayMetrics().widthPixels * (int) (res.getDisplayMetrics().densityDpi / 72f + 0.5f)];  
				Arrays.fill(pix, res.getColor(R.color.nfc_bg_default));  
				spliter = new BitmapDrawable(res, Bitmap.createBitmap(pix, res.getDisplayMetrics().widthPixels, (int) (res.getDisplayMetrics().densityDpi / 72f + 0.5f), Bitmap.Config.ARGB_8888));  
				// At 320 dpi the bounds run from y 12 to y 16, a 4-pixel band drawn 12 pixels
				// below the line top.
				spliter.setBounds(0, 3 * (int) (res.getDisplayMetrics().densityDpi / 72f + 0.5f), res.getDisplayMetrics().widthPixels, 4 * (int) (res.getDisplayMetrics().densityDpi / 72f + 0.5f));  
			}
			ret = spliter;
		} else if (source.startsWith("icon_main")) {
			ret = res.getDrawable(R.drawable.ic_app_main);
			// Expects "icon_main,width,height", so at least three comma fields; the sizes are
			// parsed by Util.parseInt.
			String[] nexts = source.split(",");
			float density = (res.getDisplayMetrics().densityDpi / 72f);
			int w = (int) (Util.parseInt(nexts[1], 10, 16) * density + 0.5f);
			// A parsed value of 16 at 320 dpi gives 16 × 4.44 + 0.5, truncated to 71 pixels.
			int h = (int) (Util.parseInt(nexts[2], 10, 16) * density + 0.5f);
			ret.setBounds(0, 0, w, h);
		}
		// Sources matching neither prefix return null.
		return ret;
    }  

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		/**
		 * 重写onclick方法
		 */
		@Override
		public void onClick(View view) {
			// 获取当前view的id
			int viewid = view.getId();
			switch (viewid) {
			// 当点击的是home按钮时
			case R.id.home:
				// 将页面跳转到html主页面
				Intent mIntent = new Intent(NFCardActivity.this,
						PccHtmlMainActivity.class);
				// 清除目标页面之上的activity
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 启动activity
				startActivity(mIntent);
				// The delay lets the main page start before this screen finishes, and CLEAR_TOP
				// drops activities stacked above that page.
				handler.postDelayed(new Runnable() {
					public void run() {
						finish();// 结束当前页面
					};
				}, 500);
				break;
			
			case R.id.search:
				// 延时结束当前页面
				handler.postDelayed(new Runnable() {
					public void run() {
						finish();// 结束当前页面
					};
				}, 300);
				break;
			case R.id.scanning:
				// 将页面跳转到扫一扫页面
				Intent nIntent = new Intent(NFCardActivity.this,
						CaptureActivity.class);
				// Scanning opens the capture screen and leaves this one on the back stack.
				startActivity(nIntent);
				break;
			}
		}
	};
	
	/**
	 * Used here only as a main-thread queue for the delayed finish calls, and its message switch
	 * has no cases.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 文字处理
	 * 
	 * (non-Javadoc)
	 * @see android.text.Html.TagHandler#handleTag(boolean, java.lang.String, android.text.Editable, org.xml.sax.XMLReader)
	 */
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Appends the installed versionName where a closing "version" tag appears, and a missing
		// package info leaves the text unchanged.
		if (!opening && "version".equals(tag)) {  
		    try {
			    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			    String version = packageInfo.versionName;
		        output.append(version);
			} catch (PackageManager.NameNotFoundException e) {}
		}
	}  
}
