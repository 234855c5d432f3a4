package com.ralvevo.activity;

import android.app.Activity;

public class GuideActivity extends Activity {
}
