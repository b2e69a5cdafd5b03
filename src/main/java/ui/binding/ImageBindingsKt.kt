/*
 * Loads an image URL, possibly null, into the view through GlideImageUtils.
 */
package ui.binding

import android.widget.ImageView
import com.valrifen.utils.GlideImageUtils

fun loadImage(view: ImageView, url: String?) {
    GlideImageUtils.loadImage(view.context, url, view)
}
