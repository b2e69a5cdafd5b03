/*
 * Builds add-to-cart tracking payloads for order pages from beans stored as extension values on
 * the current activity. addQtDataToParams copies a request parameter map and adds a "qtdata" JSON
 * string with the buy-again spm and scm strings that getBuyAgainSpmParams finds.
 * getChangeCartParams returns a JSON string of the add-cart action spm and scm, and can add list
 * and sku data from an IRowsBeanInfo. Both methods only read the extension values.
 */
package com.valrifen.xyyreport.page.order

import android.content.Context

import com.google.gson.Gson
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object ChangeCartUtil {

    @JvmStatic
    fun addQtDataToParams(context: Context, p: Map<String, String>?): Map<String, String>? {
        if (p == null) {
            return p
        }
        val spmParams = getBuyAgainSpmParams(context)
        // When buy-again data is missing, both fall back to empty strings, so qtdata becomes
        // {"spm_cnt":"","scm_cnt":""} and is still added.
        val spm = spmParams?.spmEntity?.concat() ?: ""
        val scm = spmParams?.scmEntity?.concat() ?: ""


        val map = mutableMapOf(
            "spm_cnt" to spm,
            "scm_cnt" to scm
        )
        val json = Gson().toJson(map)
        // The result is a mutable copy of p, with qtdata added or overwritten.
        val mutableMap = p.toMutableMap()
        mutableMap["qtdata"] = json
        return mutableMap
    }

    @JvmStatic
    fun getChangeCartParams(context: Context, rowsBeanInfo: IRowsBeanInfo?): String? {
        try {
            if (context !is XyyReportActivity) {
                return null
            }

            // 运营位商品非单品时不上报
            if (rowsBeanInfo != null && rowsBeanInfo.onOpGoods() && !rowsBeanInfo.onOpSingleGoods()) {
                return null
            }


            var qtListData: String? = null
            var qtSkuData: String? = null

            var result: String? = null

            // as? yields null when a value is absent or of another type, which leads to the null
            // return below.
            val addCartActionSpm =
                (context.getExtensionValue("addCartActionSpm") as? SpmBean)?.newInstance()
            val addCartActionScm =
                (context.getExtensionValue("addCartActionScm") as? ScmBean)?.newInstance()
            if (addCartActionSpm == null || addCartActionScm == null) {
                return null
            }
            // An spmC of "0" also gives a null result.
            if (addCartActionSpm.spmC == "0") {
                return null
            }

            // Without rowsBeanInfo, both qt strings stay null and only spm_cnt and scm_cnt are
            // returned.
            if (rowsBeanInfo != null) {
                qtListData = rowsBeanInfo.getQtListData()
                qtSkuData = rowsBeanInfo.getSpmQtSkuData()
            }

            val map: MutableMap<String, String> = mutableMapOf(
                "spm_cnt" to addCartActionSpm.concat(),
                "scm_cnt" to addCartActionScm.concat()
            )

            // When both qt strings are present, this branch and the next one build the same JSON:
            // spm_cnt, scm_cnt, and qt_list_data and qt_sku_data parsed as nested objects.
            // isMainFrequently does not change the output.
            if (qtListData != null && qtSkuData != null && rowsBeanInfo?.isMainFrequently == true) {
                map.clear()
                val spm = JSONObject()
                // A string that is not a valid JSON object throws here, and the catch below turns
                // that into a null result.
                val spmListBean = JSONObject(qtListData)
                val spmSkuDataBean = JSONObject(qtSkuData)
                spm.put("spm_cnt", addCartActionSpm.concat())
                spm.put("scm_cnt", addCartActionScm.concat())
                spm.put("qt_list_data", spmListBean)
                spm.put("qt_sku_data", spmSkuDataBean)
                result = spm.toString()
            } else if (qtListData != null && qtSkuData != null) {
                val jsonObject = JSONObject()
                val spmListBean = JSONObject(qtListData)
                val spmSkuDataBean = JSONObject(qtSkuData)
                jsonObject.put("spm_cnt", addCartActionSpm.concat())
                jsonObject.put("scm_cnt", addCartActionScm.concat())
                jsonObject.put("qt_list_data", spmListBean)
                jsonObject.put("qt_sku_data", spmSkuDataBean)
                result = jsonObject.toString()
            } else {
                val spm = JSONObject()
                spm.put("spm_cnt", addCartActionSpm.concat())
                spm.put("scm_cnt", addCartActionScm.concat())
                result = spm.toString()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getBuyAgainSpmParams(context: Context): TrackData? {
        // The lambda gets an activity from SpmUtil.checkAnalysisContextReturn and yields TrackData
        // only when the spm key holds an SpmBean and the scm key holds an ScmBean; otherwise it
        // yields null.
        return SpmUtil.checkAnalysisContextReturn(context) { activity ->
            val orderActionBuyAgainSpmCnt =
                activity.getExtensionValue(OrderConstant.ORDER_ACTION_BUY_AGAIN_SPM_CNT)
            val orderActionBuyAgainScmCnt =
                activity.getExtensionValue(OrderConstant.ORDER_ACTION_BUY_AGAIN_SCM_CNT)

            if (orderActionBuyAgainSpmCnt != null && orderActionBuyAgainScmCnt != null && orderActionBuyAgainSpmCnt is SpmBean && orderActionBuyAgainScmCnt is ScmBean) {
                TrackData(orderActionBuyAgainSpmCnt, orderActionBuyAgainScmCnt)
            } else {
                null
            }
        }
    }
}
