/*
 * Base activity whose initData reads the ad spm and scm strings from the intent's "bundle" extra
 * and then calls trackAdPv; any exception there is printed, not thrown.
 */
package com.calvaria.activity.ad

import com.valrifen.common.BaseActivity

abstract class AdAnalysisActivity : BaseActivity() {
    var mAdSpmStr: String? = ""
    var mAdScmStr: String? = ""

    override fun initData() {
        try {
            val intent = intent
            val bundle = intent.getBundleExtra("bundle")
            val spmStr = bundle?.getString("ad_spm_str")
            // A missing bundle or missing key leaves an empty string, not null.
            this.mAdSpmStr = spmStr ?: ""
            this.mAdScmStr = bundle?.getString("ad_scm_str") ?: ""
            "$mAdSpmStr $mAdScmStr"
            trackAdPv()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun trackAdPv() {
    }

    fun trackAdSubModuleClick() {
    }

    fun trackAdComponentExposure() {
    }

}
