/* Stand-in for iFlytek MSC's InitListener: told whether the speech engine started (0) or not. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
