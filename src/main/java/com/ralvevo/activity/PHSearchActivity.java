/*
 * Follows BaseActivity's setup order: setContextAndTAG opens the history store, initView binds the
 * views and fills the list, and initListener wires the clicks. Every route ends in search: the
 * send text, a history row, or the recogniser's first result. search trims the word, stores it,
 * and returns it with fromActivity set to PHSEARCHACTIVITY.
 */
package com.ralvevo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.db.SearchHistoryBiz;
import com.ralvevo.model.PCCHtmlActivitys;
import com.ralvevo.model.SearchHistoryVO;
import com.mitetec.pcchtml.R;
import com.pc.util.PCStringUtils;
import com.pc.view.clearedittext.ClearEditText_Other;

import java.util.ArrayList;

/**
 * The search screen: a word typed, spoken or picked from the history is saved to the history and
 * handed back to the main screen with result code 2.
 */
public class PHSearchActivity extends BaseActivity {
	/**
	 * Request code that links the speech recogniser's reply to onActivityResult.
	 */
	private static final int REQUEST_VOICE = 1;

	ImageButton activity_phsearch_head_img;
	ClearEditText_Other activity_phsearch_head_clearedittext;
	TextView activity_phsearch_head_right_txt;
	Button activity_phsearch_voice, activity_phsearch_clear;
	ListView activity_phsearch_listview;
	private ArrayAdapter<String> adapter;
	private SearchHistoryBiz searchHistoryBiz;

	/**
	 * One listener serves the four views and picks its action by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_phsearch_head_right_txt:
				search(activity_phsearch_head_clearedittext.getText().toString());
				break;
			case R.id.activity_phsearch_head_img:
				finish();
				break;
			case R.id.activity_phsearch_voice:
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						getString(R.string.search_voice_prompt));
				try {
					startActivityForResult(intent, REQUEST_VOICE);
				} catch (ActivityNotFoundException e) {
					showToast(getString(R.string.search_no_voice));
				}
				break;
			case R.id.activity_phsearch_clear:
				// Empties the stored history, then redraws the now empty list.
				searchHistoryBiz.deleteAll();
				showHistory();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phsearch);
		// Must run before initView, because showHistory there reads searchHistoryBiz.
		setContextAndTAG();
		initView();
		initListener();
	}

	@Override
	public void setContextAndTAG() {
		context = this;
		searchHistoryBiz = new SearchHistoryBiz(this);
	}

	@Override
	public void initView() {
		activity_phsearch_head_img = (ImageButton) findViewById(R.id.activity_phsearch_head_img);
		activity_phsearch_head_clearedittext = (ClearEditText_Other) findViewById(R.id.activity_phsearch_head_clearedittext);
		activity_phsearch_head_right_txt = (TextView) findViewById(R.id.activity_phsearch_head_right_txt);
		activity_phsearch_voice = (Button) findViewById(R.id.activity_phsearch_voice);
		activity_phsearch_clear = (Button) findViewById(R.id.activity_phsearch_clear);
		activity_phsearch_listview = (ListView) findViewById(R.id.activity_phsearch_listview);
		// simple_list_item_1 rows are plain text, so each entry shows its stored word.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		activity_phsearch_listview.setAdapter(adapter);
		showHistory();
	}

	@Override
	public void initListener() {
		activity_phsearch_head_right_txt.setOnClickListener(onClickListener);
		activity_phsearch_head_img.setOnClickListener(onClickListener);
		activity_phsearch_voice.setOnClickListener(onClickListener);
		activity_phsearch_clear.setOnClickListener(onClickListener);
		activity_phsearch_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped history word goes through search again and is stored anew.
				search(adapter.getItem(position));
			}
		});
	}

	@Override
	public void onKeyCode_Back() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled recogniser fails the RESULT_OK test and is skipped.
		if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
			// The recogniser's best guess comes first.
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) {
				search(results.get(0));
			}
		}
	}

	/** Lists the history, newest first. */
	private void showHistory() {
		// Clearing first makes each call rebuild the list instead of appending to it.
		adapter.clear();
		for (SearchHistoryVO searchHistoryVO : searchHistoryBiz.getAllBrowseSearchHistoryVOs()) {
			adapter.add(searchHistoryVO.getCode());
		}
	}

	/** An empty word only gives a toast; any other is saved and handed back. */
	private void search(String word) {
		// Trimming first makes a word of only spaces count as empty, so "  " gives a toast.
		word = word.trim();
		if (PCStringUtils.isNullOrEmpty(word)) {
			showToast(getString(R.string.search_empty));
			return;
		}
		SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
		searchHistoryVO.setCode(word);
		// Stored before leaving, so it shows in the history next time.
		searchHistoryBiz.insertSearchHistory(searchHistoryVO);
		Intent data = new Intent();
		data.putExtra("fromActivity", PCCHtmlActivitys.PHSEARCHACTIVITY);
		data.putExtra("word", word);
		// The caller reads "word" under result code 2, and finish right after hands the intent
		// back.
		setResult(2, data);
		finish();
	}
}
