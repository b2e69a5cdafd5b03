package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's ValueCallback; it is the system callback type, so
 * values from the system WebView reach it directly.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
