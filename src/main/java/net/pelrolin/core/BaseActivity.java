/*
 * Swipe-back base activity that sets up the action bar after creation and subscribes to the
 * default EventBus, then unsubscribes on destroy. RetrofitError posts reach onNetError only while
 * the screen is visible. A failed task shows its error message as a toast.
 */
package net.pelrolin.core;

import android.os.Bundle;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import net.pelrolin.util.netstate.TANetWorkUtil;

import retrofit.RetrofitError;

public class BaseActivity extends BaseSwipeBackActivity {
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		this.initActionBar();
		this.registeredEventBus();
	}

	protected void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
	}
	
	protected void registeredEventBus(){
		// EventBus rejects a second registration of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void onNetError(RetrofitError event) {
	}

	/**
	 * EventBus finds this handler by its name and delivers it on the main thread.
	 */
	public void onEventMainThread(RetrofitError event) {
		if (this.isVisable()) {
			onNetError(event);
		}
	}
	
	@Override
	public void onConnect(TANetWorkUtil.netType type) {
		super.onConnect(type);
		Toast.makeText(this, "网络连接开启", Toast.LENGTH_LONG).show();
	};

	@Override
	public void onDisConnect() {
		super.onDisConnect();
		Toast.makeText(this, "网络连接关闭", Toast.LENGTH_LONG).show();
	}
	
	public void showToast(String content){
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	public void  onTaskFinished(BaseBizTask task){
		
	}
	
	@Override
	public void onTaskFinished(Object t) {
		// Because baseTask is statically a BaseBizTask, the call below picks the typed overload
		// instead of recursing.
		BaseBizTask baseTask = (BaseBizTask)t;
		if (baseTask.isExecuteOK()) {
			onTaskFinished(baseTask);
		} else {
			showToast("错误："+baseTask.getExecuteErrMsg());
		}
	}
}
