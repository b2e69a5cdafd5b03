/*
 * Base activity for order-detail screens that forwards analytics events to OrderDetailReport,
 * passing itself as the page. Subclasses call these methods from their views. Only the page-view
 * report keeps state, and it is sent at most once per activity instance.
 */
package com.valrifen.activity

import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.orderDetail.OrderDetailReport

abstract class OrderDetailAnalysisActivity : BaseActivity() {
    /**
     * The flag lives only in this instance, so a recreated activity, such as after a rotation,
     * starts at false again and can report the page view again.
     */
    private var pvTracked = false

    /**
     * 订单详情页：埋点页面曝光pv
     */
    fun pvTrack(orderState: String?) {
        // Later calls return early even when orderState differs, so the first state passed is the
        // one that gets reported.
        if (pvTracked) return
        pvTracked = true
        OrderDetailReport.pvTrack(this, orderState)
    }

    fun clickOrderDetailOrderServiceAptitudeDownload() {
        OrderDetailReport.clickOrderDetailOrderServiceAptitudeDownload(this)
    }

    fun clickOrderDetailOrderServiceContract() {
        OrderDetailReport.clickOrderDetailOrderServiceContract(this)
    }

    fun clickOrderDetailOrderServiceElectronicDeliveryForm() {
        OrderDetailReport.clickOrderDetailOrderServiceElectronicDeliveryForm(this)
    }

    /**
     * Unlike the other click reports, this one also carries the order state, which may be null.
     */
    fun clickOrderDetailOrderServiceInvoice(orderState: String?) {
        OrderDetailReport.clickOrderDetailOrderServiceInvoice(this, orderState)
    }

    fun clickOrderDetailOrderServiceWarehouseHandoverForm() {
        OrderDetailReport.clickOrderDetailOrderServiceWarehouseHandoverForm(this)
    }

    fun clickOrderInfoCopyDetail() {
        OrderDetailReport.clickOrderInfoCopyDetail(this)
    }

    /**
     * 点击-订单详情-「订单信息」模块-【复制订单号】
     */
    fun clickOrderInfoOrderNoCopy() {
        OrderDetailReport.clickOrderInfoOrderNoCopy(this)
    }

    /**
     * 点击-订单详情-「订单信息」模块-【查看】
     */
    fun clickOrderInfoView() {
        OrderDetailReport.clickOrderInfoView(this)
    }

    /**
     * 点击-订单详情-「订单识别」模块-【取消】
     */
    fun clickOrderRecogCancel() {
        OrderDetailReport.clickOrderRecogCancel(this)
    }

    /**
     * 点击-订单详情-「订单识别」模块-【复制】
     */
    fun clickOrderRecogCopy() {
        OrderDetailReport.clickOrderRecogCopy(this)
    }

    fun orderInfoComponentExposure() {
        OrderDetailReport.orderInfoComponentExposure(this)
    }

    fun orderRecogComponentExposure() {
        OrderDetailReport.orderRecogComponentExposure(this)
    }

    fun trackBuyAgainClick() {}
}
