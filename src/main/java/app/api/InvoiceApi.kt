/*
 * Declares form-encoded POST calls that query an order's invoices and email them, each keyed by
 * merchantId and orderId. The email field is marked as already encoded, so Retrofit sends it as
 * given and the caller must encode it.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.InvoiceListBaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InvoiceApi {

    @FormUrlEncoded
    @POST("invoice/queryInvoice")
    suspend fun queryInvoice(
        @Field("merchantId") merchantId: String,
        @Field("orderId") orderId: String,
    ): BaseBean<InvoiceListBaseBean>?

    @FormUrlEncoded
    @POST("orders/sendInvoiceEmail")
    suspend fun sendInvoiceEmail(
        @Field("merchantId") merchantId: String,
        @Field("orderId") orderId: String,
        @Field("email", encoded = true) email: String,
    ): BaseBean<Any>?
}
