/*
 * Starts the app with Robolectric as its host, against the stub API server started in this
 * process: builds the manifest's launcher activity, lets the splash's 2 s pass, follows the
 * activity it starts, waits for the categories and the first articles, then prints what the main
 * screen shows and saves its screenshot as target/screenshots/main.png.
 * Run: mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
package net.pelrolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.pelrolin.api.domain.news.Article;
import net.pelrolin.fp.R;
import net.pelrolin.stubserver.FuPinStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode lets the decor view draw real pixels into the bitmap that becomes the
 * screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// The stub server runs inside this test's process from here until server.stop at the end.
		FuPinStubServer server = new FuPinStubServer(FuPinStubServer.PORT,
				FuPinStubServer.APPSECRET);
		server.start();
		// The launcher activity is looked up in the manifest, so the run follows whatever activity
		// the manifest declares.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.pelrolin.fp");
		// setup() takes the activity through create, start and resume, and makes it visible.
		Activity splash = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launcher.getComponent().getClassName()),
				launcher).setup().get();
		// The main looper is paused, so the splash's delayed start only runs once time is advanced
		// here by 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Robolectric records a started intent instead of launching it, so the next activity is
		// built by hand from it.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
				.setup().get();
		ListView list = null;
		// Polls for up to 200 rounds of 50 ms, about 10 s, until the list exists and its adapter
		// holds more than one row.
		for (int i = 0; i < 200 && (list == null || list.getAdapter().getCount() <= 1); i++) {
			// The sleep gives the server's replies time to arrive on background threads; idle()
			// then runs the callbacks they posted to the main looper.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// Looked up again each round because the list may only exist once the categories have
			// built the pages.
			list = (ListView) main.findViewById(R.id.list_article);
		}
		System.out.println("splash finished: " + splash.isFinishing());
		StringBuilder tabs = new StringBuilder("tabs:");
		for (int i = 0; i < main.getActionBar().getTabCount(); i++) {
			tabs.append(" [").append(main.getActionBar().getTabAt(i).getText()).append(']');
		}
		System.out.println(tabs);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Rows that are not an Article are skipped, so only article titles are printed.
			if (item instanceof Article) {
				System.out.println("  " + ((Article) item).getTitle());
			}
		}
		View decor = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File("target/screenshots/main.png");
		out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("screenshot " + out.getAbsolutePath());
		server.stop();
	}
}
