/*
 * Handles two children, with child 0 under child 1. onInterceptTouchEvent turns a clear horizontal
 * drag into an open or a close. slide animates child 1's translationX and records the state in
 * mPanelInvisible.
 */
package com.ralvevo.activity.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑容器：第一个子视图是菜单，第二个是盖在上面的内容；内容右移露出菜单
 */
public class HorizontalScrollerContainer extends FrameLayout {
	/** 内容里先于面板处理横向滑动的视图（WebView） */
	private View pView;
	/** 菜单打开时为 true */
	private boolean mPanelInvisible;
	private float mDownX;
	private float mDownY;
	private int mTouchSlop;

	public HorizontalScrollerContainer(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setpView(View view) {
		pView = view;
	}

	public boolean ismPanelInvisible() {
		return mPanelInvisible;
	}

	public void slideToLeft() {
		slide(false);
	}

	public void slideToRight() {
		slide(true);
	}

	private void slide(boolean open) {
		// Opening moves child 1 right by 4/5 of the width, e.g. 864px in a 1080px container;
		// closing returns it to 0.
		mPanelInvisible = open;
		// 打开时内容留下五分之一宽的一条
		getChildAt(1).animate().translationX(open ? getWidth() * 4 / 5 : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		if (ev.getAction() != MotionEvent.ACTION_MOVE) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		// Moves shorter than the slop, or more vertical than horizontal, are left to the children.
		if (Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(ev.getY() - mDownY)) {
			return false;
		}
		// 向右滑打开，向左滑关闭；pView 自己还能往这个方向滚时让给它
		boolean open = dx > 0;
		// Also left alone: a drag toward the state already reached, and one that pView can still
		// scroll; -1 asks about scrolling toward its left edge.
		if (open == mPanelInvisible || (pView != null && pView.canScrollHorizontally(open ? -1 : 1))) {
			return false;
		}
		slide(open);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach this view itself run the same drag test, and all of them are
		// consumed.
		onInterceptTouchEvent(ev);
		return true;
	}
}
