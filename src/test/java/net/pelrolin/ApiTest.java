/*
 * Checks, through AppTestBase's helpers and the stub server, how categories become tabs and pages,
 * how a refused request is reported, how the session token is stored and resent, and how
 * BaseResponse reads status envelopes. Tests start activities and then poll with waitFor until the
 * callbacks of background requests have run.
 */
package net.pelrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

import java.util.concurrent.Callable;

import net.pelrolin.api.APIClientBase;
import net.pelrolin.api.FuPinAPIClient;
import net.pelrolin.api.ManualRequestCallback;
import net.pelrolin.api.domain.news.ArticleResponse;
import net.pelrolin.core.BaseResponse;
import net.pelrolin.fp.R;
import net.pelrolin.home.A_MainActivity;
import net.pelrolin.home.A_SplashActivity;
import net.pelrolin.home.MApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiTest extends AppTestBase {

	@Test
	public void categoriesBecomeTabsAndPagesInStep() throws Exception {
		final A_MainActivity main = startMain();
		ActionBar bar = main.getActionBar();
		// Three tabs are expected from the stub's categories, in the order the list gives them.
		assertEquals(3, bar.getTabCount());
		assertEquals("要闻", bar.getTabAt(0).getText());
		assertEquals("产业", bar.getTabAt(2).getText());
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// One pager page per tab.
		assertEquals(3, pager.getAdapter().getCount());

		// Selecting a tab moves the pager to the same index.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		// pages 0 and 1 load at once, page 2 only when it is shown
		assertEquals(0, rows(main, 2));
		// The reverse holds too: changing the page selects the matching tab.
		pager.setCurrentItem(2);
		assertEquals(2, bar.getSelectedNavigationIndex());
		// Page 2 starts loading only now, so the test polls until its list holds 3 rows.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(main, 2) == 3;
			}
		});
	}

	@Test
	public void refusedRequestIsToastedAndClosesTheSplash() throws Exception {
		// The server is restarted with a secret the client does not use, so it refuses requests
		// with 403.
		restartServer("WRONG_SECRET");
		// The main screen's own requests are refused, and the error is toasted.
		start(A_MainActivity.class, null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "403 Forbidden".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		final A_SplashActivity splash = start(A_SplashActivity.class, null);
		// With no callback given, a refused category request closes the splash that is open.
		FuPinAPIClient.getCategoryList(null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.isFinishing();
			}
		});
	}

	@Test
	public void tokenIsStoredAndSentWithTheNextRequest() throws Exception {
		// Clears the token so the first request goes out without one.
		APIClientBase.setDc("");
		FuPinAPIClient.getCategoryList(null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The token from the reply is stored in config 0 under "dc".
				return !MApplication.getInstance().getConfig(0).getString("dc", "").isEmpty();
			}
		});
		final String token = MApplication.getInstance().getConfig(0).getString("dc", "");
		// A one-element array lets the anonymous callback hand its result to the test.
		final String[] answered = new String[1];
		FuPinAPIClient.getArticleList("1", "", "reload", new ManualRequestCallback<ArticleResponse>() {
			@Override
			public void processError(RetrofitError error) {
				answered[0] = "error";
			}

			@Override
			public void processSuccessData(ArticleResponse data, Response response) {
				answered[0] = data.getToken();
			}
		});
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answered[0] != null;
			}
		});
		// the server gives a new token to a request without a known one
		assertEquals(token, answered[0]);
		// The client's in-memory dc holds the same token.
		assertEquals(token, APIClientBase.getDc());
	}

	@Test
	public void statusEnvelopeRules() {
		// Capitalised keys with Code "ack" read as OK.
		assertTrue(BaseResponse.getObjectFromJson(
				"{\"Data\":{\"ReturnValue\":{\"Code\":\"ack\"}}}").isResultOK());
		// Lowercase keys are read too, and description becomes the error message.
		BaseResponse lower = BaseResponse.getObjectFromJson(
				"{\"data\":{\"returnvalue\":{\"code\":\"E1\",\"description\":\"坏\"}}}");
		assertEquals("E1", lower.getErrCode());
		assertEquals("坏", lower.getErrMsg());
		assertTrue(lower.HasError());

		BaseResponse unparseable = BaseResponse.getObjectFromJson("not json");
		assertFalse(unparseable.isResultOK());
		// -97 is given for unparseable text and for a body without Data, and -98 for Data without
		// ReturnValue.
		assertEquals("-97", unparseable.getErrCode());
		assertEquals("-97", BaseResponse.getObjectFromJson("{}").getErrCode());
		assertEquals("-98", BaseResponse.getObjectFromJson("{\"Data\":{}}").getErrCode());
		// missing code: never ACK
		assertTrue(BaseResponse.getObjectFromJson("{\"Data\":{\"ReturnValue\":{}}}").HasError());
	}
}
