package com.pingan.extend;

/** Stand-in for the Ping An bank KYB SDK's init callback. */
public interface KybInitListener {
    void onSuccess();

    void onFailed(String errMsg);
}
