package com.ralvevo.baidu.map.activity;

import android.app.Activity;

public class MapControlDemo extends Activity {
}
