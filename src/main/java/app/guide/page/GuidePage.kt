package app.guide.page

import android.view.View
import app.guide.controller.GuideController

/**
 * One page of a newbie guide: a layout laid over the screen, bound by onBind once inflated.
 */
class GuidePage private constructor() {
    var layoutRes = 0
        private set
    var dismissOnTouch = true
        private set
    var binder: ((View, GuideController) -> Unit)? = null
        private set

    fun layout(layoutRes: Int) = apply { this.layoutRes = layoutRes }

    /** With true a tap anywhere on the page moves on to the next page, or ends the guide. */
    fun dismissOnTouch(dismiss: Boolean) = apply { this.dismissOnTouch = dismiss }

    fun onBind(binder: (View, GuideController) -> Unit) = apply { this.binder = binder }

    companion object {
        @JvmStatic
        fun newPage() = GuidePage()
    }
}
