/*
 * Adds reporting to the pay-for-another page: a page view is sent in onCreate with the orderNo
 * extra, and each recommendation result's report fields are copied onto its products before
 * display.
 */
package com.fenterio.activity

import android.os.Bundle
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.payResult.PayResultAnotherReport

/**
 * 为他人支付页面的埋点逻辑
 */
abstract class PayForAnotherAnalysisActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPv()
    }

    fun addGoodsReportParams(searchResult: SearchResultOPBean) {
        // Rows or products that are null are skipped. expId fills both listExpId and
        // searchRecPurchaseStrategyCode, and scmId is also stored via putExtension.
        searchResult.rows?.let { rowsBean ->
            for (searchRowsBean in rowsBean) {
                searchRowsBean.productInfo?.mIsPayResult = true
                searchRowsBean.productInfo?.qtListData = searchResult.qtListData
                searchRowsBean.productInfo?.listExpId = searchResult.expId
                searchRowsBean.productInfo?.searchRecPurchaseStrategyCode =
                    searchResult.expId
                searchRowsBean.productInfo?.scmId = searchResult.scmId
            }
        }
        putExtension("scmId", searchResult.scmId)
    }

    /**
     * 上报页面 PV
     */
    fun trackPv() {
            PayResultAnotherReport.pvTrack(this, intent.getStringExtra("orderNo"))
    }
}
