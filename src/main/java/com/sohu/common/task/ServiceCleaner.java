/*
 * Groups BaseTasks by the Android Context that registered them so all of a Context's tasks can be
 * aborted at once. A fixed pool of slots is built at class load; addTask binds a new Context to
 * the first free slot, clean unbinds it and aborts its tasks, and removeTask, called from
 * BaseTask.onFinished, drops one task. The map lock guards binding and each list's own lock guards
 * its contents.
 */
package com.sohu.common.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ServiceCleaner 
{
	/**
	 * At most 10 Contexts can hold tasks at once; addTask returns false for another live Context
	 * while all are bound.
	 */
	private static final int SUPPORTED_SERVICE_COUNT = 10;
	private static final int MAX_TASK_NUM = 50;

	/**
	 * Weak keys let a collected Context fall out of the map.
	 */
	private static final WeakHashMap<Context, TaskSlot>slotByContext = new WeakHashMap<Context, TaskSlot>();
	private static final ArrayList<TaskSlot> slots = new ArrayList<TaskSlot>(SUPPORTED_SERVICE_COUNT);

	static
	{ 
		for (int i = 0; i < SUPPORTED_SERVICE_COUNT; i++) 
		{
			TaskSlot result = new TaskSlot();
			result.contextRef = null;
			result.tasks = new ArrayList<BaseTask>(MAX_TASK_NUM);
			slots.add(result);
		}
	}

	public static final boolean clean(Context context)
	{
		boolean aR = false;
		if(null != context)
		{
			TaskSlot slot;
			synchronized (slotByContext)
			{
				slot = slotByContext.remove(context);
			}
			if(null != slot)
			{
				synchronized (slot.tasks)
				{
					slot.contextRef = null; // reclaim slot
					boolean aborted = false;
					for (BaseTask task : slot.tasks)
					{
						aborted &=  task.abort();
					}
					slot.tasks.clear();
					aR=true;
				}
			}
			else
			{
				aR=false;
			}
		}
		return aR;
	}

	/**
	 * 添加到任务列表中：上下文-任务列表 map
	 * @param context
	 * @param task
	 * @return
	 */
	public final static  boolean addTask(Context context, BaseTask task) 
	{
		boolean added = false;
		if (context != null && task != null) 
		{
			ArrayList<BaseTask> aTasks = null;
			
			synchronized (slotByContext) 
			{
				if (!slotByContext.containsKey(context)) 
				{
					TaskSlot emptySlot = null;
					// find the first slot that is not used (or has a collected Context)
					for (TaskSlot slt : slots) 
					{
						// A slot is free if never bound, released by clean, or its Context was
						// garbage-collected.
						if (null == slt.contextRef || null == slt.contextRef.get())
						{
							emptySlot = slt;
							break;
						}
					}
					if (emptySlot != null)
					{
						emptySlot.contextRef = new WeakReference<Context>(context);
						if (!emptySlot.tasks.isEmpty())
						{ 
							// abort old tasks if any
							for (BaseTask task2Abort : emptySlot.tasks)
							{
								task2Abort.abort();
							}
							emptySlot.tasks.clear();
						}
						aTasks = emptySlot.tasks;
						slotByContext.put(context, emptySlot);
					}
				}
				else
				{
					aTasks = slotByContext.get(context).tasks; // existing tasks
				}
			}
			if (aTasks != null)
			{ 
				// slot is found or has been created just now
				synchronized (aTasks)
				{
					// Duplicates are ignored, returning false.
					if (!aTasks.contains(task))
					{
						added = aTasks.add(task);
					}
				}
			}
		}
		return added;
	}

	/**
	 * 注销任务
	 * @param pTask
	 * @return
	 */
	public final static boolean removeTask(BaseTask pTask)
	{
		boolean removed = false;
		if (pTask != null)
		{
			// Scans every slot because a task does not know its Context; stops at the first list
			// that held it.
			for (TaskSlot slot : slots)
			{
				if (slot == null) 
				{
					break;
				}
				synchronized(slot.tasks)
				{ 
					removed = slot.tasks.remove(pTask);
				}
				if (removed)
				{
					break;
				}
			}
		}
		return removed;
	}
}
