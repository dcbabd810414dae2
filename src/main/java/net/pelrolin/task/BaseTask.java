/*
 * Abstract unit of work run as a Runnable. run logs, calls the subclass's doWork, turns any
 * exception into a failed state with its message, then logs and calls sendNotify. Callers read the
 * outcome through isExecuteOK and getExecuteErrMsg after run returns. Tasks are compared by id and
 * description and can broadcast a string map through a Context shared by all tasks.
 */
package net.pelrolin.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseTask implements Runnable {

	private static final String ACTION_BASETASK_NOTIFY = "ACTION_BASETASK_NOTIFY";
	private static final String ACTION_INTENT_EXTRA_TASK_ID = "extra_task_id";
	private int mTaskId = 0;

	private String mTaskDesc;

	private String mCommand;

	/**
	 * run never checks this flag; a doWork implementation must read getCancel to stop early.
	 */
	private boolean mIsCanceled = false;

	
	/**
	 * Starts true, so a task counts as succeeded unless doWork clears it or throws.
	 */
	private boolean executeOK = true;
	private String executeErrMsg = "";
	
	
	public boolean isExecuteOK() {
		return executeOK;
	}

	protected void setExecuteOK(boolean value) {
		executeOK = value;
	}
	
	protected abstract void doWork();

	protected void setTaskId(int taskId) {
		mTaskId = taskId;
	}

	public int getTaskId() {
		return mTaskId;
	}

	protected void setTaskDesc(String taskDesc) {
		mTaskDesc = taskDesc;
	}

	public String getTaskDesc() {
		return mTaskDesc;
	}

	protected void setCommand(String command) {
		mCommand = command;
	}

	public String getCommand() {
		return mCommand;
	}

	/**
	 * Static, so it is shared by every task.
	 */
	protected static Context mContext;

	public static void setContext(Context context) {
		// A null argument is ignored and keeps the previous context.
		if (context != null) {
			mContext = context;
		}
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Empty hook called after doWork; subclasses override it to report results, for example
	 * through sendBroadcast.
	 */
	public void sendNotify() {
	}

	protected void sendBroadcast(HashMap<String, String> hashMap) {
		if (hashMap == null || mContext == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(ACTION_BASETASK_NOTIFY);
		// The task id goes under extra_task_id. A map key with that same name overwrites it,
		// because later putExtra calls replace earlier ones.
		intent.putExtra(ACTION_INTENT_EXTRA_TASK_ID, getTaskId());
		Iterator it = hashMap.entrySet().iterator();

		while (it.hasNext()) {

			// The raw iterator needs casts, which hold because the map is typed String to String.
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();

			String val = (String) entry.getValue();
			intent.putExtra(key, val);
		}
		mContext.sendBroadcast(intent);

	}

	public void setCancel(boolean cancel) {
		mIsCanceled = cancel;
	}

	public boolean getCancel() {
		return mIsCanceled;
	}

	@Override
	public boolean equals(Object o) {
		// Same id and description, either of which may be unset; hashCode is not overridden to
		// match.
		if (!(o instanceof BaseTask)) {
			return false;
		}
		BaseTask baseTask = (BaseTask) o;
		return ((baseTask.mTaskId == mTaskId) && TextUtils.equals(baseTask.mTaskDesc,
				mTaskDesc));
	}

	@Override
	public void run() {
		beforeDoWork();
		// An exception from doWork marks the task failed with its message; afterDoWork and
		// sendNotify still run. Subclasses also report failure through setExecuteOK and
		// setExecuteErrMsg.
		try {
			doWork();
		} catch (Exception e) {
			e.printStackTrace();
			setExecuteOK(false);
			setExecuteErrMsg(e.getMessage());
		}
		afterDoWork();
	}

	private void beforeDoWork() {
		LogUtils.d("beforeDoWork");
	}

	private void afterDoWork() {
		LogUtils.d("afterDoWork");
		sendNotify();
	}

	@Override
	public String toString() {
		String string = "mTaskId=" + mTaskId + ",mTaskDesc=" + mTaskDesc
				+ ",mType=";
		return super.toString() + ":" + string;
	}
	
	
	
	/**
	 * 取得执行doWork时的返回值
	 * @return String
	 */
	public String getExecuteErrorCode(){
		// Always empty here; subclasses override it to report a code.
		return "";
	}
	
	/**
	 * 取得执行doWork时的异常信息
	 * @return String
	 */
	public String getExecuteErrMsg(){
		return executeErrMsg;
	}
	
	
	
	protected void setExecuteErrMsg(String errMsg){
		executeErrMsg = errMsg;
	}
}
