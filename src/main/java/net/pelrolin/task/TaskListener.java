/*
 * Callbacks for a task's start, progress values and finished result.
 */
package net.pelrolin.task;

public interface TaskListener {

	public void onTaskStart(Object baseTask);

	public void onTaskFinished(Object result);

	public void onTaskUpdate(Object baseTask , Integer[] values);
}
