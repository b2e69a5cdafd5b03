package com.huawei.hms.common;

/** Stand-in for the Huawei HMS Core SDK's ApiException: a call HMS Core could not serve. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
