/*
 * Part of the station backend stand-in (see Backend): the app's releases, answering the update check.
 */
package com.example.stub;

import com.google.gson.JsonObject;

public class AppRoutes {

    private volatile JsonObject release;

    AppRoutes(Backend backend) {
        release = backend.data("app").getAsJsonObject();
        backend.route("/api/app/version", req -> release);
    }

    /** Publishes a new release of the app: its version code and the URL of its package. */
    public void publish(int version, String download) {
        JsonObject next = new JsonObject();
        next.addProperty("version", String.valueOf(version));
        next.addProperty("download", download);
        release = next;
    }
}
