package util

import android.content.res.Resources
import android.graphics.Color

/** This many dp in pixels on the device's screen, rounded. */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The colour this "#RRGGBB" or "#AARRGGBB" text names, throwing when it names none; no text (a tag that is
 * absent, as the tag lists' `tag?.textColor` give) is the tags' own green.
 */
fun String?.parseColor(): Int = if (this == null) Color.parseColor("#FF00B377") else Color.parseColor(this)
