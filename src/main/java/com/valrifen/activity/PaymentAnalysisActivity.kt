/*
 * Base for the checkout screen that adds analytics on top of the pay-way activity. initData
 * records the page view, and the track helpers forward events to PaymentReport with this activity
 * as the context. trackOrderConfirmParams reads the stored spm and scm values for order
 * confirmation and attaches them to a request as a JSON "qtdata" parameter.
 */
package com.valrifen.activity

import android.content.Context
import com.google.gson.Gson
import com.valrifen.activity.jdpay.PayWayBaseV2Activity
import com.valrifen.common.RequestParams
import com.valrifen.xyyreport.page.payment.PaymentReport
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.SpmUtil

/**
 * 支付方式相关pv上报 收银台pv
 */
abstract class PaymentAnalysisActivity: PayWayBaseV2Activity(){

    /**
     * This override does not call super, so the parent's initData body does not run from here.
     */
    override fun initData() {
        PaymentReport.pvTrack(this)
    }

    fun trackSubmitOrderClick(payType: String?) {
        PaymentReport.trackSubmitOrderClick(this, payType)
    }

    fun trackSubModuleClick(entityModule:String?,subModule:String?) {
        PaymentReport.trackSubModuleClick(this, entityModule, subModule)
    }

    fun trackSubModuleExposure(subModule: String?) {
        PaymentReport.trackSubModuleExposure(this,subModule)
    }

    /**
     * 注入数据上报qt-data参数, 方便埋点使用
     * @param context ISpm harding Context
     * @param requestParams HttpParams instance
     */
    fun trackOrderConfirmParams(context: Context, requestParams: RequestParams?) {
        SpmUtil.checkAnalysisContext(context){ xyyreport ->
            val spmCntValue = xyyreport.getExtensionValue("paymentReportOrderConfirmClickSpm")
            val scmCntValue = xyyreport.getExtensionValue("paymentReportOrderConfirmClickScm")
            // Both values must be present; if either is missing, or requestParams is null, the
            // request is left unchanged.
            if (spmCntValue != null && scmCntValue != null) {
                (spmCntValue as ISpm)
                (scmCntValue as ISpm)
                // Produces a JSON object with keys "spm_cnt" and "scm_cnt", each holding the
                // concat() string of its value.
                val paramsMap = mapOf("spm_cnt" to spmCntValue.concat(), "scm_cnt" to scmCntValue.concat())
                requestParams?.putEncodedParam("qtdata", Gson().toJson(paramsMap))
            }
        }
    }


}
