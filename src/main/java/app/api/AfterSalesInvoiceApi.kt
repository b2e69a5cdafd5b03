/*
 * Declares Retrofit suspend calls for after-sales invoices: querying an order's special invoice
 * and its incorrect invoice types, and applying for an invoice. Each call is a form-encoded POST
 * that returns the server's BaseBean envelope.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.aftersales.AfterSalesErrorInvoiceItem
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoice

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface AfterSalesInvoiceApi {

    @FormUrlEncoded
    @POST("afterSales/querySpecialInvoice")
    suspend fun querySpecialInvoice(
        @Field("orderNo") orderNo: String
    ): BaseBean<AfterSalesSpecialInvoice>

    /**
     * Each map entry is sent as its own form field, so the caller builds the whole application.
     */
    @FormUrlEncoded
    @POST("afterSales/invoiceApply")
    suspend fun applyInvoice(@FieldMap paramsMap: Map<String, String>): BaseBean<AfterSalesNoBean>

    @FormUrlEncoded
    @POST("afterSales/queryIncorrectInvoiceType")
    suspend fun queryIncorrectInvoiceType(
        @Field("orderNo") orderNo: String
    ): BaseBean<List<AfterSalesErrorInvoiceItem>>
}
