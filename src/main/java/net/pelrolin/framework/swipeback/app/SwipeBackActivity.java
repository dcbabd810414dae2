/*
 * Activity whose window content sits in a SwipeBackLayout, so a drag from the left edge closes it.
 */
package net.pelrolin.framework.swipeback.app;

import android.os.Bundle;

import net.pelrolin.framework.TAActivity;
import net.pelrolin.framework.swipeback.SwipeBackLayout;

public class SwipeBackActivity extends TAActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Made before the layout is set, so onAfterOnCreate can already configure it.
		mSwipeBackLayout = new SwipeBackLayout(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
