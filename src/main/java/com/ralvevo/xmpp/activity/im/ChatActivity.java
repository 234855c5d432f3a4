package com.ralvevo.xmpp.activity.im;

import android.app.Activity;

public class ChatActivity extends Activity {
}
