/*
 * Wraps an optional key-value map and a flag for cart operations.
 */
package app.cart.report

/**操作购物车，主要是多属性传递*/
data class CartOperation<K,V>(var value: Map<K,V>?, var state:Boolean=false) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
