package com.hihonor.push.sdk;

/** Stand-in for the Honor push SDK: the result of one asynchronous call. */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
