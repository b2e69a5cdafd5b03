package app.cart.report

/**
 * UI界面层数据
 */
data class UiData(
    /**消息类型*/
    val msgType: Int,
    val token: String?,
    var status:Boolean=false,
    var isSubShop : Boolean=false
)
