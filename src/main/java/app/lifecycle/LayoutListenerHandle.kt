package app.lifecycle

/**
 * A registered layout listener that can be taken off again.
 */
interface LayoutListenerHandle {
    fun removeListener()
}
