/*
 * Callbacks through which a download reports its start, progress, completion and failure.
 */
package com.example.administrator.hangzhoudongzhan.update;

public interface UpdateDownLoadListener {

    void onStarted();

    void onProgressChanged(int progress, String downLoadPath);

    void onFinished(int progress, String downLoadPath);

    /**
     * service收到onFailure()
     */
    void onFailure();

}
