/*
 * Vertical layout around a list: dragging down while the list is at its top pulls in a header,
 * dragging up while it is at its bottom pulls in a footer; released past the header's height
 * either starts refreshing and calls its listener until the matching complete call. The header
 * shows the last update time.
 */
package net.pelrolin.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Children in order are the header at index 0, the inflated AdapterView at 1 and the footer at 2;
 * only the header's top margin moves, and it shifts the other two with it.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * mPullState records which bar the current gesture pulls; isRefreshViewScroll sets it before
	 * onTouchEvent reads it.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	private TextView mHeaderView;
	private TextView mFooterView;
	private AdapterView<?> mAdapterView;
	private int mHeaderHeight;
	private int mTouchSlop;
	/**
	 * Raw screen Y, in pixels, of the last ACTION_DOWN that was intercepted.
	 */
	private int mDownY;
	private int mPullState;
	/**
	 * Set on a release past the threshold and cleared by either complete call; while it is set,
	 * drags are not intercepted and go to the list.
	 */
	private boolean mRefreshing = false;
	private long mUpdateTime = 0;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels, for example 120 px at density 2; it is the height of both bars and the
		// pull distance needed to trigger a refresh.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = createBar();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				mHeaderHeight);
		// A negative top margin equal to its height hides the header just above the visible area.
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, params);
		setHeaderText("下拉刷新");
	}

	private TextView createBar() {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		return bar;
	}

	/**
	 * The inflated list follows the header; the footer goes below it, out of sight.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML child lands at index 1 because the header was already added at 0; it must be an
		// AdapterView, or this cast throws.
		mAdapterView = (AdapterView<?>) getChildAt(1);
		mFooterView = createBar();
		mFooterView.setText("上拉加载更多");
		// Added after the list, so it stays below the visible area until the header's margin lifts
		// everything up.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT,
				mHeaderHeight));
	}

	private void setHeaderText(String state) {
		// mUpdateTime is in epoch milliseconds; 0 shows the never text instead of a date.
		String time = mUpdateTime == 0 ? "从未" : new SimpleDateFormat(
				"yyyy-MM-dd HH:mm").format(new Date(mUpdateTime));
		mHeaderView.setText(state + "\n上次更新：" + time);
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is taken over only when not refreshing and the list can scroll no further
			// that way; from then on onTouchEvent gets the gesture.
			return !mRefreshing && isRefreshViewScroll(y - mDownY);
		}
		return false;
	}

	/**
	 * Down at the list's top takes a pull down, up at its bottom a pull up.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves within the touch slop stay with the list.
		if (Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0) {
			View child = mAdapterView.getChildAt(0);
			// An empty list counts as being at its top; otherwise the first item must be shown
			// with its top not above the padding.
			if (child == null || mAdapterView.getFirstVisiblePosition() == 0
					&& child.getTop() >= mAdapterView.getPaddingTop()) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else {
			View child = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			// An empty list counts as being at its bottom; otherwise the last item must be shown
			// with its bottom not below the padding.
			if (child == null
					|| mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& child.getBottom() <= mAdapterView.getHeight()
							- mAdapterView.getPaddingBottom()) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int deltaY = (int) e.getRawY() - mDownY;
		// With a 120 px header, a 130 px drag in either direction sets pulledFar, which switches
		// the prompt to the release text.
		boolean pulledFar = Math.abs(deltaY) >= mHeaderHeight;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_DOWN_STATE) {
				// The header follows the finger; for example, delta 50 with height 120 gives
				// margin -70, showing 50 px of header. max() stops an upward move from hiding it
				// further.
				setHeaderTopMargin(-mHeaderHeight + Math.max(deltaY, 0));
				setHeaderText(pulledFar ? "松开刷新" : "下拉刷新");
			} else {
				// A negative delta pushes the margin further up and lifts the list and footer; for
				// example, delta -50 gives -170.
				setHeaderTopMargin(-mHeaderHeight + Math.min(deltaY, 0));
				mFooterView.setText(pulledFar ? "松开加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The signed delta must reach the full header height in the direction of the pull
			// state.
			if (mPullState == PULL_DOWN_STATE && deltaY >= mHeaderHeight) {
				mRefreshing = true;
				setHeaderTopMargin(0);
				setHeaderText("正在刷新...");
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else if (mPullState == PULL_UP_STATE && -deltaY >= mHeaderHeight) {
				mRefreshing = true;
				// Twice the height up hides the header and uncovers the footer, which has the same
				// height.
				setHeaderTopMargin(-mHeaderHeight * 2);
				mFooterView.setText("正在加载...");
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			} else {
				// A short release, or one in the wrong direction, springs back to the hidden
				// position.
				setHeaderTopMargin(-mHeaderHeight);
			}
			break;
		}
		// Always true, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderText("下拉刷新");
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		mFooterView.setText("上拉加载更多");
	}

	/**
	 * 0 means never updated.
	 */
	public void setUpdateTime(long updateTime) {
		mUpdateTime = updateTime;
		setHeaderText("下拉刷新");
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
