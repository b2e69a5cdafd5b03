/*
 * Starts invoice screens and router pages from the app's current activity. openInvoiceList formats
 * an order's create and pay times and picks one of two invoice list screens by whether the order
 * is from a third-party company, that branch adding organisation, after-sales and page URL extras.
 * The other methods open fixed or given router URIs through RoutersUtils.
 */
package app.crypto

import android.content.Intent
import app.constant.IntentKeys
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.activity.InvoiceListActivity
import com.valrifen.activity.InvoiceListPopActivity
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.utils.RoutersUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InvoiceNavigator {
    fun openInvoiceList(orderDetailBean: CheckOrderDetailBean) {
        var intent: Intent

        // Date and 24-hour time in the device locale; createTime and payTime are read as epoch
        // milliseconds by Date.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        val orderid = orderDetailBean.id
        val number: String = orderDetailBean.orderNo
        val createTime: String = dateFormat.format(Date(orderDetailBean.createTime))
        val paytime: String = dateFormat.format(Date(orderDetailBean.payTime))
        if (orderDetailBean.isIsThirdCompany()) {
            // aptitudeStatus is "1" only when invoiceAsStateName equals the given label, otherwise
            // "0".
            val aptitudeStatus = if (orderDetailBean.invoiceAsStateName == "申请发票售后") "1" else "0"
            intent = Intent(BaseYBMApp.getApp().currActivity, InvoiceListPopActivity::class.java)
            // Order id and org id are sent as strings, so the receiving screen has to read them as
            // string extras.
            intent.putExtra("orderid", orderid.toString())
            intent.putExtra("number", number)
            intent.putExtra("time", createTime)
            intent.putExtra("paytime", paytime)
            intent.putExtra("billInfo", orderDetailBean.billInfo)
            intent.putExtra("aptitudeStatus", aptitudeStatus)
            intent.putExtra("orgId", orderDetailBean.orgId.toString())
            intent.putExtra("orgName", orderDetailBean.companyName)
            intent.putExtra("afterSalesNo", orderDetailBean.invoiceAfterSalesNo)
            intent.putExtra("afterSaleDetailHtmlUrl", orderDetailBean.afterSaleDetailHtmlUrl)
            intent.putExtra("applyInvoiceHtmlUrl", orderDetailBean.applyInvoiceHtmlUrl)
        } else {
            // Other orders get only the five extras both screens share.
            intent = Intent(BaseYBMApp.getApp().currActivity, InvoiceListActivity::class.java)
            intent.putExtra("orderid", orderid.toString())
            intent.putExtra("number", number)
            intent.putExtra("time", createTime)
            intent.putExtra("paytime", paytime)
            intent.putExtra("billInfo", orderDetailBean.billInfo)
        }

        BaseYBMApp.getApp().currActivity.startActivity(intent)
    }

    fun openUrl(mUrl: String) {
        try {
            // An empty URL falls back to a fixed product detail route; any router exception is
            // printed and otherwise ignored.
            val url = if (mUrl.isEmpty()) "ybmpage://productdetail?" else mUrl
            RoutersUtils.open(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openSearchProductOp() {
        // Both search routes pass the home search tracking key as pageSource.
        RoutersUtils.open("ybmpage://searchproductop?pageSource=${IntentKeys.homeSearchTrack}")
    }

    fun openSearchProduct() {
        RoutersUtils.open("ybmpage://searchproduct?pageSource=${IntentKeys.homeSearchTrack}")
    }

    fun openMainTab() {
        RoutersUtils.open("ybmpage://main/2")
    }
}
