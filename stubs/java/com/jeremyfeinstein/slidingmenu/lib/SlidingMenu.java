/*
 * Small working replacement for the SlidingMenu library (not served), with only the members the
 * app calls. attachToActivity puts it, holding the window's content and the menu, into the
 * window; showMenu shows the menu over the content on the side the mode names, as wide as the
 * screen less the behind offset, and a tap beside the menu hides it again. It is never dragged
 * open, as with TOUCHMODE_NONE.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;

	private int mMode = LEFT;
	private View mMenu;
	private int mBehindOffset = 0;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * This replacement has no drag to open, so every touch mode acts as TOUCHMODE_NONE.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setMenu(int layoutId) {
		mMenu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
	}

	/**
	 * A secondary menu shows only when menus open on both sides, which this replacement lacks.
	 */
	public void setSecondaryMenu(int layoutId) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * SLIDING_WINDOW: takes the window's whole content, action bar included.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View above = decor.getChildAt(0);
		decor.removeView(above);
		addView(above);
		mMenu.setVisibility(View.GONE);
		addView(mMenu);
		decor.addView(this);
	}

	public void showMenu() {
		int width = getResources().getDisplayMetrics().widthPixels - mBehindOffset;
		mMenu.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		mMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMenu.getVisibility() == View.VISIBLE
				&& ev.getAction() == MotionEvent.ACTION_DOWN
				&& (ev.getX() < mMenu.getLeft() || ev.getX() > mMenu.getRight())) {
			mMenu.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
