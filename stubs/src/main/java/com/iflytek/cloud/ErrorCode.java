package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (MSC): result codes. */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
