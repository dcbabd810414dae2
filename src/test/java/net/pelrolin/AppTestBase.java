/*
 * Runs the app's Robolectric tests against a FuPinStubServer bound to a fixed port, made fresh
 * before each test and stopped after it. Activities must be started through start, which keeps
 * their controllers so that tearDown can take each one off the default EventBus and controllerOf
 * can find it again. The static helpers find A_MainActivity's pager pages by fragment tag, read
 * their rows and list, send drags, and idle the main looper until a condition holds; startMain
 * uses them to wait until page 0 is drawn.
 */
package net.pelrolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import net.pelrolin.fp.R;
import net.pelrolin.home.A_MainActivity;
import net.pelrolin.home.ArticleFragment;
import net.pelrolin.stubserver.FuPinStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against a fresh stub server; the activities it started leave the shared EventBus
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected FuPinStubServer server;
	/**
	 * Every controller made by start, in start order; tearDown and controllerOf read it.
	 */
	private List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		restartServer(FuPinStubServer.APPSECRET);
	}

	/**
	 * A test can call this to serve under another secret; the old server is stopped first so that
	 * its port can be bound again.
	 */
	protected void restartServer(String secret) throws Exception {
		if (server != null) {
			server.stop();
		}
		// Retries the bind every 100 ms while the last server still holds the port; the 21st
		// BindException (i == 20) is rethrown, so it gives up after about 2 s.
		for (int i = 0;; i++) {
			try {
				server = new FuPinStubServer(FuPinStubServer.PORT, secret);
				break;
			} catch (BindException e) {
				if (i == 20) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		server.start();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : controllers) {
			// The check skips activities that never registered or have already left the bus.
			if (EventBus.getDefault().isRegistered(controller.get())) {
				EventBus.getDefault().unregister(controller.get());
			}
		}
		server.stop();
	}

	protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
		controllers.add(controller);
		// setup takes the activity through create, start and resume and makes it visible, so it is
		// on screen when returned.
		return controller.setup().get();
	}

	protected ActivityController<?> controllerOf(Activity activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		// null when the activity was not started through start.
		return null;
	}

	/** A drag in four events: down, a quarter of the way, the end, up. */
	protected static void drag(View view, int fromX, int fromY, int toX, int toY) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Example: a drag from (100,50) to (100,300) puts y at 50, 112.5, 300, 300, each event
			// 10 ms after the last, all with the same down time t.
			float part = i == 0 ? 0 : i == 1 ? 0.25f : 1;
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i],
					fromX + (toX - fromX) * part, fromY + (toY - fromY) * part, 0);
			view.dispatchTouchEvent(event);
			// recycle returns the event to the pool once it has been dispatched.
			event.recycle();
		}
	}

	/** Idles the main looper until condition holds, for at most 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Idling before the check runs posted callbacks first; the sleep gives the server's thread
		// time to answer between rounds.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	protected static ArticleFragment page(A_MainActivity main, int index) {
		// Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:<pager
		// id>:<position>"; the result is null until that page exists.
		return (ArticleFragment) main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.view_pager + ":" + index);
	}

	/** Rows of the page's list, the banner header not counted. */
	protected static int rows(A_MainActivity main, int index) {
		ArticleFragment page = page(main, index);
		// 0 while the page fragment does not exist yet.
		return page == null ? 0 : page.getListItems().size();
	}

	protected static ListView list(A_MainActivity main, int index) {
		return (ListView) page(main, index).getAbsListView();
	}

	/** The main screen once its categories and the first page of articles are shown. */
	protected A_MainActivity startMain() throws Exception {
		final A_MainActivity main = start(A_MainActivity.class, null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// More than one child means at least one article row is laid out besides the
				// banner header at position 0.
				return rows(main, 0) > 0 && list(main, 0).getChildCount() > 1;
			}
		});
		return main;
	}
}
