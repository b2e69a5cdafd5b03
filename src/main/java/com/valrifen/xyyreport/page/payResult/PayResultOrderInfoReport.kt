/*
 * Reports clicks on the order-info sub-module of the pay result page. The click method logs a
 * label, then works inside SpmUtil.checkAnalysisContext. It takes the base beans and adds the
 * per-click parts: spmD from the button position and scmD from the button text. Finally it sends
 * both beans through ReportUtil.clickTrack.
 */
package com.valrifen.xyyreport.page.payResult

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.ClickTrackType

/**
 *
 * @desc 支付结果 订单信息
 */
object PayResultOrderInfoReport {

    /**
     * 点击
     */
    fun trackClickSubModuleOrder(context: Context, btnPos: Int, text: String){
        SpmLogUtil.print("在线支付-支付结果页-订单信息-子模块点击")
        SpmUtil.checkAnalysisContext(context) {
            //spmC orderInfo@2  spmD btn@{btnPos}
            //scmA order  scmB  0 scmC  all_0  scmD text-{text}
            val baseSpmBean: SpmBean = getBaseSpm(context).apply {
                // Example: btnPos 3 gives spmD btn@3, and text pay gives scmD text-pay.
                spmD = "btn@$btnPos"
            }
            val baseScmBean: ScmBean = getBaseScm(context).apply {
                scmD = "text-$text"
            }
            ReportUtil.clickTrack(
                context,
                ClickTrackType(),
                baseSpmBean,
                baseScmBean
            )
        }
    }

    /**
     * scmD is left unset here, so each caller must fill it.
     */
    fun getBaseScm(context: Context): ScmBean {
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.scmCnt?.newInstance() ?: ScmBean()).apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
            }
        }!!
    }

    fun getBaseSpm(context: Context): SpmBean {
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.spmCtn?.newInstance() ?: SpmBean()).apply {
                spmC = "orderInfo@2"
            }
        }!!
    }
}
