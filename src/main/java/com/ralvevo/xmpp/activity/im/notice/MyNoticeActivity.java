/*
 * Shows every stored notice as a two-line row: the sender's user part with the time, then the
 * text. The list is built once, when the screen is created, in the order NoticeManager returns,
 * newest first. Nothing refreshes it while it is open, so notices stored later appear only the
 * next time the screen is created.
 */
package com.ralvevo.xmpp.activity.im.notice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitetec.pcchtml.R;
import com.ralvevo.xmpp.manager.NoticeManager;
import com.ralvevo.xmpp.model.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * The notices (friend requests), newest first.
 */
public class MyNoticeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_titlelist);
		((TextView) findViewById(R.id.pc_titlelist_title)).setText("通知");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Notice notice : NoticeManager.getInstance(this).getNoticeList()) {
			Map<String, String> row = new HashMap<String, String>();
			// parseName keeps only the part before the @, so user1@host shows as user1.
			row.put("from", StringUtils.parseName(notice.getFrom()) + "  " + notice.getTime());
			row.put("content", notice.getContent());
			rows.add(row);
		}
		((ListView) findViewById(R.id.pc_titlelist_listview)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] { "from", "content" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
