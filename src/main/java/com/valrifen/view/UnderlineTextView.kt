/*
 * A TextView subclass that adds no drawing or behavior of its own; only the two-argument
 * constructor exists.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class UnderlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : TextView(context, attrs) {

    companion object
}
