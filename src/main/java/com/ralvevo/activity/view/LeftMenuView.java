package com.ralvevo.activity.view;

import android.view.View;
import android.widget.LinearLayout;

import com.mitetec.pcchtml.PccHtmlMainActivity;

public class LeftMenuView {
	private final View view;

	public LeftMenuView(PccHtmlMainActivity activity) {
		view = new LinearLayout(activity);
	}

	public View getView() {
		return view;
	}

	public void setTxtLeftmenu_loginusername_txt(String username) {
	}

	public void setLeftMapInfo() {
	}
}
