/*
 * Loads the incorrect-invoice items and special-invoice details for an order and submits an
 * invoice application, each through an AfterSalesInvoiceApi proxy built from
 * MerchantApi.getInstance2(). An Exception from building or calling the service is caught and
 * converted with toErrorBean into a BaseBean of the declared type, so callers get a bean back
 * instead of an Exception.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.aftersales.AfterSalesErrorInvoiceItem
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoice
import retrofit2.http.FieldMap

class OrderInvoiceRepository {

    suspend fun getErrorInvoiceItems(orderNo: String): BaseBean<List<AfterSalesErrorInvoiceItem>> {
        return try {
            MerchantApi.getInstance2().retrofit.create(AfterSalesInvoiceApi::class.java).queryIncorrectInvoiceType(orderNo)
        } catch (e: Exception) {
            BaseBean<List<AfterSalesErrorInvoiceItem>>().toErrorBean(e)
        }
    }

    suspend fun getSpecialInvoice(orderNo: String): BaseBean<AfterSalesSpecialInvoice> {
        return try {
            MerchantApi.getInstance2().retrofit.create(AfterSalesInvoiceApi::class.java).querySpecialInvoice(orderNo)
        } catch (e: Exception) {
            BaseBean<AfterSalesSpecialInvoice>().toErrorBean(e)
        }
    }

    /**
     * Forwards paramsMap unchanged to applyInvoice and returns the AfterSalesNoBean response in
     * its BaseBean wrapper.
     */
    suspend fun getAfterSalesNo(@FieldMap paramsMap: Map<String, String>): BaseBean<AfterSalesNoBean> {
        return try {
            MerchantApi.getInstance2().retrofit.create(AfterSalesInvoiceApi::class.java).applyInvoice(paramsMap)
        } catch (e: Exception) {
            BaseBean<AfterSalesNoBean>().toErrorBean(e)
        }
    }

}
