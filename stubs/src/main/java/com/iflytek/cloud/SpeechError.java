package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (MSC): an error of a recognition session. */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
