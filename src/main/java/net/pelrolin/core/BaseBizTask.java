/*
 * Abstract business-task type that adds no members to BaseTask.
 */
package net.pelrolin.core;

import net.pelrolin.task.BaseTask;

public  abstract class BaseBizTask extends BaseTask {

}
