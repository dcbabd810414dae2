/*
 * Checks A_WebBrowserActivity's page loading, progress text, error page and retry bridge, and its
 * closing when it has no extras. It then checks the buttons in A_MainActivity's settings menu and
 * its analytics, feedback and update calls. The SDK classes in use here only write log lines, so
 * logged searches Robolectric's captured log to see that a call was made.
 */
package net.pelrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.view.ActionBarView;

import java.io.File;
import java.util.concurrent.Callable;

import net.pelrolin.fp.R;
import net.pelrolin.home.A_MainActivity;
import net.pelrolin.home.A_WebBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuAndWebTest extends AppTestBase {

	private static boolean logged(String tag, String message) {
		// The message must match exactly: "onResume A_MainActivity" is found only by that whole
		// string, not by "onResume" alone.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void browserLoadsTheUrlWithShareBarAndErrorPage() {
		Intent intent = new Intent().putExtra("url", "http://api.example:8091/fupin/art/1001.html")
				.putExtra("title", "扶贫要闻第1篇").putExtra("thumb", "");
		A_WebBrowserActivity browser = start(A_WebBrowserActivity.class, intent);
		WebView web = (WebView) browser.findViewById(R.id.web_view);
		assertEquals("http://api.example:8091/fupin/art/1001.html",
				shadowOf(web).getLastLoadedUrl());
		ViewGroup bottom = (ViewGroup) browser.findViewById(R.id.bottom_menu);
		// The share bar is added as the bottom menu's first child.
		assertTrue(bottom.getChildAt(0) instanceof ActionBarView);

		// The test calls the chrome and view clients the activity set on the WebView directly, as
		// a real page load would.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
		assertEquals("42%", ((TextView) browser.findViewById(R.id.text_progress)).getText());
		// Error code -2 makes the activity load its bundled asset error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "x");
		assertEquals("file:///android_asset/weberror.html", shadowOf(web).getLastLoadedUrl());
		// the error page's retry link
		assertEquals(browser, shadowOf(web).getJavascriptInterface("scNewsWeb"));
		// The reload shows only after the browser's looper is idled.
		browser.reload();
		shadowOf(browser.getMainLooper()).idle();
		assertEquals("http://api.example:8091/fupin/art/1001.html",
				shadowOf(web).getLastLoadedUrl());

		// a device that cannot take the bridge back never gets it
		int sdk = Build.VERSION.SDK_INT;
		// Sets SDK level 10 for this one call; finally puts the real value back so later code sees
		// it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		try {
			shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "x");
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// After the error under level 10, the interface added by the first error is gone.
		assertNull(shadowOf(web).getJavascriptInterface("scNewsWeb"));
	}

	@Test
	public void browserWithoutExtrasCloses() {
		A_WebBrowserActivity browser = start(A_WebBrowserActivity.class, null);
		// With no url extra the activity shows this toast and finishes.
		assertEquals("无效的URL请求.", ShadowToast.getTextOfLatestToast());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void settingsMenuShowsVersionAndItsButtonsWork() throws Exception {
		A_MainActivity main = startMain();
		TextView version = (TextView) main.findViewById(R.id.text_ver);
		View menu = (View) version.getParent();
		assertEquals(View.GONE, menu.getVisibility());
		// Menu item 1 opens the hidden menu that holds the version text.
		shadowOf(main).clickMenuItem(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("V1.0", version.getText());

		// A file in the cache dir shows whether the clear-cache button deletes its contents.
		final File cached = new File(main.getCacheDir(), "page.html");
		assertTrue(cached.createNewFile());
		main.findViewById(R.id.btn_qchc).performClick();
		// The done toast appears only after the looper is idled, so the test waits for it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "缓存已清除".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(cached.exists());

		main.findViewById(R.id.btn_jcgx).performClick();
		// showedToast searches every toast shown, because the result toast has replaced the
		// checking toast as the latest.
		assertTrue(ShadowToast.showedToast("检查更新..."));
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.btn_yjfk).performClick();
		assertTrue(logged("FeedbackAgent", "startFeedbackActivity"));
	}

	@Test
	public void mainScreenReportsToAnalyticsAndChecksForUpdates() throws Exception {
		A_MainActivity main = startMain();
		// These calls are made while startMain creates and resumes the activity.
		assertTrue(logged("MobclickAgent", "updateOnlineConfig"));
		assertTrue(logged("FeedbackAgent", "sync"));
		assertTrue(logged("UmengUpdateAgent", "update"));
		assertTrue(logged("MobclickAgent", "onResume A_MainActivity"));
		// Pausing through main's own controller makes the activity report onPause.
		controllerOf(main).pause();
		assertTrue(logged("MobclickAgent", "onPause A_MainActivity"));
	}
}
