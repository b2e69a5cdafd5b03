/*
 * Shows payment dialogs as XPopup custom popups built on PayStateCenterPopWindow or
 * PayTipsPopWindow. showNongCheckDialog folds an order number and amount into the body text and
 * hands it to showPayStateDialog. showRiskTipsDialog passes its arguments on to showPayTipsDialog.
 * Outside taps never dismiss any dialog built here.
 */
package com.valrifen.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.valrifen.view.PayStateCenterPopWindow
import com.valrifen.view.PayTipsPopWindow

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
    val builder = XPopup.Builder(mContext)
    // Outside taps don't dismiss the popup, no shadow background is drawn, and it appears without
    // animation; the back-press callback returns false.
    builder.dismissOnTouchOutside(false).hasShadowBg(false).setPopupCallback(object : SimpleCallback() {
        override fun onBackPressed(popupView: BasePopupView): Boolean {
            return false
        }
    }).popupAnimation(PopupAnimation.NoAnimation)
    builder.asCustom(view).show()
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
    val builder = XPopup.Builder(mContext)
    // Neither outside taps nor the back key dismiss this popup.
    builder.dismissOnTouchOutside(false).dismissOnBackPressed(false)
    builder.asCustom(view).show()
}

/**
 * The risk tips of a pay way: the tips and the label of the button that accepts them; the callback
 * runs once they are accepted.
 */
@JvmStatic
fun showRiskTipsDialog(mContext: Context, content: String?, confirmText: String?, hasCancel: Boolean, confirmCallBack: () -> Unit) {
    // The arguments move one slot: content becomes the title and confirmText the content of
    // showPayTipsDialog.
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
    // Null parts become empty strings; e.g. content "X", orderNo "A1" and amount "9.90" give the
    // three lines "X", "订单编号：A1" and "金额：¥9.90".
    val text = "${content ?: ""}\n订单编号：${orderNo ?: ""}\n金额：¥${amount ?: ""}"
    // The image URL and theme key are always null on this path.
    showPayStateDialog(mContext, title, text, btnRed, btnWhite, null, null, topBg, bottomBg)
}
}
