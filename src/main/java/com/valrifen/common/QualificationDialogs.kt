/*
 * Shows a prompt when goods fall outside the user's registered business scope. Cancel only closes
 * the dialog, and upload closes it and then opens the aptitude route.
 */
package com.valrifen.common

import android.content.Context
import com.valrifen.utils.RoutersUtils

class QualificationDialogs {
    companion object {
        fun showOutOfScopeDialog(context: Context, goodsName: String?, scopeName: String?) {
            // A null goodsName or scopeName appears in the message as the text "null".
            CommonDialog2(context)
                .setTitle("提示")
                .setMessage("\"$goodsName\"属于$scopeName,系统暂未登记您的此经营范围。如您有此经营资质请上传相关经营资质，经审核后您即可正常采购。")
                .addNegativeButton("取消") { dialog, mode -> onCancelClicked(dialog, mode) }
                .addPositiveButton("上传资质") { dialog, mode -> onUploadClicked(dialog, mode) }
                .show()
        }

        private fun onUploadClicked(dialog: CommonDialog2, mode: Int) {
            dialog.dismiss()
            // 跳转页面
            RoutersUtils.open("ybmpage://aptitude")
        }

        private fun onCancelClicked(dialog: CommonDialog2, mode: Int) {
            dialog.dismiss()
        }
    }
}
