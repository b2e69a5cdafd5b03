/*
 * Shows a one-button notice that the given product is controlled-sale and the user may not buy it.
 * It does nothing for a null bean, a non-Activity context, or an Activity that is finishing.
 */
package com.valrifen.utils

import android.app.Activity
import android.content.Context
import com.valrifen.bean.RowsBean
import com.valrifen.common.CommonDialog2

/**
 * 控销商品-弹框
 */
object ControlSaleDialogHelper {

    fun showControlSaleDialog(context: Context ,bean: RowsBean?) {
        if (bean == null) {
            return
        }
        // 只支持Activity
        if (context !is Activity) {
            return
        }
        // Showing a dialog on a finishing Activity would attach a window to one that is closing.
        if (context.isFinishing) {
            return
        }
        val dialog = CommonDialog2(context)
        dialog.setMessage("商品id:" + bean.id + ",此商品为控销品，您暂无购买权限，请到控销商城申请授权")
        dialog.addPositiveButton("我知道了") { clickedDialog, _ ->
            clickedDialog.dismiss()
        }
        dialog.setTitle("")
        dialog.show()
    }

}
