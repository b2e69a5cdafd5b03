/*
 * A TextView that puts a red asterisk before whatever text is set on it.
 */
package com.valrifen.view.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class RequiredTitleTextView: TextView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

     /**
      * setText(CharSequence) goes through this overload, so each assignment gets the prefix; a
      * null text shows only "*".
      */
     override fun setText(text: CharSequence?, type: BufferType?) {
        val preText = "*"
        val spannableStringBuilder = SpannableStringBuilder(preText)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF2121"))
        // The span covers only index 0 to 1, the asterisk, and is exclusive at both ends, so
        // appended text does not take the red color.
        spannableStringBuilder.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(text ?: "")
        super.setText(spannableStringBuilder, type)
    }
}
