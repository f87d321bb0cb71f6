/* Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd:jsbridge, not served by Maven): takes the page's messages that
   name no registered handler and answers with the data it was sent. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
