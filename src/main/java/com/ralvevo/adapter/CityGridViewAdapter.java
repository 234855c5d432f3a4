package com.ralvevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvevo.model.ProvinceCityVo;

import java.util.ArrayList;
import java.util.List;

public class CityGridViewAdapter extends BaseAdapter {
	private List<ProvinceCityVo> pCitys = new ArrayList<ProvinceCityVo>();

	public CityGridViewAdapter(Context context) {
	}

	public List<ProvinceCityVo> getpCitys() {
		return pCitys;
	}

	public void setpCitys(List<ProvinceCityVo> pCitys) {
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
		return null;
	}
}
