package net.pelrolin.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.view.ActionBarView;

import net.pelrolin.core.BaseActivity;
import net.pelrolin.fp.R;
import net.pelrolin.util.AndroidVersionCheckUtils;
import net.pelrolin.util.EzStrUtil;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class A_WebBrowserActivity extends BaseActivity {

	private WebView mWebView;
	protected String errorHtml = "";
	private TextView mTextProgress;
	private String mSharetitle="";
	private String mThumb;
	private String mUrl="";

	@TargetApi(11)
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		mWebView = (WebView) this.findViewById(R.id.web_view);
		mTextProgress = (TextView) this.findViewById(R.id.text_progress);
		mWebView.getSettings().setBuiltInZoomControls(false);
		if (AndroidVersionCheckUtils.hasHoneycomb()) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Cache limit is 1024 * 1024 * 8 = 8388608 bytes, kept in the private directory returned
		// by getDir("cache").
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setAppCachePath(appCachePath);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the label is hidden. Otherwise it reads, for example, 42%, since
				// appending the char '%' to a String gives "42%".
				if (newProgress == 100) {
					mTextProgress.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				}
				mTextProgress.setText(String.valueOf(newProgress)
						+ '%');
				super.onProgressChanged(view, newProgress);
			}
		};
		mWebView.setWebChromeClient(wvcc);

		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.setVisibility(View.VISIBLE);
				mTextProgress.setVisibility(View.GONE);
				view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadInWebView(view, url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadInWebView(mWebView, "file:///android_asset/weberror.html");
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				loadInWebView(mWebView, "file:///android_asset/weberror.html");
			}

		};

		mWebView.setWebViewClient(wvc);

		Bundle bundle = this.getIntent().getExtras();
		// Extras are required; without any, the activity reports an invalid URL and closes. The
		// static gotoActivity always sets them.
		if (bundle != null) {
			setUrl(this.getIntent().getStringExtra("url"));
			mSharetitle=this.getIntent().getStringExtra("title");
			mThumb=this.getIntent().getStringExtra("thumb");
			mTextProgress.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.VISIBLE);
			loadInWebView(mWebView, mUrl);
			ViewGroup parent = (ViewGroup) findViewById(R.id.bottom_menu);
			// The share bar is keyed by mUrl, so setUrl must already have run.
			ActionBarView socializeActionBar = new ActionBarView(this, mUrl);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			socializeActionBar.setLayoutParams(layoutParams);
			parent.addView(socializeActionBar);
			initShare();
		} else {
			showToast("无效的URL请求.");
			finish();
		}
	}

	// Builds the share service for mUrl with the title as its text, adding the thumb image only
	// when mThumb is non-empty. It drops the listed platforms and adds SMS and email as share
	// targets.
	private void initShare() {
		UMSocialService mController =UMServiceFactory.getUMSocialService(mUrl, RequestType.SOCIAL);
		mController.setShareContent(mSharetitle);
		if(EzStrUtil.areNotEmpty(mThumb)){
			mController.setShareMedia(new UMImage(this, mThumb));
		}
		mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		SmsHandler smsHandler = new SmsHandler();  
        smsHandler.addToSocialSDK(); 
		EmailHandler emailHandler=new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	// Posts to the UI thread because the WebView may only be used there, so this method can be
	// called from any thread.
	@JavascriptInterface
	public void reload() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadSelectedWeb();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped and the view destroyed before super.onDestroy; mWebView must not be
		// used afterwards.
		mWebView.stopLoading();
		mWebView.setVisibility(View.GONE);
		mWebView.destroy();
		super.onDestroy();
	}

	private void loadSelectedWeb() {
		mTextProgress.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.VISIBLE);
		loadInWebView(mWebView, getUrl());
	}

	@TargetApi(11)
	private void loadInWebView(WebView view, String url) {
		// Only where removeJavascriptInterface exists, so the bridge never outlives the asset page.
		if (url != null && url.startsWith("file:///android_asset/")
				&& AndroidVersionCheckUtils.hasHoneycomb()) {
			view.addJavascriptInterface(this, "scNewsWeb");
		} else if (AndroidVersionCheckUtils.hasHoneycomb()) {
			view.removeJavascriptInterface("scNewsWeb");
		}
		view.loadUrl(url);
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	@Override
	protected void onResume() {
		// The WebView is resumed, and in onPause paused, before the activity's own lifecycle
		// callback runs.
		mWebView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mWebView.onPause();
		super.onPause();

	}

	// Static launcher for any Context; these extra keys must match the ones read in
	// onAfterOnCreate.
	public static void gotoActivity(Context context,String title, String url,String thumb) {
		Intent it = new Intent();
		it.setClass(context, A_WebBrowserActivity.class);
		it.putExtra("url", url);
		it.putExtra("title", title);
		it.putExtra("thumb", thumb);
		context.startActivity(it);
	}

}
