/*
 * Variant of SpecFilterDialog whose popup background is a fully transparent color drawable.
 */
package com.valrifen.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

class TransparentSpecFilterDialog : SpecFilterDialog() {

    override fun createBackground(): Drawable {
        return ColorDrawable(Color.parseColor("#00000000"))
    }
}
