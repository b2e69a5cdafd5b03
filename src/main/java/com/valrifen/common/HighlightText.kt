package com.valrifen.common

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * The text with every occurrence of keyword (case ignored) drawn in color, e.g. "阿莫西林胶囊" with
 * "阿莫" colours its first two characters. An empty keyword leaves the text plain.
 */
fun highlightText(text: String, keyword: String, color: Int): CharSequence {
    val spannable = SpannableString(text)
    if (keyword.isEmpty()) return spannable
    var start = text.indexOf(keyword, ignoreCase = true)
    while (start >= 0) {
        val end = start + keyword.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(keyword, end, ignoreCase = true)
    }
    return spannable
}
