/*
 * Stand-in for Aria's DownloadTask (see com.arialyy.aria.core.Aria).
 */
package com.arialyy.aria.core.download;

public class DownloadTask {

    int percent;

    DownloadTask(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
