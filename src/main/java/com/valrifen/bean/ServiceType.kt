package com.valrifen.bean

/**
 * 售后申请/提交的订单类
 */
data class ServiceType(
    val id: Int ?,
    val title:String?,
    val desc:String?,
    val orderNo:String?,
    val orderId:String?,
    val orgId:String?,
    val afterSalesNo:String?, //售后流水号
    val afterType:Int,//售后类型，0-拒收退款，1-缺货退款，2-超信用期退款
    val afterSalesStatus: Int  // 0:售后审核 1:商家处理 2:客服介入 3:完成 100:取消 101: 关闭
    )
