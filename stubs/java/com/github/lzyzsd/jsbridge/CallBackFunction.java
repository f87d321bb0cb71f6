/* Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge, not served by Maven): the answer to one bridge message. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
