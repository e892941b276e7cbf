package com.sohu.common.task;

/**
 * 下载任务事件类型
 */
public final class TaskEventType
{
	/**
	 * The constructor is private, so the set of events is fixed and each event has exactly one
	 * instance.
	 */
	public final static TaskEventType STOP = new TaskEventType("event_stop");
	public final static TaskEventType CANCEL= new TaskEventType("event_cancel");
	/** 完成 */
	public final static TaskEventType FINISH = new TaskEventType("event_finish");
	/** 开始 */
	public final static TaskEventType FIRST = new TaskEventType("event_first");

	/** 添加 */
	public final static TaskEventType ADD = new TaskEventType("event_add");
	/** 更新 */
	public final static TaskEventType REFRESH = new TaskEventType("event_refresh");
	/** 运行 */
	public final static TaskEventType RUN = new TaskEventType("event_run");
	/** 异常 */
	public final static TaskEventType EXCEPTION = new TaskEventType("event_exception");
	/** sd卡异常 */
	public final static TaskEventType SDCARD_NOT_ENOUGH = new TaskEventType("event_sdcard_not_enough");
	/*
	 * The names TaskEventHandler uses for the same events. PAUSE (STOP) carries the stop way;
	 * START (RUN) marks the task running; SAVE (FIRST, the first run) saves it; PROGRESS (REFRESH)
	 * is a progress update; FAIL (EXCEPTION) and INTERRUPT (SDCARD_NOT_ENOUGH) end it as failed.
	 */
	public final static TaskEventType PAUSE = STOP;
	public final static TaskEventType START = RUN;
	public final static TaskEventType SAVE = FIRST;
	public final static TaskEventType PROGRESS = REFRESH;
	public final static TaskEventType FAIL = EXCEPTION;
	public final static TaskEventType INTERRUPT = SDCARD_NOT_ENOUGH;
	/**
	 *event value
	 */
	private final String value;
	
	private TaskEventType(String value)
	{
		this.value = value;
	}
	public final String getValue()
	{
		return this.value;
	}
	/**
	 * The hash comes from the event value string. equals is inherited, so two events are equal
	 * only when they are the same instance.
	 */
	@Override
	public final int hashCode()
	{
		return this.value.hashCode();
	}
}
