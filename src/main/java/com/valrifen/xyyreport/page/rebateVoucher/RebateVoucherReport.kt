/*
 * Tracks clicks and exposures of the cash-back entry on two screens, the mine page and the order
 * list. Each of the four public methods logs a label and passes a position constant to a click or
 * an exposure wrapper. Both wrappers funnel into trackRebateVoucherComponent with the matching
 * track type. That method builds one SPM and SCM shape for both event kinds and sends them through
 * ReportUtil.track.
 */
package com.valrifen.xyyreport.page.rebateVoucher

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.ClickTrackType
import rc.ExposureTrackType
import report.Reportable

object RebateVoucherReport {

    /**
     * These positions become the suffix of spmC, so the order list entry reports "cashBack@2" and
     * the mine page entry reports "cashBack@3".
     */
    private const val TRACK_REBATE_VOUCHER_COMPONENT_POS_ORDER_LIST = 2
    private const val TRACK_REBATE_VOUCHER_COMPONENT_POS_MINE = 3

    /**
     * 充值消费返：点击(我的页面)
     * */
    fun trackRebateVoucherComponentClickForMine(context: Context) {
        SpmLogUtil.print("我的页面-充值消费返-点击")
        trackRebateVoucherComponentClick(context, TRACK_REBATE_VOUCHER_COMPONENT_POS_MINE)
    }

    /**
     * 充值消费返：点击(订单列表)
     * */
    fun trackRebateVoucherComponentClickForOrderList(context: Context) {
        SpmLogUtil.print("订单列表-充值消费返-点击")
        trackRebateVoucherComponentClick(context, TRACK_REBATE_VOUCHER_COMPONENT_POS_ORDER_LIST)
    }

    /**
     * 充值消费返：曝光(我的页面)
     * */
    fun trackRebateVoucherComponentExposureForMine(context: Context) {
        SpmLogUtil.print("我的页面-充值消费返-曝光")
        trackRebateVoucherComponentExposure(context, TRACK_REBATE_VOUCHER_COMPONENT_POS_MINE)
    }

    /**
     * 充值消费返：曝光(订单列表)
     * */
    fun trackRebateVoucherComponentExposureForOrderList(context: Context) {
        SpmLogUtil.print("订单列表-充值消费返-曝光")
        trackRebateVoucherComponentExposure(context, TRACK_REBATE_VOUCHER_COMPONENT_POS_ORDER_LIST)
    }

    /**
     * 充值消费返：曝光点击
     * */
    private fun trackRebateVoucherComponent(context: Context, iReport: Reportable , componentPos: Int  ) {
        // If spmCtnNewInstance is null, spmBean stays null and the setters and setSpmE are
        // skipped, but track still receives the SCM.
        SpmUtil.checkAnalysisContext(context) { spmContext ->
            val spmBean = spmContext.spmCtnNewInstance?.also {
                it.spmC = "cashBack@$componentPos"
                it.spmD = "btn@1"
                // Runs last in the also block, after spmC and spmD have been assigned on the bean.
                SpmUtil.setSpmE(spmContext, it)
            }
            // The SCM is identical for clicks and exposures on both screens; only the SPM C part
            // varies with componentPos.
            val scmBean = ScmBean().also {
                it.scmA = "order"
                it.scmB = "0"
                it.scmC = "all_0"
                it.scmD = "text-下单返"
            }
            // Applied to the finished SCM just before it is handed to track.
            SpmUtil.setScmE(scmBean)
            // iReport decides the event kind: the click wrapper passes a ClickTrackType and the
            // exposure wrapper passes an ExposureTrackType.
            ReportUtil.track(spmContext,iReport, spmBean, scmBean)
        }
    }

    /**
     * 充值消费返：点击
     * */
    private fun trackRebateVoucherComponentClick(context: Context ,componentPos: Int) {
        trackRebateVoucherComponent(
            context,
            ClickTrackType(),
            componentPos
        )
    }

    /**
     * 充值消费返：曝光
     * */
    private fun trackRebateVoucherComponentExposure(context: Context,componentPos: Int) {
        trackRebateVoucherComponent(
            context,
            ExposureTrackType(),
            componentPos
        )
    }
}
