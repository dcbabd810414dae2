/*
 * Exercises the app framework under Robolectric: splash timing, the double-back exit, connectivity
 * toasts, closing screens by Up and by a left-edge drag, background tasks reporting back by
 * callback, broadcast and toast, the login check from stored credentials, and FragmentBase's
 * helpers. The main looper is paused, so delayed and posted work runs only when a test idles it or
 * waitFor polls.
 */
package net.pelrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.pelrolin.core.BaseBizTask;
import net.pelrolin.core.BaseNormalActivity;
import net.pelrolin.framework.activity.FragmentBase;
import net.pelrolin.home.A_MainActivity;
import net.pelrolin.home.A_SplashActivity;
import net.pelrolin.home.A_WebBrowserActivity;
import net.pelrolin.home.MApplication;
import net.pelrolin.task.AsyncTaskManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AppFrameworkTest extends AppTestBase {

	@Test
	public void splashOpensMainAfterTwoSeconds() {
		A_SplashActivity splash = start(A_SplashActivity.class, null);
		// At 1.9 s, nothing has been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The last 100 ms reaches the 2 s mark, when main is started and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(A_MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// a splash left before its 2 s opens nothing
		A_SplashActivity left = start(A_SplashActivity.class, null);
		// Back followed by full teardown; the delayed start posted earlier must then open nothing.
		left.onBackPressed();
		controllerOf(left).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() throws Exception {
		A_MainActivity main = startMain();
		// The first back only warns.
		main.onBackPressed();
		assertEquals("再按一次退出App", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second back with no time passed finishes the screen.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void connectivityChangesAreToasted() {
		// Every TAActivity registers the receiver, so the splash is enough to observe it.
		start(A_SplashActivity.class, null);
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next broadcast maps to noneNet and reaches onDisConnect.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Sent after registration, so it is not the initial sticky broadcast and gets reported.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络连接关闭", ShadowToast.getTextOfLatestToast());
		// A connected Wi-Fi network maps to wifi and reaches onConnect.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络连接开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upAndLeftEdgeDragCloseAScreenButNotTheMainOne() throws Exception {
		Intent intent = new Intent().putExtra("url", "about:blank");
		A_WebBrowserActivity browser = start(A_WebBrowserActivity.class, intent);
		// Up finishes this screen through doHomeClick.
		shadowOf(browser).clickMenuItem(android.R.id.home);
		assertTrue(browser.isFinishing());
		browser = start(A_WebBrowserActivity.class, intent);
		// The drag starts 5 px in, inside the left edge, and moves 245 px to the right before
		// release.
		drag(browser.getWindow().getDecorView(), 5, 200, 250, 200);
		assertTrue(browser.isFinishing());

		A_MainActivity main = startMain();
		// The same Up and drag leave the main screen open.
		shadowOf(main).clickMenuItem(android.R.id.home);
		drag(main.getWindow().getDecorView(), 5, 200, 250, 200);
		assertFalse(main.isFinishing());
	}

	@Test
	public void dragsShortOfTheThresholdOrAwayFromTheEdgeKeepTheScreen() {
		A_WebBrowserActivity browser = start(A_WebBrowserActivity.class,
				new Intent().putExtra("url", "about:blank"));
		View decor = browser.getWindow().getDecorView();
		// Starts at the edge but moves only 55 px.
		drag(decor, 5, 200, 60, 200);
		// A long drag that starts at x 100, outside the edge, is never tracked.
		drag(decor, 100, 200, 300, 200);
		assertFalse(browser.isFinishing());
	}

	/** Finishes as told; its doWork also broadcasts. */
	static class Task extends BaseBizTask {
		private boolean ok;

		Task(boolean ok) {
			this.ok = ok;
			// Id 7 comes back as the notify broadcast's extra_task_id.
			setTaskId(7);
		}

		@Override
		protected void doWork() {
			setExecuteOK(ok);
			// The message is set even on success; the toasts below show it only for a failure.
			setExecuteErrMsg("磁盘已满");
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("state", "done");
			// The map's entries arrive as string extras on the notify broadcast.
			sendBroadcast(data);
		}
	}

	/** A screen on BaseNormalActivity that keeps the task it is told of. */
	public static class TaskActivity extends BaseNormalActivity {
		/**
		 * Set by the onTaskFinished callback; waitFor polls for it.
		 */
		BaseBizTask finished;

		@Override
		public void onTaskFinished(BaseBizTask task) {
			finished = task;
		}
	}

	@Test
	public void backgroundTaskReportsToItsActivity() throws Exception {
		final TaskActivity activity = start(TaskActivity.class, null);
		new AsyncTaskManager().runBaseTask(new Task(true), activity);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.finished != null;
			}
		});
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the task's notify.
		Intent notify = sent.get(sent.size() - 1);
		assertEquals("ACTION_BASETASK_NOTIFY", notify.getAction());
		assertEquals(7, notify.getIntExtra("extra_task_id", 0));
		assertEquals("done", notify.getStringExtra("state"));

		// A failed task whose listener is the splash is toasted as 错误： followed by its message.
		new AsyncTaskManager().runBaseTask(new Task(false), start(A_SplashActivity.class, null));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "错误：磁盘已满".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// a doWork that throws is a failure too
		new AsyncTaskManager().runBaseTask(new BaseBizTask() {
			@Override
			protected void doWork() {
				// The exception's message becomes the error text in the toast.
				throw new IllegalStateException("网络中断");
			}
		}, activity);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "错误：网络中断".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void loggedInOnlyWithStoredUsernameAndPassword() {
		MApplication app = MApplication.getInstance();
		// Nothing is stored yet.
		assertFalse(app.isLogin());
		app.getConfig(0).setString("username", "lin");
		// onCreate runs again so the app re-reads stored credentials; a username alone is not
		// enough.
		app.onCreate();
		assertFalse(app.isLogin());
		app.getConfig(0).setString("password", "secret");
		app.onCreate();
		// Only with both username and password stored does the app count as logged in.
		assertTrue(app.isLogin());
	}

	/**
	 * Overriding with a public method lets this test call the protected showWaitDialog.
	 */
	public static class HelperFragment extends FragmentBase {
		@Override
		protected void showWaitDialog() {
			super.showWaitDialog();
		}
	}

	@Test
	public void fragmentHelpersStartScreensAndShowFeedback() {
		TaskActivity activity = start(TaskActivity.class, null);
		HelperFragment fragment = new HelperFragment();
		// executePendingTransactions attaches the fragment at once, so its helpers have an
		// activity to use.
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "helper").commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		Bundle extras = new Bundle();
		extras.putString("url", "about:blank");
		fragment.gotoActivity(A_WebBrowserActivity.class, extras);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), started.getComponent().getClassName());
		// The Bundle's extras reach the started intent.
		assertEquals("about:blank", started.getStringExtra("url"));

		fragment.gotoActivityForResult(A_MainActivity.class, 5);
		// the support library keeps the request code in the low 16 bits
		assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode & 0xffff);
		fragment.showWaitDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		fragment.showToast("已收藏");
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
	}
}
