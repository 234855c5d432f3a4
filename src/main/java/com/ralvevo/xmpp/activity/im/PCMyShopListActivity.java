/*
 * Lists the shops held in a shared global list through UserXmppSortAdapter. A tap opens
 * ChatActivity with the tapped entry's JID as the "to" extra. The adapter is given the list once,
 * in onCreate.
 */
package com.ralvevo.xmpp.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetec.pcchtml.R;
import com.ralvevo.adapter.UserXmppSortAdapter;
import com.ralvevo.model.Global;

/**
 * The followed shops (Global.PCMYSHOPLISTACTIVITYLIST); a tap opens the chat with the shop.
 */
public class PCMyShopListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_titlelist);
		((TextView) findViewById(R.id.pc_titlelist_title)).setText("我的店铺");
		ListView listView = (ListView) findViewById(R.id.pc_titlelist_listview);
		final UserXmppSortAdapter adapter = new UserXmppSortAdapter(this, Global.PCMYSHOPLISTACTIVITYLIST);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PCMyShopListActivity.this, ChatActivity.class);
				// The JID chosen here becomes both the chat address and the history key in
				// ChatActivity, so the same shop always reopens the same stored conversation.
				intent.putExtra("to", adapter.getItem(position).getJID());
				startActivity(intent);
			}
		});
	}
}
