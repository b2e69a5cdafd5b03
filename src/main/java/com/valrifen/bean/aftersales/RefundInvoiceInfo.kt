/*
 * Refund return-shipment details: courier, tracking number and photo list, plus two Int state
 * values that default to 0.
 */
package com.valrifen.bean.aftersales

class RefundInvoiceInfo {

    //        退款快递公司
    var logisticsCompany: String? = null

    //        退款快递单号
    var expressNo: String? = null

    //        退款快递照片列表
    var images: List<String>? = null

    //        售后工单审核流程状态
    var auditProcessState: Int = 0

    //        是否显示撤销按钮
    var isShowCancelBtn: Int = 0

}
