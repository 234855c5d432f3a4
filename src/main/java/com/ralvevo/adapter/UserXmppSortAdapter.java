package com.ralvevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvevo.xmpp.model.User;

import java.util.List;

public class UserXmppSortAdapter extends BaseAdapter {
	private List<User> list;

	public UserXmppSortAdapter(Context context, List<User> list) {
		this.list = list;
	}

	public int getPositionForSection(int section) {
		return -1;
	}

	public int getCount() {
		return list.size();
	}

	public User getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
