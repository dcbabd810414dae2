/*
 * Contract for starting a BaseTask and reporting its lifecycle to a TaskListener.
 */
package net.pelrolin.task;

public interface ActivityRunTask {

	public void runBaseTask(BaseTask task, TaskListener listener);
}
