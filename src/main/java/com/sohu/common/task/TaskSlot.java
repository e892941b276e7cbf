package com.sohu.common.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 任务槽
 */
final class TaskSlot
{ 
	/**
	 * Weak so a slot never keeps a Context alive. A null or cleared reference means the slot is
	 * free.
	 */
	public WeakReference<Context> contextRef; // store weak ref only
	public ArrayList<BaseTask> tasks;
}
