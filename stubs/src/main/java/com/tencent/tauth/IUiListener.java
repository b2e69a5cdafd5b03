package com.tencent.tauth;

/** Stand-in for the Tencent QQ Open SDK's IUiListener (result of a QQ share or sign-in). */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
