/*
 * Base for payment-result screens built on a view binding and a view model, supplying analytics
 * helpers. initData records a page view for the order number found in the intent.
 * addGoodsReportParams marks each product of a search result as shown on the pay-result page and
 * copies the result's tracking fields onto it. The remaining helpers forward click and exposure
 * events to the report objects, always passing this activity as the context.
 */
package com.valrifen.activity

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.xyyreport.page.payResult.PayResultCashbackReport
import com.valrifen.xyyreport.page.payResult.PayResultOrderInfoReport
import com.valrifen.xyyreport.page.payResult.PayResultReport

/**
 * 支付结果相关的数据上报实现
 */
abstract class PayResultAnalysisActivity<VB : ViewBinding, VM : ViewModel> (bindingFactory: (LayoutInflater) -> VB):BaseVMActivity<VB,VM>(bindingFactory){

    /**
     * 增加商品相关上报参数
     */
    fun addGoodsReportParams(searchResult: SearchResultOPBean) {
        // Rows whose product info is null are skipped, and searchRecPurchaseStrategyCode receives
        // the same expId value as listExpId.
        searchResult.rows?.forEach { rows ->
            rows.productInfo?.mIsPayResult = true
            rows.productInfo?.qtListData = searchResult.qtListData
            rows.productInfo?.listExpId = searchResult.expId
            rows.productInfo?.searchRecPurchaseStrategyCode = searchResult.expId
            rows.productInfo?.scmId = searchResult.scmId
        }
        // The result's scmId is stored through putExtension even when rows is null or empty.
        putExtension("scmId", searchResult.scmId)
    }

    /**
     * pv 访问
     */
    override fun initData() {
        // Only the exact value "tran" selects the offline page view, so a missing extra falls
        // through to the normal one; the order number passed on may be null.
        if (intent.getStringExtra("payway") == "tran"){
            PayResultReport.pvTrackOffline(this, intent.getStringExtra("orderNo"))
        }else{
            PayResultReport.pvTrack(this, intent.getStringExtra("orderNo"))
        }
    }

    fun trackClickSubModuleOrder(subModulePosition: Int, text: String){
        PayResultOrderInfoReport.trackClickSubModuleOrder(this,subModulePosition, text)
    }

    fun trackExposureSubModuleCashback(){
        PayResultCashbackReport.trackExposureSubModuleCashback(this)
    }

    fun trackClickSubModuleCashback(){
        PayResultCashbackReport.trackClickSubModuleCashback(this)
    }

}
