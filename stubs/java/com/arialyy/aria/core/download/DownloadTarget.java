/*
 * Stand-in for Aria's download target (see com.arialyy.aria.core.Aria): one HTTP download to a file.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.NormalTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTarget {

    private final String url;
    private final NormalTaskListener<DownloadTask> listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String filePath;

    DownloadTarget(String url, NormalTaskListener<DownloadTask> listener) {
        this.url = url;
        this.listener = listener;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Each start opens a fresh connection on one thread and writes the whole file again from byte
     * zero, replacing what is there. Aria itself can resume an unfinished download and split it
     * across several threads.
     */
    public void start() {
        final DownloadTask task = new DownloadTask(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task);
                    post(task, true);
                } catch (Exception e) {
                    post(task, false);
                }
            }
        }, "aria-download").start();
    }

    private void download(DownloadTask task) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("HTTP " + connection.getResponseCode());
        }
        long total = connection.getContentLength();
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    task.percent = (int) (done * 100 / total);
                    final int percent = task.percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTaskRunning(new DownloadTask(percent));
                            }
                        }
                    });
                }
            }
        }
        task.percent = 100;
    }

    private void post(final DownloadTask task, final boolean ok) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onTaskComplete(task);
                } else {
                    listener.onTaskFail(task);
                }
            }
        });
    }
}
