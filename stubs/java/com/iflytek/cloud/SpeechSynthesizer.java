/*
 * Stand-in for iFlytek MSC's SpeechSynthesizer (cloud speech synthesis): hands each text to Android's TextToSpeech, at the
 * speed and pitch set as parameters (50 = normal), and calls the listener back in order: onSpeakBegin, then onCompleted.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, SynthesizerListener> pending = new ConcurrentHashMap<>();
    private int nextId;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : 21001);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                SynthesizerListener listener = pending.remove(utteranceId);
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }

            @Override
            public void onError(String utteranceId) {
                SynthesizerListener listener = pending.remove(utteranceId);
                if (listener != null) {
                    listener.onCompleted(new SpeechError(TextToSpeech.ERROR));
                }
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** A null key "params" with a null value clears all parameters. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Queues the text after what is being spoken. Returns 0. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        tts.setSpeechRate(number("speed") / 50f);
        tts.setPitch(number("pitch") / 50f);
        String id = String.valueOf(++nextId);
        if (listener != null) {
            pending.put(id, listener);
            // onSpeakBegin comes at once, before the text is queued, and the buffer and speak
            // progress callbacks never come here; iFlytek's synthesizer calls them as playback
            // begins and proceeds.
            listener.onSpeakBegin();
        }
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, id);
        return 0;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean destroy() {
        tts.shutdown();
        return true;
    }

    private float number(String key) {
        try {
            return Float.parseFloat(params.get(key));
        } catch (RuntimeException e) {
            return 50;
        }
    }
}
