/*
 * Stand-in for the web map server maps.example (the "galronor.maps" setting points there): the map page
 * /fmap/m/android.html and the script /js/nav.js, from stubs/server/data/webmap/.
 */
package com.example.stub;

import java.io.File;
import java.nio.file.Files;

public class WebMapRoutes {

    WebMapRoutes(Backend backend) {
        String url = backend.url();
        System.setProperty("galronor.maps", url.substring(0, url.length() - 1));
        backend.route("/fmap/m/android.html", req -> file("android.html", "text/html; charset=utf-8"));
        backend.route("/js/nav.js", req -> file("nav.js", "application/javascript; charset=utf-8"));
    }

    private static Backend.Raw file(String name, String type) throws Exception {
        File file = new File(System.getProperty("basedir", "."), "stubs/server/data/webmap/" + name);
        return new Backend.Raw(type, Files.readAllBytes(file.toPath()));
    }
}
