package com.ralvevo.xmpp.activity.im.notice;

import android.app.Activity;

public class MyNoticeActivity extends Activity {
}
