/*
 * Shows the splash for two seconds, then opens A_MainActivity and finishes so back cannot return
 * here. A network error toasts its message and finishes.
 */
package net.pelrolin.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.pelrolin.core.BaseActivity;

import retrofit.RetrofitError;

public class A_SplashActivity extends BaseActivity {

	/**
	 * Any message triggers startMain; its what value is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startMain();
		};
	};

	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		handler.sendEmptyMessageDelayed(0, 2 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Left by back or a network error: main must not open after all.
		handler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void initActionBar() {
		// 设置无ActionBar
	}
	
	private void startMain() {
		gotoActivity(A_MainActivity.class);
		finish();
	}

	@Override
	public void onNetError(RetrofitError event) {
		showToast(event.getMessage());
		finish();
	}

}
