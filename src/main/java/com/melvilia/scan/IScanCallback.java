/*
 * Receives a JavaScript call string built from each batch of ranged beacons.
 */
package com.melvilia.scan;

public interface IScanCallback {
    void callback(String script);
}
