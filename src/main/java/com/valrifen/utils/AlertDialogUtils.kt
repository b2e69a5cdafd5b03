package com.valrifen.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.valrifen.view.PayStateCenterPopWindow
import com.valrifen.view.PayTipsPopWindow
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback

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
    val builder = XPopup.Builder(mContext)
    builder.d(false).e(false).i(object : SimpleCallback() {
        override fun b(popupView: BasePopupView): Boolean {
            return false
        }
    }).g(PopupAnimation.NoAnimation)
    builder.a(view).D()
}

fun showPayTipsDialog(
    mContext: Context,
    title: String?,
    content: String?,
    hasCancel: Boolean,
    confirmCallBack: () -> Unit
) {
    val view = PayTipsPopWindow(mContext, title, content, hasCancel, confirmCallBack)
    val builder = XPopup.Builder(mContext)
    // Unlike showPayStateDialog, no animation or popup callback is set here, so the builder's own
    // defaults apply.
    builder.d(false).c(false)
    builder.a(view).D()
}
