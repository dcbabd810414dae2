/*
 * Base activity: sets the layout named after the activity (A_MainActivity uses a_main), reports
 * connectivity changes while it exists, tracks whether it is shown and closes on the action-bar
 * Up item.
 */
package net.pelrolin.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.pelrolin.task.TaskListener;
import net.pelrolin.util.netstate.TANetWorkUtil;

/**
 * TaskListener is implemented with empty callbacks, so subclasses override only the ones they
 * need.
 */
public class TAActivity extends SherlockFragmentActivity implements TaskListener {

	/**
	 * True between onResume and onPause.
	 */
	private boolean mIsVisable = false;

	/**
	 * Skips the sticky broadcast delivered on registering, so only changes are reported.
	 */
	private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isInitialStickyBroadcast()) {
				return;
			}
			// Only changes after registration reach this point, because the sticky broadcast has
			// already returned above.
			TANetWorkUtil.netType type = TANetWorkUtil.getAPNType(context);
			if (type == TANetWorkUtil.netType.noneNet) {
				onDisConnect();
			} else {
				onConnect(type);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// replaceAll strips "Activity" only at the end of the name; a class without that suffix
		// keeps its whole name, lowercased.
		String name = getClass().getSimpleName().replaceAll("Activity$", "")
				.toLowerCase();
		int layoutId = getResources().getIdentifier(name, "layout",
				getPackageName());
		// getIdentifier gives 0 when no layout has that name; then no content is set here, and a
		// subclass can set its own.
		if (layoutId != 0) {
			setContentView(layoutId);
		}
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(mNetReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// Runs last, so subclasses find the layout already set and the receiver registered.
		onAfterOnCreate(savedInstanceState);
	}

	protected void onAfterOnCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsVisable = true;
	}

	@Override
	protected void onPause() {
		mIsVisable = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mNetReceiver);
		super.onDestroy();
	}

	public boolean isVisable() {
		return mIsVisable;
	}

	public void gotoActivity(Class<?> dest) {
		startActivity(new Intent(this, dest));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up item is consumed here, so the superclass never sees it.
		if (item.getItemId() == android.R.id.home) {
			doHomeClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Overriding this changes what Up does; by default Up finishes the screen.
	 */
	protected void doHomeClick() {
		finish();
	}

	public void onConnect(TANetWorkUtil.netType type) {
	}

	public void onDisConnect() {
	}

	@Override
	public void onTaskStart(Object baseTask) {
	}

	@Override
	public void onTaskFinished(Object result) {
	}

	@Override
	public void onTaskUpdate(Object baseTask, Integer[] values) {
	}
}
