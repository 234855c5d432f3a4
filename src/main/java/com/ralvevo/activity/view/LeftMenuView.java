/*
 * Builds the side menu from left_menu and fills it from Global with the login name and a location.
 * The host activity takes the view from getView. It pushes later changes through
 * setTxtLeftmenu_loginusername_txt and setLeftMapInfo.
 */
package com.ralvevo.activity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitetec.pcchtml.PccHtmlMainActivity;
import com.mitetec.pcchtml.R;
import com.pc.util.PCStringUtils;
import com.ralvevo.model.Global;

/**
 * 左侧滑出菜单：登录用户名和当前位置
 */
public class LeftMenuView {
	private PccHtmlMainActivity activity;
	private View view;
	private TextView txtLeftmenu_loginusername_txt;
	private TextView txtLeftmenu_map_txt;

	public LeftMenuView(PccHtmlMainActivity activity) {
		this.activity = activity;
		// Inflated without a parent, so the caller must attach it.
		view = LayoutInflater.from(activity).inflate(R.layout.left_menu, null);
		txtLeftmenu_loginusername_txt = (TextView) view.findViewById(R.id.leftmenu_loginusername_txt);
		txtLeftmenu_map_txt = (TextView) view.findViewById(R.id.leftmenu_map_txt);
		txtLeftmenu_loginusername_txt.setText(Global.LONGINTASKUSER);
		txtLeftmenu_loginusername_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未登录时调出登录界面
				if (PCStringUtils.isNullOrEmpty2(Global.LONGINTASKUSERNAME)) {
					LeftMenuView.this.activity.showLogin();
				}
			}
		});
		setLeftMapInfo();
	}

	public View getView() {
		return view;
	}

	public void setTxtLeftmenu_loginusername_txt(String username) {
		txtLeftmenu_loginusername_txt.setText(username);
	}

	/** 当前位置，取法同 PccViewItemHtml5Main.setHtmlMapInfo() */
	public void setLeftMapInfo() {
		// Placeholder kept when every location field is empty.
		String current = "定位中···";
		if (!PCStringUtils.isNullOrEmpty2(Global.current_postion)) {
			// Fields are tried in order: position, city, position_show, province. A position equal
			// to "nullnullnull" keeps the placeholder rather than falling through to the city.
			if (!"nullnullnull".equalsIgnoreCase(Global.current_postion)) {
				current = Global.current_postion;
			}
		} else if (!PCStringUtils.isNullOrEmpty2(Global.current_city)) {
			current = Global.current_city;
		} else if (!PCStringUtils.isNullOrEmpty2(Global.current_postion_show)) {
			current = Global.current_postion_show;
		} else if (!PCStringUtils.isNullOrEmpty2(Global.current_province)) {
			current = Global.current_province;
		}
		txtLeftmenu_map_txt.setText(current);
	}
}
