/*
 * Reports click and exposure of the cashback sub-module on the pay result page. Both track methods
 * log a label first. Then, inside SpmUtil.checkAnalysisContext, they build fixed spm and scm beans
 * through getBaseSpm and getBaseScm and hand them to ReportUtil. Exposure also calls
 * SpmUtil.setScmE on the scm before tracking. The base builders start from the context's own bean
 * classes when those are set, otherwise from default beans.
 */
package com.valrifen.xyyreport.page.payResult

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.ClickTrackType
import rc.ExposureTrackType

/**
 *
 * @desc 支付结果 下单返优惠
 */
object PayResultCashbackReport {

    /**
     * 点击
     */
    fun trackClickSubModuleCashback(context: Context){
        SpmLogUtil.print("在线支付-支付结果页-下单返-子模块点击")
        SpmUtil.checkAnalysisContext(context) {
            //spmC cashBack@2  spmD btn@1
            //scmA order  scmB  0 scmC  all_0  scmD text-下单返
            val baseSpmBean: SpmBean = getBaseSpm(context)
            val baseScmBean: ScmBean = getBaseScm(context)
            ReportUtil.clickTrack(
                context,
                ClickTrackType(),
                baseSpmBean,
                baseScmBean
            )
        }
    }

    /**
     * 曝光
     */
    fun trackExposureSubModuleCashback(context: Context){
        SpmLogUtil.print("在线支付-支付结果页-下单返-子模块曝光")
        SpmUtil.checkAnalysisContext(context) {
            //spmC cashBack@2  spmD btn@1
            //scmA order  scmB  0 scmC  all_0  scmD text-下单返
            val baseSpmBean: SpmBean = getBaseSpm(context)
            val baseScmBean: ScmBean = getBaseScm(context)

            // scmE is set only on the exposure path; the click path sends the scm exactly as
            // getBaseScm built it.
            SpmUtil.setScmE(baseScmBean)
            ReportUtil.track(context, ExposureTrackType(), baseSpmBean, baseScmBean)
        }
    }

    fun getBaseScm(context: Context): ScmBean {
        // The trailing !! turns a null result from checkAnalysisContextReturn into a
        // NullPointerException instead of returning null.
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.scmCnt?.newInstance() ?: ScmBean()).apply {
                scmA = "order"
                scmB = "0"
                scmC = "all_0"
                scmD = "text-下单返"
            }
        }!!
    }

    /**
     * The same !! rule applies here, so a null result throws rather than reaching ReportUtil.
     */
    fun getBaseSpm(context: Context): SpmBean {
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.spmCtn?.newInstance() ?: SpmBean()).apply {
                spmC = "cashBack@2"
                spmD = "btn@1"
            }
        }!!
    }
}
