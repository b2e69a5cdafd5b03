package mine2.bean

/**
 *
 * @description header adapter 数据
 */

data class Mine2HeaderItemContainer<T>(
    private val des: String?,
    val entry: T?, // 数据
)
