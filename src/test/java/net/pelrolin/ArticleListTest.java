/*
 * Drives A_MainActivity against the data FuPinStubServer serves and checks its article pages. It
 * covers the rows and focus banner of the first category and the hidden banner of a second
 * category without focus items. It also checks that a pull down reloads, that a pull up appends
 * the next page, and that tapping a row or a focus item starts A_WebBrowserActivity with its url.
 */
package net.pelrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.pelrolin.api.ManualRequestCallback;
import net.pelrolin.api.domain.news.Article;
import net.pelrolin.api.domain.news.ArticleResponse;
import net.pelrolin.core.FocusImageView;
import net.pelrolin.fp.R;
import net.pelrolin.home.A_MainActivity;
import net.pelrolin.home.A_WebBrowserActivity;
import net.pelrolin.weiget.PullToRefreshView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ArticleListTest extends AppTestBase {

	/**
	 * The banner is the list's header, so it is child 0 only while the list is scrolled to its
	 * top.
	 */
	private static FocusImageView<?> banner(A_MainActivity main, int index) {
		ListView list = list(main, index);
		return (FocusImageView<?>) list.getChildAt(0);
	}

	@Test
	public void pageListsArticlesUnderTheBanner() throws Exception {
		final A_MainActivity main = startMain();
		ListView list = list(main, 0);
		assertEquals(20, rows(main, 0));
		// Child 0 is the banner, so the first article's row is child 1.
		View row = list.getChildAt(1);
		assertEquals("扶贫要闻第1篇", ((TextView) row.findViewById(R.id.text_title)).getText());
		assertEquals("要闻栏目第1篇文章的摘要。",
				((TextView) row.findViewById(R.id.text_summary)).getText());
		assertEquals("2026-11-27", ((TextView) row.findViewById(R.id.text_date)).getText());

		FocusImageView<?> banner = banner(main, 0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("焦点一：产业扶贫见成效",
				((TextView) banner.findViewById(R.id.pagertitlestrip)).getText());
		// The first category's two focus items become two pages in the banner's pager.
		assertEquals(2, ((ViewPager) banner.findViewById(R.id.pager_focusimage)).getAdapter()
				.getCount());
		// a success without data leaves the page as it was
		ManualRequestCallback<ArticleResponse> callback = ReflectionHelpers.getField(page(main, 0),
				"callback");
		// Reads the page's private callback field by reflection and calls its success handler
		// directly with an empty ArticleResponse, so no request reaches the server.
		callback.processSuccessData(new ArticleResponse(), null);
		assertEquals(20, rows(main, 0));
		// the second category has no focus items
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// startMain waits only for page 0, so the second page's fragment and its request
				// may still be pending here.
				return rows(main, 1) == 5;
			}
		});
		// The banner stays in place as the header; only its first child is hidden.
		assertEquals(View.GONE, banner(main, 1).getChildAt(0).getVisibility());
	}

	@Test
	public void pullDownReloadsAndPullUpAppendsTheNextPage() throws Exception {
		final A_MainActivity main = startMain();
		PullToRefreshView pull = page(main, 0).getPullToRefreshView();
		TextView header = (TextView) pull.getChildAt(0);
		// Before any refresh the header shows no last-update time.
		assertTrue(header.getText().toString().endsWith("从未"));

		// A 250 px drag down from the top of the list starts a reload.
		drag(pull, 100, 50, 100, 300);
		// a reload drops the old rows before the first page comes again
		assertEquals(0, rows(main, 0));
		// (?s) lets .* cross line breaks in the header; after the reload it shows a last-update
		// time that starts with a four-digit year.
		assertTrue(header.getText().toString().matches("(?s).*上次更新：\\d{4}-.*"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(main, 0) == 20;
			}
		});

		// too short a pull, or a pull down with the list not at its top, loads nothing
		drag(pull, 100, 50, 100, 90);
		final ListView list = list(main, 0);
		// Row 10 takes the list off its top, so the full-length pull below must not reload.
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pull, 100, 50, 100, 300);
		// Still 20, checked without waiting: neither drag cleared the rows.
		assertEquals(20, rows(main, 0));
		// lets the list's fling end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// The list is at its bottom once the last item is visible, and only then does an upward
		// pull load the next page.
		list.setSelection(list.getCount() - 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getLastVisiblePosition() == list.getCount() - 1;
			}
		});
		// A 250 px drag up from the bottom of the list.
		drag(pull, 100, 300, 100, 50);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(main, 0) == 40;
			}
		});
		// The new page starts right after the last loaded article: index 19 is id 1020 and index
		// 20 is id 1021, so nothing is skipped or repeated.
		assertEquals("1020", page(main, 0).getListItems().get(19).getId());
		assertEquals("1021", page(main, 0).getListItems().get(20).getId());
	}

	@Test
	public void rowAndBannerTapsOpenTheBrowser() throws Exception {
		A_MainActivity main = startMain();
		ListView list = list(main, 0);
		// Child 2 is the second article row, and position 2 maps to item index 1 because the
		// banner header takes position 0.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(A_WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
		Article second = page(main, 0).getListItems().get(1);
		assertEquals(second.getUrl(), intent.getStringExtra("url"));
		assertEquals(second.getTitle(), intent.getStringExtra("title"));

		ViewPager pager = (ViewPager) banner(main, 0).findViewById(R.id.pager_focusimage);
		// The first focus item's url is passed on unchanged.
		pager.getChildAt(0).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("http://api.example:8091/fupin/art/f101.html", intent.getStringExtra("url"));
		// the second focus item has no content url
		pager.getChildAt(1).performClick();
		// null: no activity was started for a focus item without a url.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
