/*
 * A base activity that records a page view when its data is initialised and offers click tracking
 * for batch apply and batch download through InvoiceReport.
 */
package com.valrifen.business.invoice.ui

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.xyyreport.page.invoice.InvoiceReport

abstract class InvoiceCenterAnalysisActivity<VB : ViewBinding, VM : ViewModel>(
    bindingFactory: (LayoutInflater) -> VB
) : BaseVMActivity<VB, VM>(bindingFactory) {

    /**
     * Subclasses that override this must call super, as InvoiceCenterActivity does, or the page
     * view is not recorded.
     */
    override fun initData() {
        InvoiceReport.pvTrack(this)
    }

    fun trackClickBatchApply() {
        InvoiceReport.trackClickBatchApply(this)
    }

    fun trackClickBatchDownload() {
        InvoiceReport.trackClickBatchDownload(this)
    }
}
