/*
 * Feeds a grid from a list of areas, one cell per area with its name; the list starts empty and
 * setpCitys swaps it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 地区名称的网格。
 */
public class CityGridViewAdapter extends BaseAdapter {
	private List<ProvinceCityVo> pCitys = new ArrayList<ProvinceCityVo>();
	private final LayoutInflater inflater;

	public CityGridViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public List<ProvinceCityVo> getpCitys() {
		return pCitys;
	}

	public void setpCitys(List<ProvinceCityVo> pCitys) {
		// Only swaps the reference, so the grid redraws only when the caller notifies it.
		this.pCitys = pCitys;
	}

	public int getCount() {
		return pCitys.size();
	}

	public Object getItem(int position) {
		return pCitys.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_grid_item, parent, false);
		}
		((TextView) convertView).setText(pCitys.get(position).getName());
		return convertView;
	}
}
