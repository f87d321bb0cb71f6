/* Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge, not served by Maven): a Java handler that a page's
   script calls by name through BridgeWebView. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
