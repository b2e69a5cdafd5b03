/*
 * Shows after-sales notice HTML from the intent, decoded with RoutersUtils.decodeBase64Url, and
 * routes onward when the user confirms. tipsType picks the next page: 2 opens the license service
 * with order number and organisation name, and 1 opens the invoice service with the order number.
 * Any other value opens an empty route.
 */
package com.valrifen.activity.afterSales.activity

import android.view.View

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.X5WebView

import app.common.DensityUtils

/**
 * 售后提示
 */
@Router("companyaftersalestips")
class CompanyAfterSalesTipsActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_company_after_sales
    }

    override fun initData() {
        val orderNo = intent.getStringExtra("orderNo")
        val orgName = intent.getStringExtra("orgName")
        val contentTips = RoutersUtils.decodeBase64Url(intent.getStringExtra("contentTips"))
        val tipsType = intent.getStringExtra("tipsType")
        setTitle("售后须知")
        findViewById<X5WebView>(R.id.webview).apply {
            settings.setDefaultFontSize(DensityUtils.dp2px(this@CompanyAfterSalesTipsActivity, 13f))
            loadData(contentTips, "text/html; charset=UTF-8", null)
        }
        findViewById<RoundTextView>(R.id.rtvConfirm).setOnClickListener {
            onTipsConfirmed(tipsType, orderNo, orgName, it)
        }
    }

    private fun onTipsConfirmed(tipsType: String?, orderNo: String?, orgName: String?, it: View) {
        // The tips type arrives as a string and is parsed here; for example, "1" selects the
        // invoice route.
        when (tipsType?.toInt()) {
            2 -> {
                RoutersUtils.open("ybmpage://licenseaftersalesservice?orderNo=$orderNo&orgName=$orgName")
            }
            1 -> {
                RoutersUtils.open("ybmpage://invoiceaftersalesservice?orderNo=$orderNo")
            }
            else -> {
                RoutersUtils.open("")
            }
        }
        // Every branch closes the notice page after routing.
        finish()
    }
}
