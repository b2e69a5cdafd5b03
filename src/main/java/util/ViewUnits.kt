package util

import android.content.res.Resources
import android.graphics.Color

/** This many dp in pixels on the device's screen, rounded. */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The colour this "#RRGGBB" or "#AARRGGBB" text names; transparent when it names none (a tag without a border colour). */
fun String?.parseColor(): Int = try {
    Color.parseColor(this)
} catch (e: RuntimeException) {
    Color.TRANSPARENT
}
