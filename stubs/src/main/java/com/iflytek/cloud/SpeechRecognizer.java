package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK (MSC): there is no speech engine here, so every session ends on the main thread with
 * "no speech heard" (MSP_ERROR_NO_DATA). Parameters are kept.
 */
public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    /** A null value with PARAMS clears all parameters. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        handler.post(() -> listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA)));
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    /** Drops the session's pending callback, so its listener hears nothing more. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Cancels and forgets the parameters; true, the recognizer is released. */
    public boolean destroy() {
        cancel();
        params.clear();
        return true;
    }
}
