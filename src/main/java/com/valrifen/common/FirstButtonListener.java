/*
 * Handles a click on a CommonDialog's first button: it closes the dialog and, when that button has
 * an action string, opens it through PageRouter from the app's current activity.
 */
package com.valrifen.common;

import android.text.TextUtils;

import com.valrifen.bean.CommonDialog;
import com.valrifen.utils.PageRouter;

class FirstButtonListener implements DialogClickListener {
    final ResponseCallback responseCallback;
    final CommonDialog commonDialog;

    FirstButtonListener(ResponseCallback responseCallback,
                        CommonDialog commonDialog) {
        this.responseCallback = responseCallback;
        this.commonDialog = commonDialog;
    }

    /**
     * Index 0 of btnActions is read before the dialog closes, so the dialog must carry at least
     * one button action or the lookup fails.
     */
    @Override
    public void onClick(CommonDialogView dialog, int resId) {
        // 点击事件跳转
        String action = commonDialog.btnActions.get(0).action;
        dialog.dismiss();
        if (!TextUtils.isEmpty(action)) {
            // 跳转
            PageRouter.open(YBMAppLike.getApp().getCurrActivity(), action);
        }
    }
}
