package com.sohu.common.task;

/**
 * 任务更新进度监听
 */
public interface ProgressListener {
}
