package com.valrifen.view

import android.graphics.drawable.Drawable

/**
 * Read-only holder for one grouped row: a title, a description that may be HTML-flagged, an
 * optional right drawable and a String callback, with isGroupTitle kept private.
 */
class GroupItemData(
    title: String? = null,
    desc: CharSequence? = null,
    isGroupTitle: Boolean = false,
    isHtml: Boolean = false,
    drawableRight: Drawable? = null,
    clickListener: ((String) -> Unit)? = null
) {
    val title: String? = title
    val desc: CharSequence? = desc
    private val isGroupTitle: Boolean = isGroupTitle
    val isHtml: Boolean = isHtml
    val drawableRight: Drawable? = drawableRight
    val clickListener: ((String) -> Unit)? = clickListener
}
