/*
 * Stand-in for Aria's core (com.arialyy.aria:aria-core 3.x, not served in that shape): registers the listener proxy
 * that Aria's annotation processor generated for a class (Name$$DownloadListenerProxy) and runs real HTTP downloads
 * to the given file path, reporting progress, completion and failure to it on the main thread.
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
