package com.valrifen.utils;

import android.app.Activity;

import com.valrifen.view.CommonDialogLayout;

/**
 * The status messages and dialogs of DialogUtils under the names some screens call them by.
 */
public class MessageUtils extends DialogUtils {

    public interface InputDialogCallback extends DialogUtils.InputDialogCallback {
    }

    public static void showMessage(CommonDialogLayout.DialogStatus status, String msg) {
        showStatusToast(status, msg);
    }

    public static void showStatusMessage(CommonDialogLayout.DialogStatus status, String msg) {
        showStatusToast(status, msg);
    }

    /** Share a page as link or poster: WeChat friend and moments, and saving the poster when isImage. */
    public static void showShareDialogWithPoster(Activity activity, boolean isImage, ShareChannelCallback callback) {
        showShareDialog(activity, isImage, callback);
    }
}
