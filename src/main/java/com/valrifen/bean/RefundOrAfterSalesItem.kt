/*
 * Holds one refund or after-sales record for a multi-type list. Most fields can only be set inside
 * the class. getItemType picks the row layout from styleTemplate, and the private refundMode
 * drives the indemnity and small-payment checks.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 * 描述：退款或售后item
 */
class RefundOrAfterSalesItem : AbstractMutiItemEntity() {

    var orderId: String? = null
    var afterSalesId: String? = null //申请ID
    var orderNo: String? = null //订单号
        private set
    var statusName: String? = null //售后状态名称
        private set
    var statusColor: String? = null
        private set
    var status: Int = 0 //售后状态
        private set
    var afterSalesNo: String? = null //售后编号
        private set
    var afterSalesType: Int = 0 //申请类型1退货退款2换货
        private set
    var afterSalesTypeName: String? = null //售后类型名称
        private set
    /**
     * Kept private, so it is read only through isIndemnityMoney and isSmallPayment.
     */
    private var refundMode: Int = 0 //退款类型1分期退款2直接退款3 货到付款线下退款4小额支付
    var createTime: Long = 0L //创建时间
        private set
    var money: String? = null //退款金额（元）
        private set
    var varietyNum: String? = null //品种数
        private set
    var origName: String? = null //商品名称
        private set
    var imageUrl: String? = null //商品图片url
        private set
    var afterSaleDetailHtmlUrl: String? = null //详情页面地址
        private set
    var deliveryInfoHtmlUrl: String? = null //退货物流url
        private set
    var indemnityMoney: String? = null //售后申请时填写的预付款赔付金额，没有时为null
        private set
    var canPlatformIn: Boolean = false  //是否允许平台介入
        private set
    var countDownNewTime: Long = 0  //  自定义属性 - 自己维护时间的改变 后台没有计算
    var isThirdCompany : String? = null
        private set
    var styleTemplate: Int = 0 //1:旧版 2:新版

    /**
     * Only 1 and 2 pass through; any other styleTemplate, such as the default 0 or 3, falls back
     * to type 1.
     */
    override fun getItemType(): Int {
        return if (styleTemplate == 1 || styleTemplate == 2) styleTemplate else 1
    }

    fun isIndemnityMoney(): Boolean {
        try {
            // True only when indemnityMoney parses to a positive number and refundMode is not 4;
            // for example "5.00" with mode 2 gives true, while a non-numeric string throws, is
            // caught, and yields false.
            return if (indemnityMoney == null)
                false
            else
                indemnityMoney!!.toDouble() > 0 && refundMode != 4
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isSmallPayment(): Boolean {
        return refundMode == 4
    }
}
