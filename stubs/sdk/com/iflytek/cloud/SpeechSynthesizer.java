/*
 * Stand-in for iFlytek MSC's SpeechSynthesizer (the MSC SDK is not served by any registry
 * reachable here). Plain stand-in for the cloud TTS service: it reports its init and keeps the
 * parameters; the app never starts speaking.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    /** The init result (0, success) reaches the listener on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Setting "params" to null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null)
            mParams.clear();
        else
            mParams.put(key, value);
        return true;
    }
}
