package com.valrifen.common.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Text with one part in another colour.
 */
object TextColorChangeUtils {
    /**
     * Shows start + inter + end in the view, with inter in the colour colorRes.
     */
    @JvmStatic
    fun setInterTextColor(context: Context?, view: TextView?, start: String?, inter: String?, end: String?, @ColorRes colorRes: Int) {
        if (context == null || view == null) return
        val head = start.orEmpty()
        val middle = inter.orEmpty()
        val text = SpannableStringBuilder(head).append(middle).append(end.orEmpty())
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
            head.length, head.length + middle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.text = text
    }
}
