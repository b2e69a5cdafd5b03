/*
 * Wraps three EmailApi mail requests (order email, order file export, monthly purchase bill). Any
 * Exception thrown while building the service or making the request is converted by toErrorBean
 * into an error BaseBean, so it does not propagate to the caller.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean

class OrderDocumentApi2 {

    suspend fun sendOrderByEmail(
        orderNo: String,
        email: String
    ): BaseBean<Any> {
        return try {
            // A new service proxy is built from the shared MerchantApi retrofit on every call, and
            // nothing is cached here.
            val api = MerchantApi.getInstance().retrofit.create(EmailApi::class.java)
            api.sendOrderEmail(orderNo, email)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }

    suspend fun exportOrderFile(
        email: String,
        orderNo: String,
        fileType: String
    ): BaseBean<Any> {
        return try {
            val api = MerchantApi.getInstance().retrofit.create(EmailApi::class.java)
            api.sendInfoEmail(email, orderNo, fileType)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }

    suspend fun requestMonthlyBill(
        orderNo: String,
        year: String,
        month: String
    ): BaseBean<Any> {
        return try {
            val api = MerchantApi.getInstance().retrofit.create(EmailApi::class.java)
            api.sendPurchaseOrderEmail(orderNo, year, month)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }
}
