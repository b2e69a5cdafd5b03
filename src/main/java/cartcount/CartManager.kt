package cartcount

import android.content.Context
import com.calvaria.app.common.BaseYBMApp

/**
 * Quantities in the cart as the server last reported them: by skuId for single goods and by
 * packageId for packages. save() keeps them in the app's preferences.
 */
class CartManager private constructor() {

    private val skuQty = HashMap<Long, Int>()
    private val packageQty = HashMap<Long, Int>()

    fun updateQty(id: Long, qty: Int, isPackage: Boolean) {
        if (isPackage) packageQty[id] = qty else skuQty[id] = qty
    }

    fun getProductAmount(id: Long, isPackage: Boolean): Int = (if (isPackage) packageQty[id] else skuQty[id]) ?: 0

    /** The quantity last reported for this id, or -1 when none is known. */
    @JvmOverloads
    fun getQty(id: Long, isPackage: Boolean = false): Int = (if (isPackage) packageQty[id] else skuQty[id]) ?: -1

    fun save() {
        BaseYBMApp.getAppContext().getSharedPreferences("cart_count", Context.MODE_PRIVATE).edit()
            .putString("sku", skuQty.entries.joinToString(",") { "${it.key}:${it.value}" })
            .putString("package", packageQty.entries.joinToString(",") { "${it.key}:${it.value}" })
            .apply()
    }

    companion object {
        private val instance = CartManager()

        @JvmStatic
        fun getInstance(): CartManager = instance
    }
}
