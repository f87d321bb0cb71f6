/*
 * Part of the stand-in for AMap's search SDK: asks AMap's web service (its documented JSON API, at the setting "amap.api",
 * default https://restapi.amap.com/v3) on a worker thread and hands the answer, or null on failure, to the main thread.
 */
package com.amap.api.services.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WebService {
    /** Result code of an answered search. */
    public static final int SUCCESS = 1000;
    /** Result code when the service could not be reached or refused. */
    public static final int FAILURE = 1802;

    public interface Answer {
        void onAnswer(JSONObject json);
    }

    public static void get(final String path, final Uri.Builder query, final Answer answer) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    String url = System.getProperty("amap.api", "https://restapi.amap.com/v3") + path + query.build();
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    json = new JSONObject(out.toString("UTF-8"));
                    if (!"1".equals(json.optString("status"))) {
                        json = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject result = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result);
                    }
                });
            }
        }.start();
    }
}
