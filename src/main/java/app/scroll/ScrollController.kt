package app.scroll

/**
 * Switches the auto-scrolling of the search page's banners: each callback is told true (scroll)
 * or false (stop) on every change, and the current state when it is added.
 */
class ScrollController {
    private val callbacks = mutableListOf<(Boolean) -> Unit>()
    private var autoScroll = true

    fun addCallback(callback: (Boolean) -> Unit) {
        callbacks.add(callback)
        callback(autoScroll)
    }

    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
        callbacks.toList().forEach { it(autoScroll) }
    }

    fun isAutoScroll(): Boolean = autoScroll
}
