/*
 * Reloads the cart through the adapter's fragment view model, doing nothing if either is null.
 */
package com.valrifen.home

/**
 * 刷新购物车的操作。
 */

internal class RefreshCartAction(
    private val adapter: CartItemAdapter3,
    private val entrance: HashMap<String, String>
) : () -> Unit {
    override fun invoke() {
        adapter.cartFragment?.cartViewModel?.refreshCart(entrance)
    }
}
