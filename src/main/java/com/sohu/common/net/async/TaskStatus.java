/*
 * Three states; comparing by ordinal follows the order listed.
 */
package com.sohu.common.net.async;

/**
 * 异步任务的状态：未执行、运行中、已结束
 */
public enum TaskStatus {
	PENDING, RUNNING, FINISHED
}
