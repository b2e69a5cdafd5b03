/*
 * Lets the user file an invoice-related after-sales request for one order. initData reads the
 * order number, asks AfterSalesViewModel for invoice data and wires the confirm button to a submit
 * call. setObserver sends loaded data to renderSections and the submit result to onSubmitResult.
 * renderSections rebuilds the whole list from one of three section classes, chosen by invoice
 * type. Each section's type-change callback reloads data with the new type, so a choice goes
 * through the view model and comes back as a fresh render.
 */
package com.valrifen.activity.afterSales.activity

import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.AfterSalesErrorInvoiceAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesInvoiceTypeAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesSpecialInvoiceListAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesSpecialInvoiceTitleAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesTipsAdapter
import com.valrifen.activity.afterSales.adapter.AfterSalesUploadImageAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.aftersales.AfterSalesAcceptElectronicInvoice
import com.valrifen.bean.aftersales.AfterSalesBean
import com.valrifen.bean.aftersales.AfterSalesInvoiceType
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoice
import com.valrifen.bean.aftersales.AfterSalesTips
import com.valrifen.bean.aftersales.AfterSalesUploadImage
import com.valrifen.bean.aftersales.RefundOrAfterSalesEvent
import com.valrifen.utils.RoutersUtils
import adapter.merge.AdapterSection
import adapter.merge.ConcatAdapterBuilder
import app.viewmodel.AfterSalesViewModel
import event.EventBus2
import event.EventMessage

@Router("invoiceaftersalesservice")
class InvoiceAfterSalesServiceActivity : AbstractAfterSalesServiceActivity() {

    /**
     * The viewModels delegate ties the view model to this activity, so the LiveData observed in
     * setObserver outlives configuration changes.
     */
    private val viewModel by viewModels<AfterSalesViewModel>()
    /**
     * Stays null if the intent carries no extra. Every use goes through orEmpty, so an empty
     * string is sent instead.
     */
    private var orderNo: String? = null

    override fun initData() {
        super.initData()
        orderNo = intent.getStringExtra("orderNo")
        // The first load passes -1, which renderSections handles like type 1 and shows the normal
        // layout.
        viewModel.loadInvoiceData(-1, orderNo.orEmpty())
        findViewById<TextView>(R.id.rvConfirm).setOnClickListener {
            // The progress shown here is dismissed in onSubmitResult whether or not the submit
            // succeeded.
            showProgress()
            viewModel.submitAfterSales(orderNo.orEmpty())
        }
    }

    override fun setObserver() {
        // Every emission replaces the adapter, so a reload after a type change redraws all
        // sections.
        viewModel.afterSalesLiveData.observe(this) { bean ->
            renderSections(bean)
        }
        viewModel.submitResultLiveData.observe(this) {
            onSubmitResult(it)
        }
    }

    /**
     * On failure, only the progress is dismissed and the screen stays open for another try. On
     * success, it opens the detail page for the returned after-sales number (empty if null), posts
     * the event and closes.
     */
    private fun onSubmitResult(bean: BaseBean<AfterSalesNoBean>) {
        dismissProgress()
        if (bean.isSuccess) {
            RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=${(bean.data as AfterSalesNoBean).afterSalesNo.orEmpty()}")
            EventBus2.post(EventMessage(0, RefundOrAfterSalesEvent()))
            finish()
        }
    }

    private fun renderSections(bean: AfterSalesBean) {
        // A new builder is made on each render, so no adapter from the previous render is reused.
        val rv = findViewById<RecyclerView>(R.id.rv)
        val builder = ConcatAdapterBuilder()
        // The confirm button's activated and enabled states both follow the boolean that the
        // builder passes to this callback.
        builder.setCallback {
            findViewById<TextView>(R.id.rvConfirm).isActivated = it
            findViewById<TextView>(R.id.rvConfirm).isEnabled = it
        }
        rv.adapter = builder
            .configure {
                // The sections shown depend on the selected invoice type
                when (bean.afterSalesInvoiceType?.type) {
                    -1, 1 -> {
                        NormalInvoiceSection(builder, bean) {
                            viewModel.loadInvoiceData(it, orderNo.orEmpty())
                        }
                    }
                    // For type 2, the error-invoice list goes between the type picker and the
                    // tips.
                    2 -> {
                        ErrorInvoiceSection(builder, bean) {
                            viewModel.loadInvoiceData(it, orderNo.orEmpty())
                        }
                    }
                    // For type 3, an electronic-invoice title and a special-invoice list go
                    // between the type picker and the tips.
                    3 -> {
                        SpecialInvoiceSection(builder, bean) {
                            viewModel.loadInvoiceData(it, orderNo.orEmpty())
                        }
                    }
                    else -> {
                        // Any other value, including a null type or a null afterSalesInvoiceType,
                        // falls back to the normal layout.
                        NormalInvoiceSection(builder, bean) {
                            viewModel.loadInvoiceData(it, orderNo.orEmpty())
                        }
                    }
                }
            }.build()
    }

    override fun getPageTitle(): String = "发票相关售后"

    /**
     * Adds the type picker, tips and image upload in that order. Null parts of the bean become
     * default-constructed objects, so each adapter gets a value.
     */
    class NormalInvoiceSection(
        private val afterSalesManager: ConcatAdapterBuilder,
        private val afterSalesBean: AfterSalesBean,
        private val changeInvoiceType: ((Int) -> Unit)?
    ) : AdapterSection {
        override fun addSections() {
            afterSalesManager.addAdapter(AfterSalesInvoiceTypeAdapter(afterSalesBean.afterSalesInvoiceType ?: AfterSalesInvoiceType(), changeInvoiceType))
                .addAdapter(AfterSalesTipsAdapter(afterSalesBean.afterSalesTips ?: AfterSalesTips()))
                .addAdapter(AfterSalesUploadImageAdapter(afterSalesBean.afterSalesUploadImage ?: AfterSalesUploadImage()))
        }
    }

    /**
     * Same order as the normal section, with the error-invoice list, or an empty list, after the
     * type picker.
     */
    class ErrorInvoiceSection(
        private val afterSalesManager: ConcatAdapterBuilder,
        private val afterSalesBean: AfterSalesBean,
        private val changeInvoiceType: ((Int) -> Unit)?
    ) : AdapterSection {
        override fun addSections() {
            afterSalesManager.addAdapter(AfterSalesInvoiceTypeAdapter(afterSalesBean.afterSalesInvoiceType ?: AfterSalesInvoiceType(), changeInvoiceType))
                .addAdapter(AfterSalesErrorInvoiceAdapter(afterSalesBean.afterSalesErrorInvoiceInfoList ?: ArrayList()))
                .addAdapter(AfterSalesTipsAdapter(afterSalesBean.afterSalesTips ?: AfterSalesTips()))
                .addAdapter(AfterSalesUploadImageAdapter(afterSalesBean.afterSalesUploadImage ?: AfterSalesUploadImage()))
        }
    }

    /**
     * Adds five adapters: type picker, electronic-invoice title, special-invoice list, tips, image
     * upload. Missing parts get defaults.
     */
    class SpecialInvoiceSection(
        private val afterSalesManager: ConcatAdapterBuilder,
        private val afterSalesBean: AfterSalesBean,
        private val changeInvoiceType: ((Int) -> Unit)?
    ) : AdapterSection {
        override fun addSections() {
            afterSalesManager.addAdapter(AfterSalesInvoiceTypeAdapter(afterSalesBean.afterSalesInvoiceType ?: AfterSalesInvoiceType(), changeInvoiceType))
                .addAdapter(AfterSalesSpecialInvoiceTitleAdapter(afterSalesBean.afterSalesAcceptElectronicInvoice ?: AfterSalesAcceptElectronicInvoice()))
                .addAdapter(AfterSalesSpecialInvoiceListAdapter(afterSalesBean.afterSalesSpecialInvoiceList ?: AfterSalesSpecialInvoice().toList()))
                .addAdapter(AfterSalesTipsAdapter(afterSalesBean.afterSalesTips ?: AfterSalesTips()))
                .addAdapter(AfterSalesUploadImageAdapter(afterSalesBean.afterSalesUploadImage ?: AfterSalesUploadImage()))
        }
    }

}
