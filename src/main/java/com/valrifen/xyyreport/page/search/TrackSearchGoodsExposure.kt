/*
 * Reports a search-result product exposure. invoke runs trackGoodsExposure, which stops unless the
 * context is an XyyReportActivity with a non-null spmCtn. It builds the spm with a "prod@"
 * position and fills an ScmBean from the activity and the item, then drops shopping-cart pages and
 * logs a label for the item kind. Finally it hands a GoodsExposureData, the spm and the scm to
 * SpmUtil.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.GoodsExposureData

/**
 * 搜索 商品曝光
 */
internal class TrackSearchGoodsExposure(
        private val context: Context,
        private val rowsBeanInfo: IRowsBeanInfo?,
        private val position: Int,

) : () -> Unit {
    override fun invoke() {
        trackGoodsExposure()
    }

    private fun trackGoodsExposure() {
        if (context !is XyyReportActivity) return
        // A null rowsBeanInfo passes this filter; op goods go on only when they are single op
        // goods or group purchases.
        if (rowsBeanInfo != null && rowsBeanInfo.onOpGoods()) {
            if (!rowsBeanInfo.onOpSingleGoods() && !rowsBeanInfo.isGroupPurchase) {
                return
            }
        }

        if (context.spmCtn == null) return

        // Frequently-bought main items use their op rank and other items use the one-based list
        // index, so position 0 gives "prod@1".
        val productPosition = if (rowsBeanInfo?.isMainFrequently == true) {
            "prod@${rowsBeanInfo?.getOPRowsBeanInfo()?.rank}"
        }else{
            "prod@${position + 1}"
        }
        val spmD = SearchProductReport.setInfoForSpmD(context, rowsBeanInfo,productPosition)

        /** scmC  spmC  参数begin */
        val scm: ScmBean? = context.scmCnt?.newInstance()
        scm?.apply {
            scmD = "prod-" + rowsBeanInfo?.spmProductId
            scmE = context.getExtensionValue("scmId")?.toString()
            // scmB falls back to "0" when the new instance has none.
            if (scmB == null) {
                scmB = "0"
            }
            // For bottom-pop single group purchases and for replenish items, the item's own scmId
            // replaces the extension value set above.
            if (rowsBeanInfo != null && rowsBeanInfo.isFromBottomPop && rowsBeanInfo.isSingleGroupPurchase) {
                scmE = rowsBeanInfo.scmId
            } else if (rowsBeanInfo != null && rowsBeanInfo.isReplenish) {
                scmE = rowsBeanInfo.scmId
            }
        }

        //去掉购物车内
        if (spmD?.spmB?.contains("shoppingCart") == true) {
            // Events whose spmB contains shoppingCart stop here, after the scm is filled but
            // before any logging.
            return
        }

        //处理不同地方
        SearchProductReport.setPlaceInfoForScmC(rowsBeanInfo, scm)
        // This chain only picks the log label, and the bottom-pop check has to stay ahead of the
        // plain single group purchase check or it would never match.
        if (rowsBeanInfo != null && rowsBeanInfo.isFromBottomPop && rowsBeanInfo.isSingleGroupPurchase) {
            //搜索-结果页-底部弹窗-组合购-商品曝光
            SpmLogUtil.print("搜索-结果页-底部弹窗-组合购-商品曝光")
        } else if (rowsBeanInfo?.isSingleGroupPurchase == true) {
            //搜索-结果页-组合购-商品曝光
            SpmLogUtil.print("搜索-结果页-组合购-商品曝光")
        } else if (rowsBeanInfo?.isMultipleGroupPurchase == true) {
            //搜索-结果页-加价购-商品曝光
            SpmLogUtil.print("搜索-结果页-加价购-商品曝光")
        } else if (rowsBeanInfo != null && rowsBeanInfo.isFromSmallPurchaseMore && rowsBeanInfo.isSmallPurchase) {
            //搜索-结果页-小额购更多-商品曝光
            SpmLogUtil.print("搜索-结果页-小额购更多-商品曝光")
        } else if (rowsBeanInfo?.isSmallPurchase == true) {
            //搜索-结果页-小额购-商品曝光
            SpmLogUtil.print("搜索-结果页-小额购-商品曝光")
        } else {
            SpmLogUtil.print("搜索-结果页-商品曝光")
        }

        /** scmC  spmC  参数end */

        SearchProductReport.setPlaceInfoSpm(spmD, scm, rowsBeanInfo)
        SearchProductReport.setBottomPopSpmAndScm(spmD, scm, rowsBeanInfo)


        val goodsExposure = GoodsExposureData().apply {
            this.spmProductId = rowsBeanInfo?.spmProductId
            spmProductName = rowsBeanInfo?.spmProductName
            // qtListData is set only when the item has one; otherwise GoodsExposureData keeps its
            // own value.
            if (rowsBeanInfo != null && rowsBeanInfo.qtListData != null) {
                this.qtListData = rowsBeanInfo.qtListData
            }
            spmQtSkuData = rowsBeanInfo?.spmQtSkuData
        }


        // Sending is deferred: SpmUtil receives the context and a
        // TrackSearchGoodsExposureActivity, which calls ReportUtil.goodsExposureTrack when
        // invoked.
        SpmUtil.checkAnalysisContextAndEnable(context,TrackSearchGoodsExposureActivity(context,goodsExposure,spmD,scm))

    }

}
