/*
 * Shows the stored conversation with the contact whose JID arrives in the "to" extra, and adds to
 * it. The list is rebuilt from the message database on resume, after each send, and whenever the
 * NEW_MESSAGE_ACTION broadcast arrives; the receiver is registered only between onResume and
 * onPause. Sending goes straight over the shared connection. The message is stored as sent only
 * after sendPacket returns, so a failed send leaves no record.
 */
package com.ralvevo.xmpp.activity.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetec.pcchtml.R;
import com.ralvevo.xmpp.manager.MessageManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.IMMessage;
import com.ralvevo.xmpp.service.IMChatService;
import com.ralvevo.xmpp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The conversation with the contact in the "to" extra: what was said, and a box to send more.
 */
public class ChatActivity extends Activity {
	/**
	 * The contact's JID. It serves as the message address and as the history key, and after
	 * parseName it also gives the title.
	 */
	private String to;
	private ListView pc_chat_listview;
	private EditText pc_chat_input;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_chat);
		to = getIntent().getStringExtra("to");
		((TextView) findViewById(R.id.pc_chat_title)).setText(StringUtils.parseName(to));
		pc_chat_listview = (ListView) findViewById(R.id.pc_chat_listview);
		pc_chat_input = (EditText) findViewById(R.id.pc_chat_input);
		findViewById(R.id.pc_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter(IMChatService.NEW_MESSAGE_ACTION));
		refresh();
	}

	@Override
	protected void onPause() {
		// Must pair with the registration in onResume. Messages that arrive while the screen is
		// paused are still stored by IMChatService and appear at the refresh in the next onResume.
		unregisterReceiver(receiver);
		super.onPause();
	}

	private void send() {
		// The text is trimmed first, so input of only spaces counts as empty and nothing is sent,
		// and "  hi " is sent as "hi".
		String text = StringUtil.doEmpty(pc_chat_input.getText().toString());
		if (StringUtil.empty(text)) {
			return;
		}
		Message message = new Message(to, Message.Type.chat);
		message.setBody(text);
		try {
			XmppConnectionManager.getInstance().getConnection().sendPacket(message);
		} catch (Exception e) {
			Toast.makeText(this, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		MessageManager.getInstance(this).saveIMMessage(new IMMessage(to, text, StringUtil.getNowTime(), IMMessage.SEND));
		pc_chat_input.setText("");
		refresh();
	}

	private void refresh() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (IMMessage msg : MessageManager.getInstance(this).getMessageListByFrom(to)) {
			Map<String, String> row = new HashMap<String, String>();
			// For to = user1@host, a sent row reads "我  <time>" and a received one reads "user1
			// <time>".
			row.put("who", (msg.getMsgType() == IMMessage.SEND ? "我" : StringUtils.parseName(to)) + "  " + msg.getTime());
			row.put("content", msg.getContent());
			rows.add(row);
		}
		// Each call creates a new adapter that replaces the whole list; simple_list_item_2 shows
		// the who line above the content.
		pc_chat_listview.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "who", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
