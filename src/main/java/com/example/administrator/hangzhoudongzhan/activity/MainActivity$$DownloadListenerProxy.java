/*
 * Forwards Aria download events for a registered MainActivity to its running, taskComplete and
 * taskCancel methods; setListener must supply the activity first, because every callback calls
 * through obj.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

public final class MainActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private MainActivity obj;

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void setListener(Object object) {
    obj = (MainActivity) object;
  }
}
