/* Stand-in for iFlytek MSC's SpeechError: the error a synthesis ended with. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int code) {
        super("speech error " + code);
    }
}
