/* Stand-in for iFlytek MSC's SpeechUtility: the service handle the app creates with its "appid=..." parameters (no account is needed here). */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
