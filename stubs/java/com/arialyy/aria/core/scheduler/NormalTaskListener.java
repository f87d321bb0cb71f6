/*
 * Stand-in for Aria's NormalTaskListener (see com.arialyy.aria.core.Aria): the base of the generated listener proxies.
 */
package com.arialyy.aria.core.scheduler;

public abstract class NormalTaskListener<TASK> {

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskFail(TASK task) {
    }

    public abstract void setListener(Object obj);
}
