/*
 * Serializable description of a task: title, key and task class name.
 */
package com.sohu.common.task;

import java.io.Serializable;

public interface TaskInfo extends Serializable
{
	/**
	 * Title
	 */
	String getTitle();
	String getKey();
	String getTaskClassName();

}
