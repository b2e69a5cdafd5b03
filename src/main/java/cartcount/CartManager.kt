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

    /** The same quantity as getProductAmount, under the name the search-recommend rows call. */
    @JvmOverloads
    fun getQty(id: Long, isPackage: Boolean = false): Int = getProductAmount(id, isPackage)

    /** Forgets every quantity, as for an empty cart. */
    fun clear() {
        skuQty.clear()
        packageQty.clear()
    }

    /** Forgets the quantities of the given sku or package ids, as for goods taken out of the cart. */
    fun setIds(ids: List<String>?) {
        ids?.forEach { it.toLongOrNull()?.let { id -> skuQty.remove(id); packageQty.remove(id) } }
    }

    private var pendingSku: HashMap<Long, Int>? = null
    private var pendingPackage: HashMap<Long, Int>? = null

    /** Starts a fresh batch of quantities; endUpdate puts it in place of the current ones. */
    fun beginUpdate() {
        pendingSku = HashMap()
        pendingPackage = HashMap()
    }

    /** Adds a quantity to the batch, or sets it directly when no batch is open. */
    fun addItem(id: Long, qty: Int, isPackage: Boolean) {
        val batch = if (isPackage) pendingPackage else pendingSku
        if (batch == null) updateQty(id, qty, isPackage) else batch[id] = qty
    }

    /** Replaces the quantities with the batch and saves them. */
    fun endUpdate() {
        val sku = pendingSku ?: return
        val pkg = pendingPackage ?: return
        pendingSku = null
        pendingPackage = null
        clear()
        skuQty.putAll(sku)
        packageQty.putAll(pkg)
        save()
    }

    private val skuPlan = HashMap<Long, Int>()
    private val packagePlan = HashMap<Long, Int>()

    /** Counts one more purchase-plan entry for the goods (a package when isPack is 1); set makes it one. */
    fun updatePlanNumber(id: Long, isPack: Int, set: Boolean) {
        val plan = if (isPack == 1) packagePlan else skuPlan
        plan[id] = if (set) 1 else (plan[id] ?: 0) + 1
    }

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
