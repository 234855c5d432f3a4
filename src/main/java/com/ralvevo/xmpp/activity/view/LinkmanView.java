/*
 * Builds and runs the contacts tab shown inside ContacterMainActivity. The constructor inflates
 * the tab layout, reads group names and roster groups from the shared XMPP connection, and wires a
 * list whose header row holds the add-friend, shop-list and notice entries. setUser must be called
 * before the list can show or react to friends: it pulls the "所有好友" users into a pinyin-sorted
 * adapter and keeps the "未分组好友" users for the shop screen. Taps open a chat through the activity,
 * long presses offer deletion, and the side bar jumps to the first friend whose sort letter
 * matches.
 */
package com.ralvevo.xmpp.activity.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevo.adapter.UserXmppSortAdapter;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.activity.ContacterMainActivity;
import com.ralvevo.xmpp.activity.im.PCMyShopListActivity;
import com.ralvevo.xmpp.activity.im.PCaddFriendActivity;
import com.ralvevo.xmpp.activity.im.notice.MyNoticeActivity;
import com.ralvevo.xmpp.manager.ContacterManager;
import com.ralvevo.xmpp.manager.MessageManager;
import com.ralvevo.xmpp.manager.NoticeManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.model.User;
import com.ralvevo.xmpp.util.StringUtil;
import com.mitetec.pcchtml.R;
import com.pc.view.sortlistview.CharacterParser;
import com.pc.view.sortlistview.SideBar;
import com.pc.view.sortlistview.UserXmppVoPinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.XMPPException;

public class LinkmanView {
	/**
	 * Log tag used when removing a contact from the server fails.
	 */
	private static final String TAG = "ContacterMainActivity_LinkmanView";
	private CharacterParser characterParser;
	private UserXmppVoPinyinComparator userXmppVoPinyinComparator;
	private UserXmppSortAdapter userXmppSortAdapter;
	private ListView contacter_tab2_listview;
	private SideBar sideBar;
	private TextView sideBar_dialog;

	/**
	 * Groups whose user lists deleteUserUI and the other group helpers edit in place; setUser
	 * replaces this reference with the caller's list.
	 */
	private List<ContacterManager.MRosterGroup> rGroups;

	/**
	 * The friend and shop lists come straight from group objects, so the friend list's users are
	 * the same objects the groups hold.
	 */
	private List<User> allFriList, allFriShopList;

	private List<String> groupNames;
	private List<String> newNames = new ArrayList<String>();

	private LinearLayout pc_contacterlistheader_add_ly,
			pc_contacterlistheader_myshop_ly,pc_contacterlistheader_myshop_new;
	
	ContacterMainActivity mainActivity;

	public LinkmanView(ContacterMainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
		// The tab view must be inflated before initView, which finds the list, side bar and dialog
		// inside it.
		view = LayoutInflater.from(mainActivity).inflate(R.layout.contacter_tab2, null);
		init();
		initView();
		setViewProperty();
	}

	/**
	 * Any failure while reading the roster, for example when there is no connection yet, leaves
	 * both lists empty instead of null.
	 */
	private void init() {
		try {
			groupNames = ContacterManager.getGroupNames(XmppConnectionManager
					.getInstance().getConnection().getRoster());
			rGroups = ContacterManager.getGroups(XmppConnectionManager
					.getInstance().getConnection().getRoster());

		} catch (Exception e) {
			groupNames = new ArrayList<String>();
			rGroups = new ArrayList<ContacterManager.MRosterGroup>();
		}
	}

	private void setViewProperty() {
	}

	private View listHead;

	private void initView() {

		// The header is a separate layout whose three rows share the addUserCk listener, which
		// tells them apart by view id.
		listHead = LayoutInflater.from(mainActivity).inflate(
				R.layout.pc_contacterlistheader, null);
		pc_contacterlistheader_add_ly = (LinearLayout) listHead
				.findViewById(R.id.pc_contacterlistheader_add_ly);
		pc_contacterlistheader_myshop_ly = (LinearLayout) listHead
				.findViewById(R.id.pc_contacterlistheader_myshop_ly);
		pc_contacterlistheader_myshop_new = (LinearLayout) listHead
				.findViewById(R.id.pc_contacterlistheader_myshop_new);
		pc_contacterlistheader_add_ly.setOnClickListener(addUserCk);
		pc_contacterlistheader_myshop_ly.setOnClickListener(addUserCk);
		pc_contacterlistheader_myshop_new.setOnClickListener(addUserCk);

		contacter_tab2_listview = (ListView) view
				.findViewById(R.id.contacter_tab2_listview);
		characterParser = CharacterParser.getInstance();
		userXmppVoPinyinComparator = new UserXmppVoPinyinComparator();
		// Added as not selectable, and it takes list position 0, so every friend's list position
		// is one past its adapter index.
		contacter_tab2_listview.addHeaderView(listHead, null, false);

		sideBar = (SideBar) view.findViewById(R.id.contacter_tab2_sidrbar);
		sideBar_dialog = (TextView) view.findViewById(R.id.contacter_tab2_dialog);
		sideBar.setTextView(sideBar_dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = userXmppSortAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							// Adds the header count to convert an adapter index to a list
							// position; a position of -1 means no friend has that letter, and the
							// list then stays where it is.
							contacter_tab2_listview.setSelection(position + contacter_tab2_listview.getHeaderViewsCount());
						}
					}
				});
		contacter_tab2_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Subtracts the single header, so a tap on position 1 opens a chat with
						// adapter item 0.
						User emp = userXmppSortAdapter
								.getItem(position - 1);
						mainActivity.createChat(emp);
					}
				});
		contacter_tab2_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Stored in a field so the option dialog's callback can pass the user to
						// the delete confirmation.
						clickUser=userXmppSortAdapter.getItem(position - 1);
						new AlertDialog.Builder(mainActivity)
								.setItems(
										new String[] {
												"删除好友"}, new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													showDeleteDialog(clickUser);
													break;
												default:
													break;
												}
											}
										}).setTitle("选项").show();
						// Returning true consumes the long press, so no regular item click follows
						// it.
						return true;
					}
				});
	}

	/**
	 * The user last long-pressed; a new long press overwrites it.
	 */
	private User clickUser;

	public View getView() {
		return view;
	}

	private View view;

	/**
	 * The "所有好友" group feeds the main list and "未分组好友" feeds the shop list, with names matched
	 * ignoring case. The friend list starts empty, so with no "所有好友" group in the new roster it
	 * shows no friends; the shop list is not cleared and keeps its previous list.
	 */
	public void setUser(List<ContacterManager.MRosterGroup> rosterGroups) {
		this.rGroups = rosterGroups;
		allFriList = new ArrayList<User>();
		if (rGroups != null) {
			for (int i = 0; i < rGroups.size(); i++) {
				ContacterManager.MRosterGroup mrVo = rGroups.get(i);
				if ("所有好友".equalsIgnoreCase(mrVo.getName())) {
					allFriList = mrVo.getUsers();
				} else if ("未分组好友".equalsIgnoreCase(mrVo.getName())) {
					allFriShopList = mrVo.getUsers();
				}
			}
		}
		// With no "所有好友" group, the list is empty.
		if (allFriList != null) {
			allFriList =filledData(allFriList);
			Collections.sort(allFriList, userXmppVoPinyinComparator);
			// A new adapter is built on every call rather than updating the old one, and the
			// side-bar listener reads the field, so it always searches the newest list.
			userXmppSortAdapter = new UserXmppSortAdapter(mainActivity, allFriList);
			contacter_tab2_listview.setAdapter(userXmppSortAdapter);
			userXmppSortAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the friend search screen.
	 */
	private void addSubscriber() {
		Intent intent = new Intent();
		intent.setClass(mainActivity, PCaddFriendActivity.class);
		mainActivity.startActivity(intent);
	}
	/**
	 * 为ListView填充数据
	 */
	private List<User> filledData(List<User> allFriList) {
		List<User> mSortList = new ArrayList<User>();

		for (int i = 0; i < allFriList.size(); i++) {
			User sortModel = allFriList.get(i);
			// 汉字转换成拼音
			String sortString = characterParser.getSelling(sortModel.getName()).substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	
	
	

	/**
	 * On confirmation the user is removed from the local groups first, then from the server. A
	 * server failure is only logged, and the notice and chat history are then kept.
	 */
	private void showDeleteDialog(final User mContacterInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setMessage(
				mainActivity.getResources().getString(R.string.delete_user_confim))
				.setCancelable(false)
				.setPositiveButton(
						mainActivity.getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								deleteUserUI(mContacterInfo);
								try {
									mainActivity.removeSubscriber(mContacterInfo.getJID());
								} catch (XMPPException e) {
									Log.e(TAG, "", e);
									return;
								}
								NoticeManager.getInstance(mainActivity)
										.delNoticeHisWithSb(mContacterInfo.getJID());
								MessageManager.getInstance(mainActivity)
										.delChatHisWithSb(mContacterInfo.getJID());
							}
						})
				.setNegativeButton(
						mainActivity.getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Removes the user from every group that holds it, using the list's own equality test; groups
	 * with a null or empty list are skipped.
	 */
	private void deleteUserUI(User mContacterInfo) {
		for (ContacterManager.MRosterGroup g : rGroups) {
			List<User> us = g.getUsers();
			if (us != null && us.size() > 0 && us.contains(mContacterInfo)) {
				us.remove(mContacterInfo);
				g.setUsers(us);
			}
		}
	}

	/**
	 * Removes the user from every named group that holds it except "所有好友", so the user stays in
	 * the main friend group.
	 */
	private void removeUserFromGroupUI(User mContacterInfo) {
		for (ContacterManager.MRosterGroup g : rGroups) {
			if (g.getUsers().contains(mContacterInfo)) {
				if (StringUtil.notEmpty(g.getName())) {
					if (!"所有好友".equals(g.getName())) {
						List<User> users = g.getUsers();
						users.remove(mContacterInfo);
						g.setUsers(users);
					}
				}
			}
		}
	}

	

	/**
	 * Adds the user to each group whose name matches groupName exactly, case included; when no
	 * group matches, nothing changes.
	 */
	private void addUserGroupUI(User mContacterInfo, String groupName) {
		for (ContacterManager.MRosterGroup g : rGroups) {
			if (groupName.equals(g.getName())) {
				List<User> users = g.getUsers();
				users.add(mContacterInfo);
				g.setUsers(users);
			}
		}
	}

	private View.OnClickListener addUserCk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pc_contacterlistheader_add_ly:
				addSubscriber();
				break;
			case R.id.pc_contacterlistheader_myshop_new:
				Intent intent = new Intent();
				intent.setClass(mainActivity, MyNoticeActivity.class);
				mainActivity.startActivity(intent);
				break;
			case R.id.pc_contacterlistheader_myshop_ly:
				// Does nothing until setUser has found a "未分组好友" group. Otherwise it re-sorts that
				// list, stores it in Global.PCMYSHOPLISTACTIVITYLIST for the shop screen to read,
				// and then opens that screen.
				if(allFriShopList!=null){
					allFriShopList = filledData(allFriShopList);
					Collections.sort(allFriShopList, userXmppVoPinyinComparator);
					Global.PCMYSHOPLISTACTIVITYLIST=allFriShopList;
					intent = new Intent();
					intent.setClass(mainActivity, PCMyShopListActivity.class);
					mainActivity.startActivity(intent);
				}
				break;
			}
		}
	};
}
