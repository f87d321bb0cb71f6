/* Stand-in for QQ Connect's (Tencent Open SDK) com.tencent.tauth.UiError: the error a call reports. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
