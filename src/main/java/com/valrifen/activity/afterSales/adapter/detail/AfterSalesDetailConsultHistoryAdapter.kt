/*
 * Renders each consult-history entry of an after-sales record as one card made of separate
 * sections: chat header, after-sales type, logistics, reissued credentials, special invoice, wrong
 * info, remarks, evidence images and receiving address. convertView calls one bind method per
 * section. Each section sets its rows through setTextOrHide and its container through setVisible,
 * so the visibility of each of these views is written on every bind. This matters because holders
 * are recycled, and a row hidden for one entry must show again for the next.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMMultiViewAdapter
import com.valrifen.bean.aftersales.AfterSalesCompanyReceiveProductInfo
import com.valrifen.bean.aftersales.AfterSalesConsultHistory
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoiceInfo
import com.valrifen.bean.aftersales.ReissueLicenseInfo
import image.ImageLoader

class AfterSalesDetailConsultHistoryAdapter(multiData: MutableList<AfterSalesConsultHistory>) : YBMMultiViewAdapter<AfterSalesConsultHistory>(R.layout.item_rv_after_sales_detail_consult_history, multiData) {

    /**
     * Header rows pass no prefix and no container, so an empty role, status or time hides only
     * that TextView, while the avatar load is always requested.
     */
    private fun bindChatInfo(baseViewHolder: YBMBaseHolder, bindData: AfterSalesConsultHistory) {
        val img = baseViewHolder.getView<ImageView>(R.id.img)
        val tvRole = baseViewHolder.getView<TextView>(R.id.tvRole)
        val tvStatus = baseViewHolder.getView<TextView>(R.id.tvStatus)
        val tvTime = baseViewHolder.getView<TextView>(R.id.tvTime)
        ImageLoader.loadImage(mContext, img, bindData.avatar)
        setTextOrHide(tvRole, bindData.chatter, null, null)
        setTextOrHide(tvStatus, bindData.auditProcessStateName, null, null)
        setTextOrHide(tvTime, bindData.createTime, null, null)
    }

    private fun bindAfterSalesType(baseViewHolder: YBMBaseHolder, bindData: AfterSalesConsultHistory) {
        val ll_after_sales_type = baseViewHolder.getView<LinearLayout>(R.id.ll_after_sales_type)
        val tv_after_sales_type = baseViewHolder.getView<TextView>(R.id.tv_after_sales_type)
        // The text is set before the check, so a null name would read as the label followed by
        // null, but the container is hidden in that case.
        tv_after_sales_type.text = "售后类型：" + bindData.afterSalesTypeName
        setVisible(ll_after_sales_type, !bindData.afterSalesTypeName.isNullOrEmpty())
    }

    private fun bindLogistic(baseViewHolder: YBMBaseHolder, bindData: AfterSalesConsultHistory) {
        val ll_logistic = baseViewHolder.getView<LinearLayout>(R.id.ll_logistic)
        val tv_company = baseViewHolder.getView<TextView>(R.id.tv_company)
        val tv_code = baseViewHolder.getView<TextView>(R.id.tv_code)

        // Each logistics row hides on its own when empty, while the block's visibility comes from
        // isShowLogistic on the bean, separately from the rows.
        setTextOrHide(tv_company, bindData.expressName, "物流公司：")
        setTextOrHide(tv_code, bindData.expressNo, "快递单号：")
        setVisible(ll_logistic, bindData.isShowLogistic())
    }

    private fun bindReissueLicense(baseViewHolder: YBMBaseHolder, reissueLicense: ReissueLicenseInfo?) {
        val ll_reissue_credential = baseViewHolder.getView<LinearLayout>(R.id.ll_reissue_credential)
        val tv_credential = baseViewHolder.getView<TextView>(R.id.tv_credential)
        val tv_corp_credential = baseViewHolder.getView<TextView>(R.id.tv_corp_credential)
        val tv_product_credential = baseViewHolder.getView<TextView>(R.id.tv_product_credential)

        setTextOrHide(tv_credential, reissueLicense?.corpCredential, "企业资质：")
        setTextOrHide(tv_product_credential, reissueLicense?.productCredential, "商品首营资料：")
        setTextOrHide(tv_corp_credential, reissueLicense?.drugSupervisionReport, "商品药检报告：")
        // A null reissueLicense falls back to false and hides the block, and every row above is
        // hidden too because each of their contents is null.
        setVisible(ll_reissue_credential, reissueLicense?.isShowReissueLicenseInfo() ?: false)
    }

    private fun bindSpecialInvoice(baseViewHolder: YBMBaseHolder, specialInvoiceInfo: AfterSalesSpecialInvoiceInfo?) {
        val ll_invoice = baseViewHolder.getView<LinearLayout>(R.id.llInvoice)
        val tvElectronic = baseViewHolder.getView<TextView>(R.id.tv_electronic)
        val tvInvoiceName = baseViewHolder.getView<TextView>(R.id.tv_invoice_name)
        val tvInvoiceTaxCode = baseViewHolder.getView<TextView>(R.id.tv_invoice_tax_code)
        val tvInvoiceAddress = baseViewHolder.getView<TextView>(R.id.tv_invoice_address)
        val tvInvoicePhone = baseViewHolder.getView<TextView>(R.id.tv_invoice_phone)
        val tvInvoiceBank = baseViewHolder.getView<TextView>(R.id.tv_invoice_bank)
        val tvInvoiceCode = baseViewHolder.getView<TextView>(R.id.tv_invoice_code)

        // This row always has content, showing the first label only when isElectronicInvoice
        // equals 1, so setTextOrHide never hides it and only the block's visibility can.
        setTextOrHide(tvElectronic, if (specialInvoiceInfo?.isElectronicInvoice == 1) "是" else "否", "是否接受电子专票：")
        setTextOrHide(tvInvoiceName, specialInvoiceInfo?.companyName, "公司名称：")
        setTextOrHide(tvInvoiceTaxCode, specialInvoiceInfo?.enterpriseRegistrationNo, "纳税人识别号：")
        setTextOrHide(tvInvoiceAddress, specialInvoiceInfo?.registerAddress, "地址：")
        setTextOrHide(tvInvoicePhone, specialInvoiceInfo?.phone, "电话：")
        setTextOrHide(tvInvoiceBank, specialInvoiceInfo?.bankName, "开户银行：")
        setTextOrHide(tvInvoiceCode, specialInvoiceInfo?.acct, "银行账号：")
        setVisible(ll_invoice, specialInvoiceInfo?.isShowAfterSalesSpecialInvoiceInfo() ?: false)
    }

    private fun bindReceiveProduct(baseViewHolder: YBMBaseHolder, companyReceiveProductInfo: AfterSalesCompanyReceiveProductInfo?) {
        val ll_receive_product = baseViewHolder.getView<LinearLayout>(R.id.ll_receive_product)
        val tv_receive = baseViewHolder.getView<TextView>(R.id.tv_receive)
        val tv_company_address = baseViewHolder.getView<TextView>(R.id.tv_company_address)
        val tv_company_contact = baseViewHolder.getView<TextView>(R.id.tv_company_contact)
        val tv_express = baseViewHolder.getView<TextView>(R.id.tv_express)

        setTextOrHide(tv_receive, companyReceiveProductInfo?.recipient, "收件人：")
        setTextOrHide(tv_company_address, companyReceiveProductInfo?.deliveryAddress, "收货地址：")
        setTextOrHide(tv_company_contact, companyReceiveProductInfo?.receivingPhone, "联系电话：")
        setTextOrHide(tv_express, companyReceiveProductInfo?.expressRemarks, "快递说明：")
        // Null receive-product info falls back to false, which hides the whole block.
        setVisible(ll_receive_product, companyReceiveProductInfo?.isShowAfterSalesCompanyReceiveProductInfo()
                ?: false)
    }

    private fun bindErrorInfo(baseViewHolder: YBMBaseHolder, errorInfo: String?) {
        val tvErrorInfo = baseViewHolder.getView<TextView>(R.id.tvErrorInfo)
        setTextOrHide(tvErrorInfo, errorInfo, "有误信息：")
    }


    /**
     * On null or empty content, hides the given container, or the TextView when no container is
     * passed. Otherwise it shows both and writes the prefix followed by the content, where a null
     * prefix adds nothing; for example, content "X" with prefix "A：" gives "A：X". No call in this
     * class passes a container, so hiding always falls on the TextView.
     */
    private fun setTextOrHide(textView: TextView, content: String?, prefix: String? = "", view: View? = null) {
        if (content.isNullOrEmpty()) {
            if (view != null) {
                view.visibility = View.GONE
            } else {
                textView.visibility = View.GONE
            }
        } else {
            // Visibility is set back explicitly because a recycled holder may still carry a GONE
            // left by an earlier entry.
            view?.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
            textView.text = "${prefix ?: ""}$content"
        }
    }

    private fun bindTips(baseViewHolder: YBMBaseHolder, remarks: String?) {
        val tvTips = baseViewHolder.getView<TextView>(R.id.tvRemark)
        setTextOrHide(tvTips, remarks, "补充说明：")
    }

    private fun bindEvidence(baseViewHolder: YBMBaseHolder, evidences: List<String>?) {
        val rvEvidence = baseViewHolder.getView<RecyclerView>(R.id.rvEvidence)
        val ll_evidences = baseViewHolder.getView<LinearLayout>(R.id.ll_evidences)
        // Null or empty evidences only hide the container; the RecyclerView keeps whatever adapter
        // it had, out of sight.
        if (evidences.isNullOrEmpty()) {
            ll_evidences.visibility = View.GONE
        } else {
            ll_evidences.visibility = View.VISIBLE
            // A new four-column grid and adapter are created on each bind so the images always
            // match the current entry.
            rvEvidence.layoutManager = GridLayoutManager(mContext, 4)
            rvEvidence.adapter = UploadImageAdapter(evidences)
        }
    }

    /**
     * Each section reads its own field of bindData and writes a distinct set of view ids.
     */
    override fun convertView(baseViewHolder: YBMBaseHolder, bindData: AfterSalesConsultHistory) {
        bindChatInfo(baseViewHolder, bindData)
        bindAfterSalesType(baseViewHolder, bindData)
        bindLogistic(baseViewHolder, bindData)
        bindReissueLicense(baseViewHolder, bindData.reissueCredential)
        bindSpecialInvoice(baseViewHolder, bindData.specialInvoiceInfo)
        bindErrorInfo(baseViewHolder, bindData.incorrectInvoiceInfo)
        bindTips(baseViewHolder, bindData.remarks)
        bindEvidence(baseViewHolder, bindData.evidences)
        bindReceiveProduct(baseViewHolder, bindData.companyReceiveProductInfo)
    }

    private fun setVisible(view: View, isVisible: Boolean) {
        // GONE is used rather than INVISIBLE, so a hidden section takes no space in the card.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
