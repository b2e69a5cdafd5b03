package com.valrifen.utils

import android.content.Context
import android.view.View
import c7.f_2
import com.lxj.xpopup.core.BasePopupView
import com.valrifen.view.PayStateCenterPopWindow
import com.valrifen.view.PayTipsPopWindow
import e7.c_2
import f7.h_2

object AlertDialogUtils {
@JvmStatic
fun showPayStateDialog(
    mContext: Context,
    title: String?,
    content: String?,
    btnRed: String?,
    btnWhite: String?,
    popImgUrl: String?,
    themeNameKey: String?,
    topBg: View.OnClickListener?,
    bottomBg: View.OnClickListener?
) {
    // Every argument is nullable and is passed on unchanged; no defaults are filled in.
    val view = PayStateCenterPopWindow(
        mContext,
        title,
        content,
        btnRed,
        btnWhite,
        popImgUrl,
        themeNameKey,
        topBg,
        bottomBg
    )
    val builder = f_2.a_2(mContext)
    builder.d(false).e(false).i(object : h_2() {
        override fun b(popupView: BasePopupView): Boolean {
            return false
        }
    }).g(c_2.NoAnimation)
    builder.a(view).D()
}

@JvmStatic
fun showPayTipsDialog(
    mContext: Context,
    title: String?,
    content: String?,
    hasCancel: Boolean,
    confirmCallBack: () -> Unit
) {
    val view = PayTipsPopWindow(mContext, title, content, hasCancel, confirmCallBack)
    val builder = f_2.a_2(mContext)
    // Unlike showPayStateDialog, no animation or popup callback is set here, so the builder's own
    // defaults apply.
    builder.d(false).c(false)
    builder.a(view).D()
}

/**
 * The risk tips of a pay way: the tips and the label of the button that accepts them; the callback
 * runs once they are accepted.
 */
@JvmStatic
fun showRiskTipsDialog(mContext: Context, content: String?, confirmText: String?, hasCancel: Boolean, confirmCallBack: () -> Unit) {
    showPayTipsDialog(mContext, content, confirmText, hasCancel, confirmCallBack)
}

/**
 * Why the bank's loan can't pay now, with the order that holds it and its amount.
 */
@JvmStatic
fun showNongCheckDialog(
    mContext: Context,
    title: String?,
    content: String?,
    orderNo: String?,
    amount: String?,
    btnRed: String?,
    btnWhite: String?,
    topBg: View.OnClickListener?,
    bottomBg: View.OnClickListener?
) {
    val text = "$content\n订单编号：${orderNo ?: ""}\n金额：¥${amount ?: ""}"
    showPayStateDialog(mContext, title, text, btnRed, btnWhite, null, null, topBg, bottomBg)
}
}
