/*
 * Handles the reply to a collect or uncollect request for one product. On success it flips the
 * given CheckBox, records the change in YBMAppLike.state under the product id, and shows a success
 * toast with collectStr. On failure it shows the error text from the reply.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.valrifen.bean.BaseBean;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.view.CommonDialogLayout;

class DetailCollectCallback extends ResponseCallback<BaseBean> {
    final ProductAdapter adapter;
    final CheckBox checkBox;
    final int id;
    final String collectStr;

    DetailCollectCallback(ProductAdapter adapter, CheckBox checkBox, int id, String collectStr) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.id = id;
        this.collectStr = collectStr;
    }

    @Override
    public void onSuccess(String url, BaseBean bean) {
        if (bean != null) {
            if (bean.isSuccess()) {
                // The current checked state is taken as the state before the request. A checked
                // box removes the id and unchecks; an unchecked box stores true and checks.
                if (checkBox.isChecked()) {
                    YBMAppLike.state.remove(id);
                    checkBox.setChecked(false);
                    DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collectStr);
                } else {
                    YBMAppLike.state.put(id, true);
                    checkBox.setChecked(true);
                    DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, collectStr);
                }

            } else {
                // A failed reply whose errorMsg is null or empty shows nothing, and a null bean is
                // ignored altogether.
                if (!TextUtils.isEmpty(bean.errorMsg)) {
                    ToastUtils.showToast(bean.errorMsg);
                }
            }
        }

    }
}
