/*
 * Cancellable background task that unregisters itself from ServiceCleaner once finished.
 */
package com.sohu.common.task;

/**
 * 后台任务基础类<br />
 */
public abstract class BaseTask
{

    /**
     * 取消任务
     */
	public abstract boolean abort();
	
	public void onFinished()
	{
		ServiceCleaner.removeTask(this);
	}

}
