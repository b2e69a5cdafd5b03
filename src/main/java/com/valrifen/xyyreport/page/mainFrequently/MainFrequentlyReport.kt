/*
 * Reports clicks, exposures and page views for the 常购常搜 screen. Each method fills a tracking
 * object, sets SPM/SCM extras through SpmUtil, and hands the object to ReportUtil. Goods and shop
 * events take spm and scm from the caller. The tab and search clicks build their own: a new spm
 * bean from the analysis context's spmCtn and a fresh ScmBean. Each goods, shop, tab and search
 * event sets the scm extra before calling ReportUtil; click paths report only inside
 * SpmUtil.checkAnalysisContextAndEnable, while exposure paths skip that gate.
 */
package com.valrifen.xyyreport.page.mainFrequently

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.BasePopupFragment
import rc.ClickTrackType
import rc.CommonDialog2
import rc.GoodsExposure
import rc.PvTrackParams
import rc.ShopExposure

object MainFrequentlyReport {
    /**
     * Copies the row's qtListData and qtSpuData onto a CommonDialog2 and reports it as a click;
     * setScmE runs even when the enable check then skips the report.
     */
    @JvmStatic
    fun trackGoodsClick(context: Context, spm: ISpm?, scm: ISpm?, rowsBeanInfo: IRowsBeanInfo) {
        SpmLogUtil.print("常购常搜-SPU-子模块点击")
        CommonDialog2().apply {
            this.qtListData = rowsBeanInfo.qtListData
            this.qtSpuData = rowsBeanInfo.qtSpuData
        }.also { goodsClick ->
            SpmUtil.setScmE(scm)
            SpmUtil.checkAnalysisContextAndEnable(context) {
                ReportUtil.track(context, goodsClick, spm, scm)
            }
        }
    }

    /**
     * Same fields as the goods click, but sent through goodsExposureTrack with no context or
     * enable check, so it reports whenever called.
     */
    @JvmStatic
    fun trackGoodsExposure(context: Context, spm: ISpm?, scm: ISpm?, rowsBeanInfo: IRowsBeanInfo) {
        SpmLogUtil.print("常购常搜-SPU-子模块曝光")
        GoodsExposure().apply {
            this.qtListData = rowsBeanInfo.qtListData
            this.qtSpuData = rowsBeanInfo.qtSpuData
        }.also {
            SpmUtil.setScmE(scm)
            ReportUtil.goodsExposureTrack(context, it, spm, scm)
        }
    }

    /**
     * The shop click carries only paramA and paramB; like the goods click, it sets the scm extra
     * first and reports only inside the enable check.
     */
    @JvmStatic
    fun trackShopClick(context: Context, spm: ISpm?, scm: ISpm?, paramA: String?, paramB: String?) {
        SpmLogUtil.print("常购常搜-店铺-子模块点击")
        BasePopupFragment().apply {
            this.paramA = paramA
            this.paramB = paramB
        }.also { shopClick ->
            SpmUtil.setScmE(scm)
            SpmUtil.checkAnalysisContextAndEnable(context) {
                ReportUtil.track(context, shopClick, spm, scm)
            }
        }
    }

    @JvmStatic
    fun trackShopExposure(context: Context, spm: ISpm?, scm: ISpm?, paramA: String?, paramB: String?) {
        SpmLogUtil.print("常购常搜-店铺-子模块曝光")
        ShopExposure().apply {
            this.paramA = paramA
            this.paramB = paramB
        }.also {
            // Only the shop exposure also sets the spm extra from the caller's spm before
            // reporting; the shop click does not.
            SpmUtil.setSpmE(context, spm)
            SpmUtil.setScmE(scm)
            ReportUtil.track(context, it, spm, scm)
        }
    }

    fun pvGoods(context: Context) = pv(context, "SP")

    fun pvShop(context: Context) = pv(context, "DP")

    @JvmStatic
    fun pv(context: Context, tabType: String) {
        // Builds the pv spm from the tab type, e.g. "SP" gives "oftenBuySearch_0-0_SP"; nothing is
        // reported unless the context check runs the block.
        SpmUtil.checkAnalysisContext(context) {
            SpmUtil.getSpmPv("oftenBuySearch_0-0_$tabType").also {
                SpmLogUtil.print("pv-常购常搜")
                ReportUtil.pvTrack(context, PvTrackParams(), it)
            }
        }
    }

    /**
     * If spmCtn is null, the apply is skipped and spmBean is null, but the click is still tracked
     * with that null bean because also is not null-guarded.
     */
    fun trackTopTabClick(context: Context, position: Int, tabName: String) {
        SpmUtil.checkAnalysisContext(context) {
            (it.spmCtn?.newInstance())?.apply {
                // Position 0 maps to "DP" and any other position to "SP"; spmD is 1-based, so
                // position 1 gives spmB ending "_SP" and spmD "btn@2".
                spmB = "oftenBuySearch_0-0_${if (position == 0) "DP" else "SP"}"
                spmC = "oftenBuySearchTab@2"
                spmD = "btn@${position + 1}"
                SpmUtil.setSpmE(it, this)
            }.also { spmBean ->
                ScmBean().apply {
                    this.scmA = "appFE"
                    this.scmB = "0"
                    this.scmC = "all_0"
                    // scmD carries the tab label as text-<tabName>, the same pattern the search
                    // click uses with a fixed label.
                    this.scmD = "text-$tabName"
                }.also { scmBean ->
                    SpmUtil.setScmE(scmBean)
                    SpmLogUtil.print("常购常搜-顶部tab点击")
                    ReportUtil.track(it, ClickTrackType(), spmBean, scmBean)
                }
            }
        }
    }

    fun trackSearchClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            (it.spmCtn?.newInstance())?.apply {
                // Unlike the tab click, no spmB is set here, so the bean keeps whatever spmB
                // newInstance produced.
                spmC = "oftenBuySearchHeader@1"
                spmD = "btn@1"
                SpmUtil.setSpmE(it, this)
            }.also { spmBean ->
                ScmBean().apply {
                    this.scmA = "appFE"
                    this.scmB = "0"
                    this.scmC = "all_0"
                    this.scmD = "text-搜索"
                }.also { scmBean ->
                    SpmUtil.setScmE(scmBean)
                    SpmLogUtil.print("常购常搜-搜索框点击")
                    ReportUtil.track(it, ClickTrackType(), spmBean, scmBean)
                }
            }
        }
    }
}
