/*
 * AsyncTask adapter that runs one BaseTask on a background thread and relays its lifecycle to a
 * TaskListener. onPreExecute reports the start, doInBackground runs the task, and onPostExecute
 * hands the task back as the result. mAsyncTaskStatus records the current phase, and a queue of
 * distinct tasks can be collected with add.
 */
package net.pelrolin.task;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.Queue;

public class ExecutorAsyncTask extends AsyncTask<BaseTask, Integer, Object> {

	public static final int ASYNC_TASK_STATUS_ON_PREEXECUTE = 0;
	public static final int ASYNC_TASK_STATUS_DO_IN_BACKGROUND = 1;
	public static final int ASYNC_TASK_STATUS_ON_POSTEXECUTE = 2;

	private BaseTask mBaseTask = null;

	private int mAsyncTaskStatus;

	Queue<BaseTask> mQueue = new LinkedList<BaseTask>();
	private TaskListener mListener;

	public ExecutorAsyncTask(BaseTask baseTask, TaskListener taskListener) {

		mListener = taskListener;
		mBaseTask = baseTask;
	}

	public ExecutorAsyncTask(TaskListener taskListener) {
		mListener = taskListener;
	}

	public void add(BaseTask object) {
		// contains uses BaseTask.equals, so a task with the same id and description is not added
		// twice.
		if (!mQueue.contains(object)) {
			mQueue.add(object);
		}
	}

	public void setListener(TaskListener listener) {
		mListener = listener;
	}

	/**
	 * 
	 * @return The status of async task
	 */
	public int getAsyncTaskStatus() {
		return mAsyncTaskStatus;
	}

	/**
	 * 
	 * @return Task queue
	 */
	public Queue<BaseTask> getTaskQueue() {
		return mQueue;
	}

	@Override
	protected Object doInBackground(BaseTask... params) {

		mAsyncTaskStatus = ASYNC_TASK_STATUS_DO_IN_BACKGROUND;

		// A task passed to execute() replaces the one from the constructor; with no params the
		// constructor's task runs.
		if (params != null && params.length > 0 && params[0] != null) {
			mBaseTask = params[0];
		}
		if (mBaseTask != null) {
			mBaseTask.run();
		}
		// The task itself, or null, is the result, so onTaskFinished can read isExecuteOK and
		// getExecuteErrMsg.
		return mBaseTask;
	}

	@Override
	protected void onPreExecute() {

		mAsyncTaskStatus = ASYNC_TASK_STATUS_ON_PREEXECUTE;
		if (mListener != null) {

			// This runs before doInBackground, so a task supplied only through execute() params
			// has not been set yet and the listener receives null.
			mListener.onTaskStart(mBaseTask);
		}
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{

		if (mListener != null) {

			// Runs on the UI thread once for each publishProgress call.
			mListener.onTaskUpdate(mBaseTask, values);
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {

		mAsyncTaskStatus = ASYNC_TASK_STATUS_ON_POSTEXECUTE;

		if (mListener != null) {

			mListener.onTaskFinished(result);
		}
		super.onPostExecute(result);
	}
}
