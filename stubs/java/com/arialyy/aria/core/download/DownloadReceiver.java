/*
 * Stand-in for Aria's DownloadReceiver (see com.arialyy.aria.core.Aria).
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.NormalTaskListener;

import java.util.Map;
import java.util.WeakHashMap;

public class DownloadReceiver {

    private static final Map<Object, NormalTaskListener<DownloadTask>> LISTENERS = new WeakHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /** Attaches the generated Name$$DownloadListenerProxy of the object's class to it. */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            NormalTaskListener<DownloadTask> proxy = (NormalTaskListener<DownloadTask>)
                    Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy").newInstance();
            proxy.setListener(obj);
            synchronized (LISTENERS) {
                LISTENERS.put(obj, proxy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no download listener proxy for " + obj.getClass(), e);
        }
    }

    public DownloadTarget load(String url) {
        NormalTaskListener<DownloadTask> listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.get(obj);
        }
        return new DownloadTarget(url, listener);
    }
}
