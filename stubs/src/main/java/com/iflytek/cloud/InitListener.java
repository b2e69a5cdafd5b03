package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (MSC): engine initialisation result. */
public interface InitListener {
    void onInit(int code);
}
