package com.ralvevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvevo.model.ProvinceCityVo;

import java.util.List;

public class ProvinceCitySortAdapter extends BaseAdapter {
	private List<ProvinceCityVo> list;

	public ProvinceCitySortAdapter(Context context, List<ProvinceCityVo> list) {
		this.list = list;
	}

	public void updateListView(List<ProvinceCityVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getPositionForSection(int section) {
		return -1;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
