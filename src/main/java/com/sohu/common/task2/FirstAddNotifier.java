/*
 * Callback that insertTask invokes right after a task enters the manager's list.
 */
package com.sohu.common.task2;

interface FirstAddNotifier {

	public void notifyFirstAdd();
}
