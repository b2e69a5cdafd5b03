/*
 * Holds one product line for a multi-item list (identifiers, spec, quantities, prices, tags) and
 * can be serialized. Its item type falls back to 4 when none has been set.
 */
package app.product

import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.bean.ProductActivityTag
import com.valrifen.bean.Tag
import java.io.Serializable

class ProductItem : AbstractMutiItemEntity(), Serializable {

    var activityTag: ProductActivityTag? = null
    var branchCode: String? = null
    var imageUrl: String? = null
    /**
     * These two default to empty strings, while the other nullable strings start as null.
     */
    var farEffect: String? = ""
    var nearEffect: String? = ""
    var orderNo: String? = null
    var packageId = 0
    var skuId = 0
    var id = 0
    var spec: String? = null
    var productAmount = 0
    var quantity = 0
    var tagList: List<Tag>? = null
    var totalAmount = 0
    var price = 0.0
    var productName: String? = null
    var originalPrice = 0.0
    var discountPrice = 0.0
    var finalPrice = 0.0
    var channelCode: String? = null
    var activityType = 0
    var isThirdCompany = 0

    /**
     * The four type values are private constants, and the companion exposes them only through
     * these getters.
     */
    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3
        private const val TYPE_FOUR = 4
        fun getTypeFour(): Int = TYPE_FOUR
        fun getTypeTwo(): Int = TYPE_TWO
        fun getTypeThree(): Int = TYPE_THREE
        fun getTypeOne(): Int = TYPE_ONE
    }

    /**
     * A stored itemType of zero or below, such as 0 or -1, is overwritten with 4, and later calls
     * keep seeing 4. A positive value such as 2 is left unchanged.
     */
    override fun getItemType(): Int {
        // Reads and writes the inherited itemType field directly.
        if (itemType <= 0) {
            itemType = TYPE_FOUR
        }
        return super.getItemType()
    }

}
