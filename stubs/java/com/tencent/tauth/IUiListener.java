/* Stand-in for QQ Connect's (Tencent Open SDK) com.tencent.tauth.IUiListener: the result callback of its calls. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
