package com.sohu.common.task2;

import com.sohu.common.task.ProgressListener;

/**
 * 空进度变更监听器
 * 
 */
final class NullProgressListener implements ProgressListener {
}
