/*
 * Searches for a user by the number typed into the header field and, if the account exists, adds
 * it as a friend. A search click checks the input, looks up the JID through ContacterManager,
 * loads that user's vCard and avatar through UserManager, and then swaps the search panel for the
 * card panel. The follow button adds the found account to the roster group "所有好友", unless it is
 * already in the group list read when the activity was created. The search step writes userName
 * and pcuser, and the follow step reads pcuser.
 */
package com.ralvevo.xmpp.activity.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevo.activity.ui.BaseActivity;
import com.ralvevo.model.Global;
import com.ralvevo.xmpp.manager.ContacterManager;
import com.ralvevo.xmpp.manager.UserManager;
import com.ralvevo.xmpp.manager.XmppConnectionManager;
import com.ralvevo.xmpp.util.StringUtil;
import com.mitetec.pcchtml.R;
import com.pc.util.AppManager;
import com.pc.view.clearedittext.ClearEditText_Other;

import java.io.InputStream;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

public class PCaddFriendActivity extends BaseActivity {
	/**
	 * Last search input as returned by StringUtil.doEmpty; the card also shows it as the number
	 * when the vCard has no MOBILE field.
	 */
	String userName;
	/**
	 * Part of the found JID before "@" (for example "alice@host" gives "alice"); the follow button
	 * uses it as both the user name and the nickname.
	 */
	String pcuser;
	String jid;
	/**
	 * Roster groups read once in initView, so the "already a friend" check only sees contacts
	 * present when the screen opened.
	 */
	private List<ContacterManager.MRosterGroup> rGroups;

	ImageButton activity_phsearch_head_img;
	ClearEditText_Other activity_phsearch_head_clearedittext;
	TextView activity_phsearch_head_right_txt;

	LinearLayout pcxmppaddfriend_phsearch, pcxmppaddfriend_phsearch_vCard;

	ImageView pcxmpp_userimageView,pcxmppaddfriend_gz;
	TextView pcxmpp_user, pcxmpp_user_number, pcxmpp_address_id,
			pcxmpp_autograph_id;
	ListView pcxmppaddfriend_listview;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_phsearch_head_right_txt:
				// Empty input shows a toast and stops; otherwise the cleaned input must be exactly
				// 9 or 11 characters long, so "12345678" (8) is rejected before any server lookup.
				userName = activity_phsearch_head_clearedittext.getText()
						.toString();
				if (StringUtil.empty(userName)) {
					showToast(getResources().getString(
							R.string.username_not_null));
					return;
				}
				userName = StringUtil.doEmpty(userName);
				if (userName.length() != 9 && userName.length() != 11) {
					showToast(getResources().getString(
							R.string.username_pc));
					return;
				}
				try {
					UserManager um = UserManager.getInstance();
					// A null result means no account matched; the card panel then stays hidden.
					jid = ContacterManager.searchUsers(userName);
					if (jid == null) {
						showToast(getResources().getString(
								R.string.username_not_exist));
					} else {
						VCard vCard = um.getUserVCard(jid);
						InputStream inputStream = um.getUserImage(jid);
						// The avatar is set only when an image stream comes back, so a user
						// without one keeps whatever the image view already shows.
						if (inputStream != null) {
							Bitmap bm = BitmapFactory
									.decodeStream(inputStream);
							pcxmpp_userimageView.setImageBitmap(bm);
						}
						pcuser = jid.substring(0, jid.indexOf("@"));
						setVCardView(vCard, jid);
						// The card panel is shown and the search panel hidden only after the card
						// views are filled.
						pcxmppaddfriend_phsearch_vCard
								.setVisibility(View.VISIBLE);
						pcxmppaddfriend_phsearch.setVisibility(View.GONE);
					}

				} catch (XMPPException e) {
					System.out.println(e.getXMPPError() + " "
							+ e.toString() + " " + e.getMessage());
					e.printStackTrace();
				}
				break;
			case R.id.activity_phsearch_head_img:
				finish();
				onBackPressed();
				break;
			case R.id.pcxmppaddfriend_gz:
				// Turns pcuser back into a JID and looks it up in the snapshot groups, so a second
				// follow of a known contact shows a toast and makes no server call.
				if(ContacterManager.isExitJid(StringUtil.getJidByName(pcuser), rGroups)){
					showToast(getResources()
							.getString(R.string.username_exist));
				}else{
					// The activity closes only on success; after a failure it stays open so the
					// user can try again.
					if (ContacterManager
							.addUser(pcuser, pcuser,"所有好友")) {
						showToast(getResources()
								.getString(R.string.username_yes_attention));
						finish();
						onBackPressed();
					} else {
						showToast(getResources().getString(
								R.string.username_not_attention));
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Left empty, so this activity adds no handling for this back-key hook.
	 */
	@Override
	public void onKeyCode_Back() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.pcxmppaddfriend);
		setContextAndTAG();
		initView();
		initListener();
	}

	@Override
	public void setContextAndTAG() {
		context = this;
	}

	@Override
	public void initView() {
		// Reads the roster from the shared connection before any view is bound, so the duplicate
		// check has its group list before any click.
		rGroups = ContacterManager.getGroups(XmppConnectionManager.getInstance().getConnection().getRoster());
		activity_phsearch_head_img = (ImageButton) findViewById(R.id.activity_phsearch_head_img);
		activity_phsearch_head_right_txt = (TextView) findViewById(R.id.activity_phsearch_head_right_txt);
		activity_phsearch_head_clearedittext = (ClearEditText_Other) findViewById(R.id.activity_phsearch_head_clearedittext);

		pcxmppaddfriend_phsearch = (LinearLayout) findViewById(R.id.pcxmppaddfriend_phsearch);
		pcxmppaddfriend_phsearch_vCard = (LinearLayout) findViewById(R.id.pcxmppaddfriend_phsearch_vCard);
		pcxmppaddfriend_phsearch.setVisibility(View.VISIBLE);
		pcxmppaddfriend_phsearch_vCard.setVisibility(View.GONE);

		pcxmpp_userimageView = (ImageView) findViewById(R.id.pcxmpp_userimageView);
		pcxmpp_user = (TextView) findViewById(R.id.pcxmpp_user);
		pcxmpp_user_number = (TextView) findViewById(R.id.pcxmpp_user_number);
		pcxmpp_address_id = (TextView) findViewById(R.id.pcxmpp_address_id);
		pcxmpp_autograph_id = (TextView) findViewById(R.id.pcxmpp_autograph_id);
		
		pcxmppaddfriend_gz =(ImageView) findViewById(R.id.pcxmppaddfriend_gz);
	}

	@Override
	public void initListener() {
		activity_phsearch_head_right_txt
				.setOnClickListener(onClickListener);
		// The header's right-hand text becomes the search button, which is why its click starts
		// the lookup.
		activity_phsearch_head_right_txt.setText("搜索");
		activity_phsearch_head_img.setOnClickListener(onClickListener);
		
		pcxmppaddfriend_gz.setOnClickListener(onClickListener);

	}

	/**
	 * The name line uses the first name, else the nickname, else the full JID in num; the number
	 * line uses MOBILE, else the typed userName; the address line is always cleared and the
	 * signature line shows DESC.
	 */
	private void setVCardView(VCard vCard, String num) {
		if (vCard.getFirstName() != null)
			pcxmpp_user.setText(vCard.getFirstName());
		else if (vCard.getNickName() != null)
			pcxmpp_user.setText(vCard.getNickName());
		else
			pcxmpp_user.setText(num);

		if (vCard.getField("MOBILE") != null)
			pcxmpp_user_number.setText(vCard.getField("MOBILE"));
		else {
			pcxmpp_user_number.setText(userName);
		}
		pcxmpp_address_id.setText("");
		pcxmpp_autograph_id.setText(vCard.getField("DESC"));
	}
}
