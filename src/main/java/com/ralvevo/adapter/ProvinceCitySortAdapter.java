/*
 * Shows areas in the order the caller sorted them, with a header above each row found by
 * getPositionForSection. A side index can use that method to jump to the first row of a letter.
 */
package com.ralvevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetec.pcchtml.R;
import com.ralvevo.model.ProvinceCityVo;

import java.util.List;

/**
 * 按拼音首字母排好序的地区列表，每个字母的第一行上方显示该字母。
 */
public class ProvinceCitySortAdapter extends BaseAdapter {
	private List<ProvinceCityVo> list;
	private final LayoutInflater inflater;

	public ProvinceCitySortAdapter(Context context, List<ProvinceCityVo> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/** 当ListView数据发生变化时，调用此方法来更新ListView */
	public void updateListView(List<ProvinceCityVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** 某个首字母第一次出现的位置，没有时为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Scans from the top and compares the upper-cased first sort letter with section as a
			// char code, e.g. section 'C' (67) also matches a row whose letters start with "c".
			// getView calls it for each row, so the cost grows with the list.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.province_city_item, parent, false);
		}
		ProvinceCityVo pcVo = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		// A row shows the header only when it is the first with its letter, e.g. with sort letters
		// A, A, B the header shows at positions 0 and 2.
		if (position == getPositionForSection(pcVo.getSortLetters().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(pcVo.getSortLetters());
		} else {
			// GONE instead of INVISIBLE, so recycled rows without a header take no space.
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(pcVo.getName());
		return convertView;
	}
}
