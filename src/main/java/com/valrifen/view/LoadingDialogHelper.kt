/*
 * Shows a modal loading dialog with an animated image and a message, and closes it again. The
 * helper holds at most one dialog and its animation: showLoading builds the dialog, starts the
 * animation, replaces the stored dialog and fixes the window at 220 by 160 dp. dismissLoading
 * stops the animation and closes the stored dialog. The dialog cannot be cancelled by back press
 * or touch, so dismissLoading is the way to close it.
 */
package com.valrifen.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrifen.R
import com.valrifen.common.util.ConvertUtils

class LoadingDialogHelper {
    private var loadingDialog: AlertDialog? = null
    private var animationDrawable: AnimationDrawable? = null

    //进度提示窗
    fun showLoading(context: Context, msg: String) {
        val dialog = AlertDialog.Builder(context, R.style.LoftingtDialog)
        dialog.setCancelable(false)
        val v = View.inflate(context, R.layout.view_loading_dialog, null)
        val userimg: ImageView = v.findViewById(R.id.iv_loading)!!
        userimg.setImageResource(R.drawable.anim_loading)
        // The cast requires anim_loading to be an animation drawable; any other drawable fails
        // here with a cast error.
        animationDrawable = userimg.drawable as AnimationDrawable
        val textView = v.findViewById<TextView>(R.id.dialog_loading_tv)
        textView.text = msg
        animationDrawable?.start()
        // Each call makes a new dialog and replaces the stored reference; any earlier dialog is
        // closed first so dismissLoading always reaches the one on screen.
        loadingDialog?.dismiss()
        val ad = dialog.create()
        loadingDialog = ad
        ad.show()
        // The view is set on the window after show, replacing the layout the builder would have
        // used.
        loadingDialog?.window?.setContentView(v)
        //点击屏幕不能往下执行
        loadingDialog?.setCanceledOnTouchOutside(false)
        //获得当前窗体对象
        val params = loadingDialog?.window!!.attributes
        //窗体的宽和高
        params.width = ConvertUtils.dp2px(220f)
        params.height = ConvertUtils.dp2px(160f)
        //设置窗体属性
        loadingDialog?.window!!.attributes = params
    }

    //关闭
    fun dismissLoading() {
        // Runs only when an animation is stored, and clears it so a repeated call does not stop it
        // again.
        animationDrawable?.run {
            this.stop()
            animationDrawable = null
        }
        loadingDialog?.dismiss()
    }

}
