/*
 * Holds the pcc html main layout on screen until a broadcast tells it to close. The receiver is
 * built in onCreate through setContextAndTAG, registered in onResume and unregistered in
 * onDestroy. A matching broadcast makes the receiver post a delayed message to the handler, and
 * the handler then finishes the activity.
 */
package com.ralvevo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.mitetec.pcchtml.R;

/**
 * Splash screen over the main page. It closes itself when a broadcast with action
 * "com.ralvevo.activity.PccActivity" arrives, and it exits the app on a second back press.
 */
public class PccActivity extends BaseActivity{
	private MyBroadcastReciver myReciver;
	/**
	 * This handler belongs to the thread that creates the activity, so the finish() for message 1
	 * runs there and not inside the receiver callback.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				finish();
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcc_html_main);
		
		setContextAndTAG();

		
	}
	@Override
	protected void onResume(){
		// 注册一个广播过滤器，注册一个广播接收器
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvevo.activity.PccActivity");
		// myReciver is already set at this point because onCreate called setContextAndTAG first;
		// moving that call later would register a null receiver.
		registerReceiver(myReciver, intentFilter);
	}
	@Override
	public void onDestroy(){
		if(myReciver!=null){
			unregisterReceiver(myReciver);
		}
		super.onDestroy();
	}

	class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.ralvevo.activity.PccActivity")) {
				Message msg = new Message();
				msg.what = 1;
				// The activity closes 500 ms after the broadcast arrives, not at once.
				handler.sendMessageDelayed(msg, 500);
			}
		}
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void setContextAndTAG() {
		myReciver = new MyBroadcastReciver();
	}
	private long mExitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按两次back键退出应用
		if ((keyCode == KeyEvent.KEYCODE_BACK)  
                && event.getRepeatCount() == 0) {  
            // mExitTime starts at 0, so the first back press shows the hint. A second press within
            // 2000 ms, for example 1500 ms later, takes the else branch and exits. Held-key
            // repeats are ignored by the repeat-count check.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {  
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)  
                        .show();  
                mExitTime = System.currentTimeMillis();  
  
            } else { 
            	// The shared XMPP connection is dropped before the activity closes.
            	XmppConnectionManager.getInstance().disconnect();
                finish(); 
            }  
            return true;  
        } 
		// Other keys are reported as unhandled and are not passed to the superclass.
		return false;
	}

	@Override
	public void onKeyCode_Back() {
		
	}

}
