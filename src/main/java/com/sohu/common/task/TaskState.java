/*
 * Fixed set of task states, each an instance with an integer code from -1 to 5, compared by
 * identity. fromCode turns a stored code back into its instance, and the aliases below are the
 * same objects, so a state read back as RUNNING equals DOWNLOADING, STARTING and RESUMING.
 */
package com.sohu.common.task;

import java.io.Serializable;

/**
 * 任务状态
 *
 */
public final class TaskState implements Serializable {
	/**
	 * Private, reached only through fromCode(-1).
	 */
	private static TaskState UNKNOWN = new TaskState(-1);
	public static final TaskState IDLE = new TaskState(0);
	public static final TaskState RUNNING = new TaskState(1);
	public static final TaskState PAUSED = new TaskState(2);
	public static final TaskState FINISHED = new TaskState(3);
	public static final TaskState ERROR = new TaskState(4);
	public static final TaskState CANCELED = new TaskState(5);
	/*
	 * The names the download and upload code uses for the same states: queued, being transferred,
	 * failed, done. downing is the state a new download entry is saved with.
	 */
	public static final TaskState WAITING = IDLE;
	public static final TaskState downing = WAITING;
	public static final TaskState STARTING = RUNNING;
	public static final TaskState DOWNLOADING = RUNNING;
	public static final TaskState RESUMING = RUNNING;
	public static final TaskState FAILED = ERROR;
	public static final TaskState COMPLETED = FINISHED;

	private final int code;

	private TaskState(int code) {
		this.code = code;
	}

	public static TaskState fromCode(int code) {
		TaskState result;
		switch (code) {
		case -1:
			result = UNKNOWN;
			break;
		case 0:
			result = IDLE;
			break;
		case 1:
			result = RUNNING;
			break;
		case 2:
			result = PAUSED;
			break;
		case 3:
			result = FINISHED;
			break;
		case 4:
			result = ERROR;
			break;
		case 5:
			result = CANCELED;
			break;
		// Codes outside -1..5 give null, so callers must check.
		default:
			result = null;
		}
		return result;
	}

	public static TaskState fromValue(int value) {
		return fromCode(value);
	}

	public final int getCode() {
		return code;
	}

	public final int getValue() {
		return code;
	}

	public final int getState() {
		return code;
	}

	/**
	 * Prints the bare code, e.g. FINISHED gives "3".
	 */
	@Override
	public final String toString() {
		return String.valueOf(code);
	}
}
