package com.ralvevo.activity;

import android.app.Activity;

public class PHSearchActivity extends Activity {
}
