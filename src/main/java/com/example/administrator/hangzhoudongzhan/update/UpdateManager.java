/*
 * Runs at most one download at a time on a cached thread pool, through a single instance created
 * eagerly. startDownLoads prepares the target file, calls onStarted on the calling thread, then
 * submits an UpdateDownLoadRequest and keeps its Future.
 */
package com.example.administrator.hangzhoudongzhan.update;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class UpdateManager {
    private ThreadPoolExecutor threadPoolExecutor;
    private static UpdateManager manager = new UpdateManager();
    /** The running or last download; a new one starts once it is done. */
    private Future<?> request;

    private UpdateManager() {
        threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public static UpdateManager getInstance() {
        return manager;
    }

    public void startDownLoads(String url, String localPath, UpdateDownLoadListener listener) {
        // A call made while the previous download is still running is dropped, and its listener
        // gets no callback.
        if (request != null && !request.isDone()) {
            return;
        }
        //检测本地文件路径---存不存在不存在创建
        checkLocalFilePath(localPath);
        listener.onStarted();
        //将任务加入到线程池
        request = threadPoolExecutor.submit(new UpdateDownLoadRequest(url, localPath, listener));
    }

    private void checkLocalFilePath(String localPath) {
        // The directory is everything up to and including the last slash, e.g.
        // /a/dongzhan/dongzhan.apk gives /a/dongzhan/; mkdir creates only that last level.
        File dir = new File(localPath.substring(0, localPath.lastIndexOf("/") + 1));
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(localPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
