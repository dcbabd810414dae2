/*
 * Base activity built on TAActivity. After creation it configures the action bar and subscribes to
 * the default EventBus, and on destroy it unsubscribes. Main-thread RetrofitError events reach
 * onNetError only while the screen is visible, and connectivity changes raise toasts. Finished
 * tasks go to a typed hook on success or to a toast on failure.
 */
package net.pelrolin.core;

import android.os.Bundle;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import net.pelrolin.framework.TAActivity;
import net.pelrolin.util.netstate.TANetWorkUtil;

import retrofit.RetrofitError;

public class BaseNormalActivity extends TAActivity  {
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
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onNetError(RetrofitError event) {
	}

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
		// The BaseBizTask static type makes the next call select the typed overload, not this
		// method.
		BaseBizTask baseTask = (BaseBizTask)t;
		if (baseTask.isExecuteOK()) {
			onTaskFinished(baseTask);
		} else {
			showToast("错误："+baseTask.getExecuteErrMsg());
		}
	}
	
	
}
