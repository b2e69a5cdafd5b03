package mine2.bean

/**
 *
 * @description 订单 item 样式 数据
 */
data class Mine2OrderBean(
    val orderType: Int,
    val icon: Int, // 订单图标
    var bubbleCount: Int, // 右上角气泡数量
    val des: String?, // 具体描述
    val routerUrl: String?, // 跳转链接
    val trackKey: String?, // 埋点 id
    val position: Int,
)
