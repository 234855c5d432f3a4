/*
 * Lists User items by name in the caller's order, with the sort letter shown above the first row
 * of each letter. getPositionForSection finds that row, for the header here and for any index that
 * jumps to a letter.
 */
package com.ralvevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetec.pcchtml.R;
import com.ralvevo.xmpp.model.User;

import java.util.List;

/**
 * Friends or shops sorted by letter; the first row of each letter shows the letter as a header.
 */
public class UserXmppSortAdapter extends BaseAdapter {
	private List<User> list;
	private Context context;

	public UserXmppSortAdapter(Context context, List<User> list) {
		this.context = context;
		this.list = list;
	}

	/** The first position whose sort letter is the given one, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Upper-cases the row's letter before comparing it with section as a char code, e.g.
			// section 'M' (77) matches "m" too.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns User instead of Object, so callers need no cast.
	 */
	public User getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pc_user_xmpp_item, parent, false);
		}
		User user = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.pc_user_xmpp_item_catalog);
		// The header text is set on every row, and visibility alone decides whether it shows.
		catalog.setText(user.getSortLetters());
		// Shown only at a letter's first position, e.g. with sort letters B, B, D the header shows
		// at positions 0 and 2.
		catalog.setVisibility(position == getPositionForSection(user.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.pc_user_xmpp_item_title)).setText(user.getName());
		return convertView;
	}
}
