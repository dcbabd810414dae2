/*
 * Runs each BaseTask on a new ExecutorAsyncTask, because an AsyncTask instance can be executed
 * only once, and records the task when the list exists.
 */
package net.pelrolin.task;

import java.util.ArrayList;

public class AsyncTaskManager implements ActivityRunTask {
	private ArrayList<ExecutorAsyncTask> mTaskArrayList;

	private ExecutorAsyncTask createAsyncTask(BaseTask baseTask,
			TaskListener taskListener) {
		return new ExecutorAsyncTask(baseTask, taskListener);
	}

	@Override
	public void runBaseTask(BaseTask baseTask, TaskListener taskListener) {
		ExecutorAsyncTask executorAsyncTask = createAsyncTask(baseTask,
				taskListener);

		if (mTaskArrayList != null) {
			mTaskArrayList.add(executorAsyncTask);
		}

		// Called with no params, so doInBackground falls back to the task given to the
		// constructor.
		executorAsyncTask.execute();

	}

}
