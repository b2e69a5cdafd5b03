/*
 * Sends the purchase statement page view. It builds an SPM from a fixed page name, logs a label,
 * and passes the SPM to ReportUtil.pvTrack with default PvTrackParams.
 */
package com.valrifen.xyyreport.page.purchaseReconciliation

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmUtil
import kotlin.jvm.JvmStatic
import rc.PvTrackParams

object PurchaseReconciliationReport {

    @JvmStatic
    fun pvTrack(context: Context) {
        val spmPv = SpmUtil.getSpmPv("purchaseStatement_0-0_0" /* set the page name */)
        SpmLogUtil.print("采购对账单-PV")
        ReportUtil.pvTrack(context, PvTrackParams(),spmPv)
    }
}
