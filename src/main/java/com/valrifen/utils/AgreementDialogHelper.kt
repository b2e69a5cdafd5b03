/*
 * Shows a card-style dialog whose body is the given HTML. Only the agree button calls the
 * callback, passing the caller's data unchanged; the other button's handler is empty.
 */
package com.valrifen.utils

import android.content.Context
import com.valrifen.common.CommonDialog2
import kotlin.jvm.JvmStatic

/**
 * 实名授权协议弹窗辅助类
 */
class AgreementDialogHelper {

    companion object {
        /**
         * 展示实名授权协议弹窗。
         *
         * @param context 上下文
         * @param html 协议内容（HTML）
         * @param data 点击同意后传给回调的值
         * @param callback 点击同意后的回调
         */
        @JvmStatic
        fun showAgreement(
            context: Context,
            html: String,
            data: String?,
            callback: (String?) -> Unit
        ) {
            // A new dialog is built and shown on every call, and the helper keeps no reference to
            // it.
            CommonDialog2(context)
                .setTitle("实名授权协议")
                .setHtmlMessage(true)
                .setMessage(html)
                .setCardStyle()
                .addNegativeButtonWithColor("我再想想", "#9494A5") { _, _ -> }
                .addPositiveButton("同意协议并继续") { _, _ -> callback(data) }
                .show()
        }
    }
}
