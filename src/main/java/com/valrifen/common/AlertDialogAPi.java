/*
 * Shows a dialog described by a CommonDialog: showCommonDialog copies its title, message and up to
 * two button actions onto the inherited CommonDialog2, then shows it. The first action becomes the
 * negative button and the second the positive one. Each button dismisses the dialog and, when its
 * action URL is non-empty, opens that URL through the router, first finishing the host activity if
 * isClosePage is 1. The descriptor is stored and returned by getCommonDialog.
 */
package com.valrifen.common;

import android.app.Activity;
import android.text.TextUtils;
import android.content.Context;

import com.valrifen.bean.CommonDialog;
import com.valrifen.utils.RoutersUtils;

public class AlertDialogAPi extends CommonDialog2 {

    /**
     * 弹窗
     */
    private CommonDialog dialogInfo;

    public AlertDialogAPi(Context context) {
        super(context);
    }
    public void showCommonDialog(final CommonDialog commonDialog) {
        // Null input shows nothing and leaves the stored descriptor unchanged.
        if (commonDialog == null) {
            return;
        }
        setCommonDialog(commonDialog);
        setCancelable(false);
        // 偶数弹窗不允许手动关闭
        if (commonDialog.style%2 == 0){
            setKeyDismissEnabled(false);
            setCanceledOnTouchOutside2(false);
        }
        setTitle(commonDialog.title);
        setMessage(commonDialog.msg);
        // Works on the inner dialog field directly, in addition to the style rule.
        if (commonDialog.isCancelDialog == 1) {
            // 不点按钮，不能取消弹窗
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // Each button needs non-null text at its index; a list with one entry gives only the
        // negative button.
        if (commonDialog.btnActions != null && commonDialog.btnActions.size() >= 1 && commonDialog.btnActions.get(0).text != null) {
            addNegativeButton(commonDialog.btnActions.get(0).text, new SimpleDialogListener() {
                @Override
                public void onClick(CommonDialog2 dialog2, int which) {
                    String url = commonDialog.btnActions.get(0).action;
                    //消失后切换页面
                    dialog2.dismiss();
                    if (!TextUtils.isEmpty(url)) {
                        // Finishing happens before the route opens, and only for an Activity
                        // context with a non-empty URL; an empty URL just closes the dialog.
                        if (commonDialog.isClosePage == 1) {
                            if (context != null && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                        RoutersUtils.open(url);
                    }
                }
            });
        }

        // The second entry becomes the positive button, with the same click rules.
        if (commonDialog.btnActions != null && commonDialog.btnActions.size() >= 2 && commonDialog.btnActions.get(1).text != null) {
            addPositiveButton(commonDialog.btnActions.get(1).text, new SimpleDialogListener() {
                @Override
                public void onClick(CommonDialog2 dialog2, int which) {
                    String url = commonDialog.btnActions.get(1).action;
                    //消失后切换页面
                    dialog2.dismiss();
                    if (!TextUtils.isEmpty(url)) {
                        if (commonDialog.isClosePage == 1) {
                            if (context != null && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                        RoutersUtils.open(url);
                    }
                }
            });
        }

        show();
    }

    public CommonDialog getCommonDialog() {
        return dialogInfo;
    }

    public void setCommonDialog(CommonDialog dialog1) {
        this.dialogInfo = dialog1;
    }
}
