/*
 * A Runnable that fetches a URL with HttpURLConnection and streams it into a file in 8 KB chunks.
 * It reports to the listener at each whole-percent step, then once on completion; any non-200
 * status or exception instead gives onFailure.
 */
package com.example.administrator.hangzhoudongzhan.update;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url to localPath, telling the listener the progress in percent.
 */
public class UpdateDownLoadRequest implements Runnable {

    private final String url;
    private final String localPath;
    private final UpdateDownLoadListener listener;

    public UpdateDownLoadRequest(String url, String localPath, UpdateDownLoadListener listener) {
        this.url = url;
        this.localPath = localPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onFailure();
                return;
            }
            // getContentLength gives -1 when the server sends no length; then total > 0 fails, and
            // only onFinished is reported.
            long total = connection.getContentLength();
            long done = 0;
            int progress = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is reported only when the whole percentage grows. For example, with
                    // total 200000, the first 8192 bytes give 8192*100/200000 = 4, so there is a
                    // single call with 4.
                    if (total > 0 && done * 100 / total > progress) {
                        progress = (int) (done * 100 / total);
                        listener.onProgressChanged(progress, localPath);
                    }
                }
            }
            // Reported as 100 whatever the last progress value was, including when the length was
            // unknown.
            listener.onFinished(100, localPath);
        } catch (Exception e) {
            // The streams are already closed by try-with-resources; the partly written file at
            // localPath is not removed here.
            listener.onFailure();
        }
    }
}
