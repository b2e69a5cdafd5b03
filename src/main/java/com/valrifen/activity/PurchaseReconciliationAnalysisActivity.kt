/*
 * Base for reconciliation screens whose initData records a page view; subclasses call super to
 * keep it.
 */
package com.valrifen.activity

import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.purchaseReconciliation.PurchaseReconciliationReport

abstract class PurchaseReconciliationAnalysisActivity : BaseActivity() {
    override fun initData() {
        PurchaseReconciliationReport.pvTrack(this)
    }
}
