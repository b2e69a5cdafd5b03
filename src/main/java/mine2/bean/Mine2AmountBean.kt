package mine2.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 *
 * @description 金额 item 样式 数据
 */
data class Mine2AmountBean(
    val amountType: Int, // 金额类型
    val amount: String, // 金钱数量
    val des: String, // 具体描述
    private val mine2AmountItemType: Int, // item 类型
) : AbstractMutiItemEntity() {
    /**
     * The adapter picks this item's layout from the type given at construction.
     */
    override fun getItemType(): Int = mine2AmountItemType

}
