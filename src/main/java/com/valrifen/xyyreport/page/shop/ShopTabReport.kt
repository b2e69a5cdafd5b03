/*
 * Sends page-view and click analytics events for a shop page. The two PV methods build an SPM
 * string from a shop code or org ID and a tab tag, print a log label and pass the string to
 * ReportUtil.pvTrack. The click methods run inside SpmUtil.checkAnalysisContext and build their
 * SPM and SCM values from what its callback supplies, replacing some segments, before calling
 * ReportUtil.clickTrack. The goods-list filter and sort clicks encode navigation positions and
 * texts through the private helpers. The object keeps no state between calls.
 */
package com.valrifen.xyyreport.page.shop

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.ranges.coerceAtLeast

import rc.ClickTrackType
import rc.PvTrackParams

object ShopTabReport {

    fun trackShopCodePv(
        context: Context,
        shopCode: String?,
        tabTag: String
    ) {
        // A null shopCode is interpolated as the text "null". For example, shopCode "A1" with
        // tabTag "SP" gives "shopDetail_A1-0_SP".
        val spmPv = SpmUtil.getSpmPv("shopDetail_${shopCode}-0_$tabTag")
        // Only the exact tag "SP" logs the goods label. Every other tag logs the home label, but
        // the tag still goes into the SPM unchanged.
        if (tabTag == "SP") {
            SpmLogUtil.print("店铺-商品-ShopCode-PV")
        } else {
            SpmLogUtil.print("店铺-首页-ShopCode-PV")
        }
        ReportUtil.pvTrack(context, PvTrackParams(), spmPv)
    }

    fun trackShopOrgIdPv(
        context: Context,
        orgId: String?,
        tabTag: String
    ) {
        // Matches trackShopCodePv except for the "shopDetail1_" prefix and the org ID in place of
        // the shop code.
        val spmPv = SpmUtil.getSpmPv("shopDetail1_${orgId}-0_$tabTag")
        if (tabTag == "SP") {
            SpmLogUtil.print("店铺-商品-OrgId-PV")
        } else {
            SpmLogUtil.print("店铺-首页-OrgId-PV")
        }
        ReportUtil.pvTrack(context, PvTrackParams(), spmPv)
    }

    fun trackNoticeClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-公告-点击")
            // If the callback value's spmCtn or scmCnt is null, the safe call passes null for that
            // argument instead of a copied value.
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.copy(spmC = "shopNotice@Z", spmD = "btn@1"),
                currentSpmOfClick = it.scmCnt?.copy(scmA = "shop", scmB = "0", scmC = "all_0", scmD = "text-公告")
            )
        }
    }

    fun trackOnlineClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-客服-点击")
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.copy(spmC = "shopInfo@2", spmD = "btn@1"),
                currentSpmOfClick = it.scmCnt?.copy(scmA = "shop", scmB = "0", scmC = "all_0", scmD = "text-客服")
            )
        }
    }

    fun trackQualificationAfterSaleClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-指标-点击")
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.copy(spmC = "shopInfo@2", spmD = "btn@2"),
                currentSpmOfClick = it.scmCnt?.copy(scmA = "shop", scmB = "0", scmC = "all_0", scmD = "text-指标")
            )
        }
    }

    fun trackShareClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-分享-点击")
            // Unlike the other clicks, share reports scmA "appFE" rather than "shop".
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.copy(spmC = "shopDetHeader@1", spmD = "btn@2"),
                currentSpmOfClick = it.scmCnt?.copy(scmA = "appFE", scmB = "0", scmC = "all_0", scmD = "text-分享")
            )
        }
    }

    private fun Int.toLeftNavReportIndex(): Int {
        // Turns a zero-based index into a one-based one and floors negatives first. For example,
        // -1 gives 1, 0 gives 1 and 2 gives 3.
        return coerceAtLeast(0) + 1
    }

    private fun Int.toReportPosition(): Int {
        // Only floors the value at 1 and does not shift it. So 0 and 1 both report as 1, and 3
        // stays 3.
        return coerceAtLeast(1)
    }

    // Null or blank text falls back to the default, as does text that fails the SPM format check.
    private fun String?.toReportText(default: String): String {
        // If the format check rejects even the default, the default is returned without being
        // checked.
        return SpmUtil.checkReportSpmFormat(this?.takeIf { it.isNotBlank() } ?: default)
            ?: default
    }

    fun trackShopGoodsFilterClick(
        context: Context,
        leftNavIndex: Int,
        leftNavText: String?,
        sortNavIndex: Int,
        sortNavText: String?,
        filterNavIndex: Int,
        filterNavText: String?
    ) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-商品列表-筛选点击")
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.newInstance()?.apply {
                    spmC = "shopProdList@Z"
                    // For example, leftNavIndex 0, sortNavIndex 0 and filterNavIndex 2 give
                    // "leftNav@1_sortNav@1_filterNav@2".
                    spmD = "leftNav@${leftNavIndex.toLeftNavReportIndex()}_sortNav@${sortNavIndex.toReportPosition()}_filterNav@${filterNavIndex.toReportPosition()}"
                },
                currentSpmOfClick = ScmBean().apply {
                    scmA = "shop"
                    scmB = "0"
                    scmC = "all_0"
                    // Null or blank left and sort texts are reported as "全部" and "综合".
                    scmD =
                        "leftNavText-${leftNavText.toReportText("全部")}" +
                            "_sortNavText-${sortNavText.toReportText("综合")}" +
                            "_filterNavText-${filterNavText.toReportText("")}"
                }
            )
        }
    }

    fun trackShopGoodsSortClick(
        context: Context,
        leftNavIndex: Int,
        leftNavText: String?,
        sortNavIndex: Int,
        sortNavText: String?
    ) {
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("店铺-商品列表-排序点击")
            ReportUtil.clickTrack(
                context, ClickTrackType(),
                clickSpm = it.spmCtn?.newInstance()?.apply {
                    spmC = "shopProdList@Z"
                    // Same encoding as the filter click, but without the filterNav segment.
                    spmD = "leftNav@${leftNavIndex.toLeftNavReportIndex()}_sortNav@${sortNavIndex.toReportPosition()}"
                },
                currentSpmOfClick = ScmBean().apply {
                    scmA = "shop"
                    scmB = "0"
                    scmC = "all_0"
                    scmD =
                        "leftNavText-${leftNavText.toReportText("全部")}" +
                            "_sortNavText-${sortNavText.toReportText("综合")}"
                }
            )
        }
    }
}
