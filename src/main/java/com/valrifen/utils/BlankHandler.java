/*
 * Offers a dialog-callback handler that does nothing with the callback passed in.
 */
package com.valrifen.utils;

/**
 * 弹框空实现
 */
public final class BlankHandler {
    public static void handle(DialogUtils.InputDialogCallback onClick) {
        // 默认空实现
    }
}
