package com.ralvevo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvevo.model.EleBill;
import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.util.AppManager;
import com.pc.util.JsonUtil;
import com.pc.zxing.activity.CaptureActivity;

public class ResultCActivity extends Activity {
	ImageButton home, scanning, search;
	int mode = 0;
	TextView original_content, original_head, content_head, content;
	String show_text;
	WebView myWebView;
	EleBill eleBillData;
	LayoutInflater mInflater;

	/**
	 * Created on the main thread, so Runnables posted from the lookup thread run on the UI thread
	 * where views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.home:
				intent = new Intent(ResultCActivity.this,
						PccHtmlMainActivity.class);
				// CLEAR_TOP drops the activities above an existing main activity. This one is
				// finished 500 ms later instead of right away.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ResultCActivity.this.finish();
					}

				}, 500);
				break;
			case R.id.scanning:
				intent = new Intent(ResultCActivity.this, CaptureActivity.class);
				startActivity(intent);
				break;
			case R.id.search:
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_c);
		mInflater = LayoutInflater.from(this);
		AppManager.getAppManager().addActivity(this);
		mode = getIntent().getIntExtra("mode", 0);
		show_text = getIntent().getStringExtra("show_text");
		// initListener must follow initView, because the button fields are only looked up at the
		// end of initView.
		initView();
		initListener();
	}

	private void initListener() {
		home.setOnClickListener(onClickListener);
		scanning.setOnClickListener(onClickListener);
		search.setOnClickListener(onClickListener);
	}

	/**
	 * Rounds the dp value times screen density to the nearest pixel. For example, 5 dp at density
	 * 1.5 gives 7.5 + 0.5 = 8 px.
	 */
	public int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns the length of the longest key among entries that contain a colon; entries without
	 * one are skipped. For example, {"Name:Tea", "x"} gives 4.
	 */
	private int getMaxSize(String[] text) {
		int len = 0;
		for (int i = 0; i < text.length; i++) {
			String[] key_value = text[i].split(":");
			if (key_value.length <= 1)
				continue;
			if (len < key_value[0].length()) {
				len = key_value[0].length();
			}
		}
		return len;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { // 在按下返回键后关闭窗口
		// A back press while the loading dialog shows dismisses it and closes the screen, and the
		// event is still handed to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下返回键按下
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && proDia != null
					&& proDia.isShowing()) {
				proDia.dismiss();
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	ProgressDialog proDia;
	static final int SHOW_LOADIMG = 1;

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
		case SHOW_LOADIMG:
			proDia = new ProgressDialog(this);
			proDia.setIndeterminate(true);
			proDia.setCanceledOnTouchOutside(false);
			proDia.setCancelable(true);
			// Returning false lets the dialog's own handling continue after finish(), so with
			// setCancelable(true) the back key also cancels it.
			proDia.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下返回键按下
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& proDia.isShowing()) {
							finish();
						}
					}
					return false;
				}
			});
			proDia.show();
			// The inflated searching layout with the loading text replaces the default progress
			// content of the dialog.
			View view = mInflater.inflate(R.layout.searching, null);
			((TextView) view.findViewById(R.id.text))
					.setText(R.string.loading_text);
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.circleProgressBar);
			progressBar.refreshDrawableState();
			proDia.setContentView(view);
			dialog = proDia;
			break;
		}
		return dialog;
	}

	private void initView() {
		content = (TextView) findViewById(R.id.content);
		original_content = (TextView) findViewById(R.id.original_content);
		original_head = (TextView) findViewById(R.id.original_head);
		content_head = (TextView) findViewById(R.id.content_head);

		if (mode == 3) {

			// All text views start hidden; only the rows added to linText become visible once the
			// lookup returns.
			showDialog(SHOW_LOADIMG);
			content_head.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			original_content.setVisibility(View.GONE);
			original_head.setVisibility(View.GONE);
			new Thread() {
				@Override
				public void run() {
					// The lookup runs off the main thread, and its array is only read inside the
					// posted Runnable.
					final String[] showInfo = JsonUtil
							.searchGoodCodeInfo(show_text);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (proDia != null && proDia.isShowing()) {
								proDia.dismiss();
							}
							content.setVisibility(View.GONE);
							original_content.setVisibility(View.GONE);
							original_head.setVisibility(View.GONE);
							LinearLayout linText = (LinearLayout) findViewById(R.id.linText);
							for (int i = 0; i < showInfo.length; i++) {
								// split drops trailing empty parts, so "Price:" yields one part
								// and is shown as a red value without a key.
								String[] key_value = showInfo[i].split(":");
								View keyValuView = mInflater.inflate(
										R.layout.text_key_value, null);
								// A single part has no key and is shown in red.
								if (key_value.length == 1) {
									TextView valueTextView = (TextView) keyValuView
											.findViewById(R.id.value);
									valueTextView.setText(key_value[0]);
									valueTextView.setTextColor(getResources()
											.getColor(R.color.red));
									linText.addView(keyValuView);
								} else if (key_value.length == 2) {
									TextView keyTextView = (TextView) keyValuView
											.findViewById(R.id.key);
									keyTextView
											.setText(key_value[0] + "：");
									TextView valueTextView = (TextView) keyValuView
											.findViewById(R.id.value);
									valueTextView.setText(key_value[1]);
									linText.addView(keyValuView);
								} else if (key_value.length > 2) {
									// With more than two parts, the parts after the key are joined
									// back with ':' so the value keeps its colons. For example,
									// "Time:12:30:00" shows key "Time" with value "12:30:00".
									StringBuffer sbValues = new StringBuffer();
									for (int j = 1; j < key_value.length; j++) {
										if (j != key_value.length - 1)
											sbValues.append(key_value[j] + ":");
										else
											sbValues.append(key_value[j]);
									}
									TextView keyTextView = (TextView) keyValuView
											.findViewById(R.id.key);
									keyTextView
											.setText(key_value[0] + "：");
									TextView valueTextView = (TextView) keyValuView
											.findViewById(R.id.value);
									valueTextView.setText(sbValues);
									linText.addView(keyValuView);
								}
							}

						}

					});
				}

			}.start();
		} else if (mode == 2) {
			showDialog(SHOW_LOADIMG);
			content.setVisibility(View.GONE);
			original_content.setVisibility(View.GONE);
			original_head.setVisibility(View.GONE);
			new Thread() {
			}.start();
		} else if (mode == 1) {
			content.setText(Html.fromHtml(show_text));
			original_content.setVisibility(View.GONE);
			original_head.setVisibility(View.GONE);
		} else {
			content.setText(show_text);
			original_content.setText(show_text);
			if (show_text.startsWith("http://")) {
				content.setTextColor(getResources().getColor(R.color.nfc_bg));
				content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(show_text);
						intent.setData(content_url);
						startActivity(intent);
					}
				});
			}
		}
		// These buttons are looked up after the mode branches, so the branches themselves cannot
		// use them.
		home = (ImageButton) findViewById(R.id.home);
		scanning = (ImageButton) findViewById(R.id.scanning);
		search = (ImageButton) findViewById(R.id.search);
	}

}
