/*
 * Data holder with one nullable merchant name for the header.
 */
package mine2.bean

data class Mine2HeaderBean(
    // 商家名
    val merchantName: String?,
)
