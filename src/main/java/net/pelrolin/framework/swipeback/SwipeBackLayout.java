/*
 * Holds an activity's window content: a drag that starts at the left edge slides the content
 * with the finger, and a release past SCROLL_THRESHOLD of the width finishes the activity.
 */
package net.pelrolin.framework.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

	public static final int EDGE_LEFT = 1;

	private static final float SCROLL_THRESHOLD = 0.3f;

	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	private int mEdgeFlag = EDGE_LEFT;
	private int mEdgeSize;
	private int mTouchSlop;
	private boolean mTracking = false;
	private float mDownX;

	public SwipeBackLayout(Context context) {
		super(context);
		mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * EDGE_LEFT lets a drag from the left edge close the activity; 0 tracks no edge.
	 */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlag = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * Moves the window's content into this layout and puts this layout in its place.
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mContentView = decor.getChildAt(0);
		decor.removeView(mContentView);
		addView(mContentView);
		decor.addView(this);
	}

	public void scrollToFinishActivity() {
		mContentView.setTranslationX(getWidth());
		mActivity.finish();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mTracking = mEnable && (mEdgeFlag & EDGE_LEFT) != 0
					&& mDownX <= mEdgeSize;
			return false;
		case MotionEvent.ACTION_MOVE:
			return mTracking && ev.getX() - mDownX > mTouchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTracking) {
			return false;
		}
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mContentView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			if (dx > getWidth() * SCROLL_THRESHOLD) {
				scrollToFinishActivity();
			} else {
				mContentView.setTranslationX(0);
			}
			break;
		}
		return true;
	}
}
