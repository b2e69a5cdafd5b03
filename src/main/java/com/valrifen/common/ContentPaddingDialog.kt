/*
 * Dialog variant that gives the shared dialog content area 10dp of horizontal padding once the
 * base views are built.
 */
package com.valrifen.common

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.valrifen.R
import com.valrifen.common.util.ConvertUtils

class ContentPaddingDialog(rejectContext: Context) : CommonDialog2(rejectContext) {
    override fun initViews() {
        // super.initViews() must run first so contentView exists.
        super.initViews()
        try {
            val layoutContent: LinearLayout = contentView.findViewById<View>(R.id.li_dialog_content) as LinearLayout

            //设置padding
            layoutContent.setPadding(ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f), 0)
        } catch (e: Exception) {
            // If the id is missing or not a LinearLayout, the error is printed and the dialog
            // keeps its default padding.
            e.printStackTrace()
        }
    }
}
