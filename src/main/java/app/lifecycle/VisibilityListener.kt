/*
 * Callback told whether something has become visible or hidden.
 */
package app.lifecycle

interface VisibilityListener {

    fun onVisibilityChanged(visible: Boolean)
}
