/*
 * Shows a permission-request MessageDialog with the given message and one confirm button, and
 * reports its closing through PermissionCallback.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.common.support.MessageDialog;

/**
 * 权限申请Dialog
 */

public class PermissionDialogUtils {
    /**
     * 权限管理弹框
     */
    public static void showPermissionDialog(Context context, String msg, final PermissionCallback callback) {
        final MessageDialog dialog = new MessageDialog(context);
        // Cancelling runs the same callback as the confirm button, so callers are told about
        // either way the dialog closes. A null callback is allowed on both paths.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null)
                    callback.callback();
            }
        });
        dialog.setState("权限申请")
                .setMessage(msg)
                .setOkButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, so the callback runs with the dialog already closing.
                        dialog.dismiss();
                        if (callback != null)
                            callback.callback();
                       
                    }
                }).show();
    }

    public interface PermissionCallback {
        /**
         * 点击关闭
         */
        void callback();
    }
}
