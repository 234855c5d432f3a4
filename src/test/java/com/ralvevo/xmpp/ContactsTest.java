/*
 * Tests the contact features of the chat part against the local XMPP server: the friend list's
 * order, its letter sidebar, the add-friend search and follow, and deletion by long press. It then
 * follows a shop from the page, lists it, chats with it and unfollows it. Roster changes are made
 * from the app's screens, from the page bridge or directly on a server connection, and waitFor
 * polls until the list or the roster shows them. Row 0 of the friend list is a header, so friends
 * start at position 1.
 */
package com.ralvevo.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.view.sortlistview.UserXmppVoPinyinComparator;
import com.ralvevo.xmpp.activity.ContacterMainActivity;
import com.ralvevo.xmpp.activity.im.ChatActivity;
import com.ralvevo.xmpp.activity.im.PCMyShopListActivity;
import com.ralvevo.xmpp.activity.im.PCaddFriendActivity;
import com.ralvevo.xmpp.model.User;

import java.time.Duration;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.VCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends XmppTestSupport {

	@Test
	public void friendsSortedFoundByNameFollowedAndDeleted() throws Exception {
		PccHtmlMainActivity main = startMain();
		login(main);
		// account is called twice, so zed and amy are two different users; both go into the group
		// 所有好友 under the roster names 'zed' and 'Amy'.
		String zed = name(account(9)) + "@localhost", amy = name(account(9)) + "@localhost";
		appConnection().getRoster().createEntry(zed, "zed", new String[] { "所有好友" });
		appConnection().getRoster().createEntry(amy, "Amy", new String[] { "所有好友" });
		XMPPConnection bob = account(11);
		// Bob's vCard supplies the name and mobile number that the add-friend search displays.
		VCard card = new VCard();
		card.setFirstName("Bob");
		card.setField("MOBILE", "13800000000");
		card.save(bob);

		page(main, "getToXMPPYiGouTong");
		ContacterMainActivity contacts = started(ContacterMainActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.contacter_tab2_listview);
		assertEquals("Amy", ((User) list.getItemAtPosition(1)).getName());
		assertEquals("zed", ((User) list.getItemAtPosition(2)).getName());
		UserXmppVoPinyinComparator c = new UserXmppVoPinyinComparator();
		User x = new User(), y = new User();
		for (String s : new String[] { "#", "@" }) { // alike sort letters compare equal both ways
			x.setSortLetters(s);
			y.setSortLetters(s);
			assertEquals("0 0", c.compare(x, y) + " " + c.compare(y, x));
		}
		View bar = contacts.findViewById(R.id.contacter_tab2_sidrbar);
		// A touch at 25.5/27 of the bar's height falls in the middle of the 26th of 27 equal
		// slots.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getSelectedItemPosition()); // Z: the header row comes first

		contacts.findViewById(R.id.pc_contacterlistheader_add_ly).performClick();
		PCaddFriendActivity add = started(PCaddFriendActivity.class);
		TextView field = (TextView) add.findViewById(R.id.activity_phsearch_head_clearedittext);
		View search = add.findViewById(R.id.activity_phsearch_head_right_txt);
		// Only 9- or 11-character names are searched: '12345678' has 8, and 'x12345678' has 9 but
		// no such account exists. The space-padded name of Bob's 11-character account is trimmed
		// and found.
		field.setText("12345678");
		search.performClick();
		assertEquals("请输入9位或11位用户名", ShadowToast.getTextOfLatestToast());
		field.setText("x12345678");
		search.performClick();
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		field.setText(" " + name(bob) + " ");
		search.performClick();
		assertEquals(View.VISIBLE, add.findViewById(R.id.pcxmppaddfriend_phsearch_vCard).getVisibility());
		assertEquals("Bob", ((TextView) add.findViewById(R.id.pcxmpp_user)).getText().toString());
		assertEquals("13800000000", ((TextView) add.findViewById(R.id.pcxmpp_user_number)).getText().toString());
		// Following adds Bob to 所有好友 on the server; the list grows to the header plus three
		// friends, with Bob's 't'-prefixed name placed between Amy and zed.
		add.findViewById(R.id.pcxmppaddfriend_gz).performClick();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> list.getCount() == 4);
		assertEquals(3, appConnection().getRoster().getGroup("所有好友").getEntryCount());
		assertEquals(name(bob), ((User) list.getItemAtPosition(2)).getName());

		// Deleting the first friend, Amy, leaves Bob first and zed at position 2.
		deleteFirstFriend(list);
		waitFor(() -> list.getCount() == 3);
		assertEquals("zed", ((User) list.getItemAtPosition(2)).getName());
		assertNull(appConnection().getRoster().getEntry(amy));
		// A removal made on the server side reaches the open list too.
		appConnection().getRoster().removeEntry(appConnection().getRoster().getEntry(zed));
		waitFor(() -> list.getCount() == 2);
		deleteFirstFriend(list);
		waitFor(() -> list.getCount() == 1); // the last friend gone: the header row alone
	}

	private void deleteFirstFriend(ListView list) {
		// Row 1 is the first friend, and 5 px below its top lands inside it.
		float y = list.getChildAt(1).getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Holding for one second lets the long press fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Clears anything started so far, so the check below sees only what the release started.
		shadowOf(app).clearNextStartedActivities();
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity()); // a long press opens no chat
		// Picks the first item of the long-press menu, then confirms with the dialog's positive
		// button.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void shopFollowedListedChattedAndUnfollowedFromPage() throws Exception {
		PccHtmlMainActivity main = startMain();
		String uid = login(main);
		XMPPConnection shop = account(9);
		String shopJid = name(shop) + "@localhost";
		// Collects chat messages arriving at the shop's account so the text the app sends can be
		// read back.
		PacketCollector inbox = shop.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		page(main, "addShopAttention", name(shop), "");
		// A followed shop appears on the roster as an entry without a group.
		waitFor(() -> appConnection().getRoster().getUnfiledEntries().size() == 1);

		page(main, "getToXMPPYiGouTong");
		started(ContacterMainActivity.class).findViewById(R.id.pc_contacterlistheader_myshop_ly).performClick();
		ListView shops = (ListView) started(PCMyShopListActivity.class).findViewById(R.id.pc_titlelist_listview);
		assertEquals(shopJid, ((User) shops.getItemAtPosition(0)).getJID());
		// Clicking a shop opens a chat addressed to its full JID in the 'to' extra.
		shops.performItemClick(null, 0, 0);
		assertEquals(shopJid, shadowOf(app).getNextStartedActivity().getStringExtra("to"));

		page(main, "getToXMPPChat", name(shop));
		ChatActivity chat = started(ChatActivity.class);
		((TextView) chat.findViewById(R.id.pc_chat_input)).setText("在吗");
		chat.findViewById(R.id.pc_chat_send).performClick();
		assertEquals("在吗", ((Message) inbox.nextResult(5000)).getBody());
		say(shop, uid + "@localhost", "在的");
		ListView talk = (ListView) chat.findViewById(R.id.pc_chat_listview);
		// The sent and the received message make two rows, and the reply is row 1.
		waitFor(() -> talk.getCount() == 2);
		assertEquals("在的", ((Map<?, ?>) talk.getItemAtPosition(1)).get("content"));

		page(main, "cancelShopAttentionToXMPP", name(shop));
		// Unfollowing removes the shop from the roster entirely.
		waitFor(() -> appConnection().getRoster().getEntry(shopJid) == null);
	}
}
