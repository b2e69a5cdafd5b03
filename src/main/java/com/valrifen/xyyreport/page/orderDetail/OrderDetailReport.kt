/*
 * Builds and sends analytics events for the order detail page: one page view, clicks on the order
 * service buttons, the order info and order recog sub-buttons and the buy-again button, plus
 * exposure of the order info and order recog components. Every event except the page view is built
 * inside the lambda passed to SpmUtil.checkAnalysisContext. There it copies the page's spm context
 * through spmCtn?.newInstance(), sets spmC to the component and spmD to the button position, and
 * hands the copy to ReportUtil. Click events also carry a ScmBean whose first three fields are the
 * shared constants and whose fourth is "text-" followed by the button label.
 */
package com.valrifen.xyyreport.page.orderDetail

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.ClickTrackType
import rc.ComponentExposureParams
import rc.PvTrackParams

object OrderDetailReport {
    /**
     * Shared scmA, scmB and scmC values for every ScmBean built in this object.
     */
    private const val SCM_A_ORDER = "order"
    private const val SCM_B_DEFAULT = "0"
    private const val SCM_C_ALL = "all_0"

    /**
     * Used as spmC for both the order info sub-button clicks and the order info component
     * exposure.
     */
    private const val COMPONENT_ORDER_INFO = "OrderInfo@3"

    /**
     * Used as spmC for both the order recog sub-button clicks and the order recog component
     * exposure.
     */
    private const val COMPONENT_ORDER_RECOG = "orderRecog@Z"

    /**
     * 发票信息
     */
    private const val ORDER_SERVICE_BUTTON_POSITION_INVOICE = 1

    /**
     * 商家商品资质下载
     */
    private const val ORDER_SERVICE_BUTTON_POSITION_APTITUDE_DOWNLOAD = 2

    /**
     * 仓库交接单
     */
    private const val ORDER_SERVICE_BUTTON_POSITION_WAREHOUSE_HANDOVER_FORM = 3

    /**
     * 电子出库单
     */
    private const val ORDER_SERVICE_BUTTON_POSITION_ELECTRONIC_DELIVERY_FORM = 4

    /**
     * 购销合同
     */
    private const val ORDER_SERVICE_BUTTON_POSITION_CONTRACT = 5

    /**
     * PV
     *
     * @param context
     * @param orderId orderId
     */
    @JvmStatic
    fun pvTrack(context: Context, orderId: String?) {
        // The order id is embedded in the page spm, so orderId "123" gives "orderDetail_123-0_0".
        val spmPv = SpmUtil.getSpmPv("orderDetail_$orderId-0_0")
        SpmLogUtil.print("订单详情-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmPv)
        // Runs after the page view is reported and stores the extension on the analysis context,
        // with false marking the entry as the detail page rather than the list.
        SpmUtil.checkAnalysisContext(context) {
            // orderActionPageIsList：判断点击入口是列表页或者是详情页，详情页传false
            it.putExtension("orderActionPageIsList", false)
        }
    }

    /**
     * 点击-购物金平台代收款说明查看
     *
     * @param context  Context
     * @param fileType 文件类型
     * @param fileId   文件 id
     */
    @JvmStatic
    fun clickGoldCollectCertificate(context: Context, fileType: String?, fileId: String?) {
        SpmUtil.checkAnalysisContext(context) {
            // A fresh copy is made so that setting spmC and spmD does not touch the page's own spm
            // context; if spmCtn is null, the safe calls skip the setters and null is passed on.
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = "orderService@4"
            spmContext?.spmD = "btn@6"
            val scmBean = ScmBean()
            scmBean.scmA = SCM_A_ORDER
            scmBean.scmB = SCM_B_DEFAULT
            scmBean.scmC = SCM_C_ALL
            // The file type and id go into scmD, so "pdf" and "9" give
            // "text-购物金平台代收款说明查看_fileType-pdf_fileId-9". It shares spmC "orderService@4" with the
            // buttons below but uses the fixed position 6, outside the 1 to 5 constants.
            scmBean.scmD = "text-购物金平台代收款说明查看_fileType-${fileType}_fileId-$fileId"
            SpmLogUtil.print("订单详情-购物金平台代收款说明查看-点击")
            ReportUtil.clickTrack(context, ClickTrackType(), spmContext, scmBean)
        }
    }

    /**
     * 点击-商家商品资质下载
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderDetailOrderServiceAptitudeDownload(context: Context) {
        clickOrderDetailOrderServiceBtn(
            context,
            ORDER_SERVICE_BUTTON_POSITION_APTITUDE_DOWNLOAD,
            "商家商品资质下载"
        )
    }

    /**
     * 点击-发票信息
     *
     * @param context    Context
     * @param textSuffix 拼接在按钮文字后的内容
     */
    @JvmStatic
    fun clickOrderDetailOrderServiceInvoice(context: Context, textSuffix: String?) {
        // The suffix is appended directly to the label, so it ends up in both scmD and the log
        // line.
        clickOrderDetailOrderServiceBtn(
            context,
            ORDER_SERVICE_BUTTON_POSITION_INVOICE,
            "发票信息$textSuffix"
        )
    }

    /**
     * 点击-仓库交接单
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderDetailOrderServiceWarehouseHandoverForm(context: Context) {
        clickOrderDetailOrderServiceBtn(
            context,
            ORDER_SERVICE_BUTTON_POSITION_WAREHOUSE_HANDOVER_FORM,
            "仓库交接单"
        )
    }

    /**
     * 点击-电子出库单
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderDetailOrderServiceElectronicDeliveryForm(context: Context) {
        clickOrderDetailOrderServiceBtn(
            context,
            ORDER_SERVICE_BUTTON_POSITION_ELECTRONIC_DELIVERY_FORM,
            "电子出库单"
        )
    }

    /**
     * 点击-购销合同
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderDetailOrderServiceContract(context: Context) {
        clickOrderDetailOrderServiceBtn(
            context,
            ORDER_SERVICE_BUTTON_POSITION_CONTRACT,
            "购销合同"
        )
    }

    /**
     * Shared by the five order service buttons: btnPosition becomes spmD, so the invoice button
     * (1) reports "btn@1", and text becomes scmD "text-<text>" as well as the log message.
     */
    private fun clickOrderDetailOrderServiceBtn(
        context: Context,
        btnPosition: Int,
        text: String
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = "orderService@4"
            spmContext?.spmD = "btn@${btnPosition}"
            val scmBean = ScmBean()
            scmBean.scmA = SCM_A_ORDER
            scmBean.scmB = SCM_B_DEFAULT
            scmBean.scmC = SCM_C_ALL
            scmBean.scmD = "text-${text}"
            SpmLogUtil.print("订单详情-订单服务-按钮点击-$text")
            ReportUtil.clickTrack(context, ClickTrackType(), spmContext, scmBean)
        }
    }

    /**
     * 点击-复制详情
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderInfoCopyDetail(context: Context) {
        // Order info sub-buttons use positions 1 (copy detail), 2 (copy order number) and 3 (view)
        // under COMPONENT_ORDER_INFO.
        clickOrderInfoSubModule(context, 1, "复制详情")
    }

    /**
     * 点击-复制订单号
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderInfoOrderNoCopy(context: Context) {
        clickOrderInfoSubModule(context, 2, "复制")
    }

    /**
     * [COMPONENT_ORDER_INFO] 模块 -》子模块
     *
     * @param context     Context
     * @param btnPosition 按钮位置
     * @param text        按钮文字
     */
    private fun clickOrderInfoSubModule(
        context: Context,
        btnPosition: Int,
        text: String
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = COMPONENT_ORDER_INFO
            spmContext?.spmD = "btn@${btnPosition}"
            // Builds the same scm values as the order service helper through the constructor, but
            // this path writes no SpmLogUtil line.
            val scmBean = ScmBean(SCM_A_ORDER, SCM_B_DEFAULT, SCM_C_ALL, "text-$text", null)
            ReportUtil.clickTrack(context, ClickTrackType(), spmContext, scmBean)
        }
    }

    /**
     * 点击-查看（[COMPONENT_ORDER_INFO] -》查看按钮 ）
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderInfoView(context: Context) {
        clickOrderInfoSubModule(context, 3, "查看")
    }

    /**
     * 点击-取消（[COMPONENT_ORDER_RECOG] -》）
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderRecogCancel(context: Context) {
        // Within COMPONENT_ORDER_RECOG, cancel is position 2 and one-click copy is position 1.
        clickOrderRecogSubModule(context, 2, "取消")
    }

    /**
     * 点击-一键复制（[COMPONENT_ORDER_RECOG] -》一键复制按钮 ）
     *
     * @param context Context
     */
    @JvmStatic
    fun clickOrderRecogCopy(context: Context) {
        clickOrderRecogSubModule(context, 1, "一键复制")
    }

    /**
     * [COMPONENT_ORDER_RECOG] 模块 -》子模块
     *
     * @param btnPosition 按钮位置
     * @param text        按钮文字
     */
    private fun clickOrderRecogSubModule(
        context: Context,
        btnPosition: Int,
        text: String
    ) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = COMPONENT_ORDER_RECOG
            spmContext?.spmD = "btn@${btnPosition}"
            // Same constructor-built ScmBean as the order info helper; only spmC differs.
            val scmBean = ScmBean(SCM_A_ORDER, SCM_B_DEFAULT, SCM_C_ALL, "text-$text", null)
            ReportUtil.clickTrack(context, ClickTrackType(), spmContext, scmBean)
        }
    }

    /**
     * [COMPONENT_ORDER_INFO] 曝光
     */
    @JvmStatic
    fun orderInfoComponentExposure(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = COMPONENT_ORDER_INFO
            // spmD "0" marks the exposure of the whole component rather than of one button, and no
            // ScmBean is sent.
            spmContext?.spmD = "0"
            ReportUtil.componentExposureTrack(
                context,
                ComponentExposureParams(),
                spmContext
            )
        }
    }

    /**
     * [COMPONENT_ORDER_RECOG] 曝光
     */
    @JvmStatic
    fun orderRecogComponentExposure(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            spmContext?.spmC = COMPONENT_ORDER_RECOG
            // Mirrors orderInfoComponentExposure with COMPONENT_ORDER_RECOG as spmC.
            spmContext?.spmD = "0"
            ReportUtil.componentExposureTrack(
                context,
                ComponentExposureParams(),
                spmContext
            )
        }
    }

    /**
     * “再次购买” 按钮点击埋点
     */
    @JvmStatic
    fun trackBuyAgainClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val spmContext = it.spmCtn?.newInstance()
            // Buy again reports under its own component id with fixed position 2 and does not go
            // through either shared click helper.
            spmContext?.spmC = "ftorderDetail@Z"
            spmContext?.spmD = "btn@2"
            val scmBean = ScmBean(SCM_A_ORDER, SCM_B_DEFAULT, SCM_C_ALL, "text-再次购买", null)
            ReportUtil.clickTrack(context, ClickTrackType(), spmContext, scmBean)
        }
    }
}
