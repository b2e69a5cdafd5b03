package com.valrifen.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.valrifen.view.PayStateCenterPopWindow
import com.valrifen.view.PayTipsPopWindow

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
    builder.dismissOnTouchOutside(false).hasShadowBg(false).setPopupCallback(object : SimpleCallback() {
        override fun onBackPressed(popupView: BasePopupView): Boolean {
            return false
        }
    }).popupAnimation(PopupAnimation.NoAnimation)
    builder.asCustom(view).show()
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
    builder.dismissOnTouchOutside(false).dismissOnBackPressed(false)
    builder.asCustom(view).show()
}
