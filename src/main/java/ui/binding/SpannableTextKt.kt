/*
 * Builds styled TextView text from a product name and spec, shown as name/spec with the name in
 * color_333333 and the spec in color_999999, both at 12dp. The two extension functions each attach
 * one span over a range and return the receiver, so their calls chain.
 */
package ui.binding

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrifen.R

fun bindNameAndSpec(
    view: TextView,
    showName: String,
    spec: String
) {
     val name =
         SpannableStringBuilder(showName)
     val specSpan =
         SpannableStringBuilder("/$spec")
     name.setColorSpan(ContextCompat.getColor(view.context, R.color.color_333333), 0, name.length)
            .setAbsoluteSize(12,0, name.length)
     specSpan.setColorSpan(ContextCompat.getColor(view.context, R.color.color_999999), 0, specSpan.length)
            .setAbsoluteSize(12, 0,specSpan.length)
     // Appending a Spanned keeps its spans, and the exclusive flags stop the name's spans from
     // growing over the appended spec.
     view.text = name.append(specSpan)
}

fun SpannableStringBuilder.setColorSpan(
    color: Int,
    start: Int,
    end: Int,
): SpannableStringBuilder {
    setSpan(
        ForegroundColorSpan(color),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

/**
 * @param dpSize size单位是dp
 */
fun SpannableStringBuilder.setAbsoluteSize(dpSize: Int, start: Int, end: Int): SpannableStringBuilder {
    // The true flag makes AbsoluteSizeSpan read the size as dp rather than pixels.
    setSpan(
        AbsoluteSizeSpan(dpSize,true),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}
