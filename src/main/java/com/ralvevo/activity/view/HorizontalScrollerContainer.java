package com.ralvevo.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class HorizontalScrollerContainer extends FrameLayout {
	public HorizontalScrollerContainer(Context context) {
		super(context);
	}

	public void setpView(View view) {
	}

	public boolean ismPanelInvisible() {
		return false;
	}

	public void slideToLeft() {
	}

	public void slideToRight() {
	}
}
