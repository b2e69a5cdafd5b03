/*
 * Single-item form for an after-sales step where the request can be withdrawn or return-shipping
 * details entered. What the user types into the logistics-company and express-number fields is
 * written straight back into the bound RefundInvoiceInfo by TextWatchers. Images uploaded through
 * an embedded fragment are stored in that object's images. The caller therefore reads that object
 * to collect the form. Taps are reported through onClickCallback as 0 (withdrawal confirmed in a
 * dialog), 1 (audit description) and 2 (shipping button). Visibility depends on isShowCancelBtn ==
 * 1 and auditProcessState == 6.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.account.fragments.VideoPreviewCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter
import com.valrifen.bean.VideoPicPreviewEntity
import com.valrifen.bean.aftersales.RefundInvoiceInfo
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.common.widget.RoundLinearLayout
import com.valrifen.common.widget.RoundTextView
import com.valrifen.fragments.AddImage3Fragment

/**
 * @Description 申请撤回开票
 */
class AfterSalesDetailWithdrawInvoiceAdapter(singleData: RefundInvoiceInfo, private val canPlatformIn: Boolean, onClickCallback: ((Int) -> Unit)?) :
    YBMSingleViewAdapter<RefundInvoiceInfo>(R.layout.item_aftersales_detail_withdraw_invoice, singleData) {

    /**
     * Kept because onViewAttachedToWindow receives no bean; upload results are written into this
     * constructor object.
     */
    private val refundInvoice: RefundInvoiceInfo = singleData
    private val onClickCallback: ((Int) -> Unit)? = onClickCallback
    /**
     * Mirrors every edit of the logistics-company field into the shared object; a null Editable
     * stores null. Only afterTextChanged does work.
     */
    class LogisticsCompanyWatcher(private val refundInvoice: RefundInvoiceInfo) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            refundInvoice.logisticsCompany = s?.toString()
        }
    }

    /**
     * Same as above for the express-number field, writing expressNo.
     */
    class ExpressNoWatcher(private val refundInvoice: RefundInvoiceInfo) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            refundInvoice.expressNo = s?.toString()
        }
    }

    override fun convertView(holder: YBMBaseHolder, bean: RefundInvoiceInfo) {
        val etLogisticsCompany = holder.getView<EditText>(R.id.et_logistics_company)
        val etExpressNo = holder.getView<EditText>(R.id.et_express_no)
        val tvCancel = holder.getView<RoundTextView>(R.id.tv_cancel)
        val tvAuditApproveDesc = holder.getView<TextView>(R.id.tv_audit_approve_desc)
        val btnShipping = holder.getView<TextView>(R.id.btn_shipping)
        val llShipping = holder.getView<RoundLinearLayout>(R.id.ll_shipping)
        val clShipping = holder.getView<RoundConstraintLayout>(R.id.cl_shipping)
        val dividerCancel = holder.getView<View>(R.id.divider_cancel)

        (etLogisticsCompany.tag as? TextWatcher)?.let { etLogisticsCompany.removeTextChangedListener(it) }
        // The current watcher is kept in the view's tag and removed before a new one is added.
        // Without this, each rebind would stack another watcher, and old ones would keep writing
        // into whatever bean they were created with.
        etLogisticsCompany.tag = LogisticsCompanyWatcher(bean).also { etLogisticsCompany.addTextChangedListener(it) }
        (etExpressNo.tag as? TextWatcher)?.let { etExpressNo.removeTextChangedListener(it) }
        etExpressNo.tag = ExpressNoWatcher(bean).also { etExpressNo.addTextChangedListener(it) }

        tvCancel.visibility = if (bean.isShowCancelBtn == 1) View.VISIBLE else View.GONE
         // State 6 shows the shipping block and the audit description together; any other state
         // hides all three.
         if (bean.auditProcessState == 6) {
            llShipping.visibility = View.VISIBLE
            clShipping.visibility = View.VISIBLE
            tvAuditApproveDesc.visibility = View.VISIBLE
        } else {
            llShipping.visibility = View.GONE
            clShipping.visibility = View.GONE
            tvAuditApproveDesc.visibility = View.GONE
        }
        // && binds tighter than ||, so the divider shows when exactly one of "cancel shown" and
        // "state 6" holds: cancel=1 with state 3 shows it, cancel=1 with state 6 or cancel=0 with
        // state 3 hides it.
        dividerCancel.visibility = if (bean.isShowCancelBtn != 1 && bean.auditProcessState == 6 || bean.isShowCancelBtn == 1 &&bean.auditProcessState != 6) View.VISIBLE else View.GONE
        // Code 0 is sent only after the user confirms in the dialog; the negative button just
        // dismisses.
        tvCancel.setOnClickListener {
            val dialog = CommonDialog2(mContext)
            dialog.setMessage("确定要撤回售后申请吗？").addNegativeButton("取消") { _, _ ->
                dialog.dismiss()
            }.addPositiveButton("确定") { _, _ ->
                onClickCallback?.invoke(0)
            }.show()
        }
        tvAuditApproveDesc.setOnClickListener {
            onClickCallback?.invoke(1)
        }
        // Depends only on canPlatformIn, not on the audit state.
        btnShipping.isVisible = canPlatformIn
        btnShipping.setOnClickListener {
            onClickCallback?.invoke(2)
        }
    }

    /**
     * Finds the upload fragment by type in the activity's fragment manager. If none exists, a new
     * one is created with arguments. If one exists but the container is empty, that instance is
     * removed and re-added into this container. If the container already has content, nothing
     * changes. The upload listener is set each time the fragment is added.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        holder.getView<FrameLayout>(R.id.fl_container).run {
            // mContext must be a BaseActivity, otherwise this cast throws ClassCastException.
            val ctx = mContext as BaseActivity
            var fragment = ctx.supportFragmentManager.fragments.find {
                it is AddImage3Fragment
            } as AddImage3Fragment?
            if (fragment == null) {
                fragment = AddImage3Fragment()
                fragment.arguments = AddImage3Fragment.createArguments(3, true, false, true).also {
                    it.putBoolean("allowe_add", true)
                    it.putCharSequence("hint", "")
                }
            } else if (childCount == 0) {
                // commitNow runs synchronously, so the removal has finished before the same
                // instance is added below; the AllowingStateLoss variant does not throw after
                // state is saved.
                ctx.supportFragmentManager.beginTransaction()
                    .remove(fragment).commitNowAllowingStateLoss()
            } else {
                fragment = null
            }
            if (fragment != null) {
                ctx.supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commitNowAllowingStateLoss()
                // Each callback replaces images with a new list of every preview's v_url, in the
                // given order; an empty result stores an empty list.
                fragment.setUploadListener(object : VideoPreviewCallback {
                    override fun onPreviewsLoaded(localPathList: List<VideoPicPreviewEntity>) {
                        refundInvoice.images = mutableListOf<String>().apply {
                            localPathList.forEach {
                                this+=it.v_url
                            }
                        }
                    }
                })
            }
        }
        super.onViewAttachedToWindow(holder)
    }

}
