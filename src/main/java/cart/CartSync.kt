package cart

import app.cart.report.CartManager

/**
 * Keeps the cart screen in step with carts changed elsewhere in the app.
 */
object CartSync {
    /** Reloads the cart, so the cart tab shows what was just added. */
    @JvmStatic
    fun notifyCartChanged() {
        CartManager.getInstance().postRefresh()
    }
}
