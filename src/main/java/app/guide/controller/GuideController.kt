package app.guide.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.guide.page.GuidePage

/**
 * Shows the pages of a guide one at a time over the activity's content view.
 */
class GuideController(
    private val root: ViewGroup,
    private val pages: List<GuidePage>,
    private val onShow: ((Int) -> Unit)?
) {
    private var layer: FrameLayout? = null

    /** Shows page [index]; an index past the last page ends the guide. */
    fun goTo(index: Int) {
        if (index !in pages.indices) {
            finish()
            return
        }
        val page = pages[index]
        val container = layer ?: FrameLayout(root.context).also {
            it.isClickable = true
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            layer = it
        }
        container.removeAllViews()
        val view = LayoutInflater.from(root.context).inflate(page.layoutRes, container, false)
        container.addView(view)
        container.setOnClickListener(if (page.dismissOnTouch) ({ goTo(index + 1) }) else null)
        page.binder?.invoke(view, this)
        onShow?.invoke(index)
    }

    /** Removes the guide from the screen. */
    fun finish() {
        layer?.let { root.removeView(it) }
        layer = null
    }
}
