/*
 * Attaches one packet listener to the shared connection and turns incoming packets into stored
 * data. onStartCommand moves the listener whenever XmppConnectionManager holds a different
 * connection, so starting the service again after a new login re-attaches it. Each packet is
 * posted through a Handler to the main thread. There, chat messages with a body are saved as
 * received and announced with NEW_MESSAGE_ACTION, and subscribe presences are saved as notices.
 * onDestroy detaches the listener, disconnects and writes online=false to the login preferences.
 */
package com.ralvevo.xmpp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.xmpp.manager.MessageManager;
import com.ralvevo.xmpp.manager.NoticeManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.IMMessage;
import com.ralvevo.xmpp.model.Notice;
import com.ralvevo.xmpp.util.StringUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Listens on the logged-in connection: chat messages are kept and an open chat is told to refresh,
 * subscription requests become notices. Stopping it closes the connection and marks the saved
 * login offline.
 */
public class IMChatService extends Service {
	/**
	 * setPackage limits the broadcast to this app. ChatActivity listens for it while it is
	 * resumed.
	 */
	public static final String NEW_MESSAGE_ACTION = "com.ralvevo.xmpp.newmessage";
	private XMPPConnection connection;
	private Handler handler;

	private PacketListener listener = new PacketListener() {
		@Override
		public void processPacket(final Packet packet) {
			// Packets arrive on a Smack thread. Posting to the Handler created in onCreate moves
			// the database writes and the broadcast onto the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					keep(packet);
				}
			});
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		XMPPConnection current = XmppConnectionManager.getInstance().getConnection();
		if (current != connection) {
			if (connection != null) {
				connection.removePacketListener(listener);
			}
			connection = current;
			if (connection != null) {
				// A null filter passes every packet, so keep does all the filtering.
				connection.addPacketListener(listener, null);
			}
		}
		// START_STICKY asks the system to restart the service after it has been killed. The
		// restart runs onStartCommand again, which attaches to whatever connection exists at that
		// time.
		return START_STICKY;
	}

	private void keep(Packet packet) {
		// The resource is stripped, so user1@host/phone becomes user1@host, the same key the chat
		// screen uses.
		String from = StringUtils.parseBareAddress(packet.getFrom());
		if (packet instanceof Message && ((Message) packet).getType() == Message.Type.chat
				&& ((Message) packet).getBody() != null) {
			MessageManager.getInstance(this).saveIMMessage(new IMMessage(from,
					((Message) packet).getBody(), StringUtil.getNowTime(), IMMessage.RECEIVE));
			sendBroadcast(new Intent(NEW_MESSAGE_ACTION).setPackage(getPackageName()));
		} else if (packet instanceof Presence && ((Presence) packet).getType() == Presence.Type.subscribe) {
			// Only subscribe requests are stored. Other presence types, and messages that are not
			// chat type or have no body, are dropped.
			NoticeManager.getInstance(this).saveNotice(new Notice(from, "请求添加您为好友", StringUtil.getNowTime()));
		}
	}

	@Override
	public void onDestroy() {
		if (connection != null) {
			connection.removePacketListener(listener);
		}
		XmppConnectionManager.getInstance().disconnect();
		getSharedPreferences(BaseActivity.LOGIN_PREFS, Context.MODE_PRIVATE).edit().putBoolean("online", false).commit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
