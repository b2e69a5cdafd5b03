/*
 * Exposes invoice endpoints from InvoiceApi2 as suspend calls that report failures as values. Each
 * method builds the service from MerchantApi's shared Retrofit instance and calls one endpoint.
 * Any Exception raised there becomes a BaseBean of the same type through toErrorBean, so callers
 * inspect the returned bean instead of catching. Two methods read the merchant id from
 * UserSessionStore. The others forward caller-supplied maps, strings or request fields unchanged.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.BatchDownloadInvoiceRequest
import com.valrifen.bean.BatchInvoiceApplyTempInfo
import com.valrifen.bean.InvoiceBatchDownloadRecordPage
import com.valrifen.bean.InvoiceInfo
import com.valrifen.bean.InvoiceInfoList
import com.valrifen.utils.UserSessionStore
import app.net.MerchantApi
import app.net.error.toErrorBean

/**
 * Holds no state, so instances are interchangeable and calls can run in any order.
 */
class InvoiceRepository {

    suspend fun fetchMerchantInvoiceCount(): BaseBean<Int> {
        return try {
            // Retrofit's create returns a new proxy on every call, and only the Retrofit instance
            // itself is shared.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .countInvoiceAfterSaleOrderCount(UserSessionStore.getMerchantId())
        } catch (error: Exception) {
            // The try covers service creation, the session read and the request, and toErrorBean
            // builds the value returned in place of a server reply.
            BaseBean<Int>().toErrorBean(error)
        }
    }

    suspend fun fetchInvoiceInfo(): BaseBean<InvoiceInfo> {
        return try {
            // The id is read inside the try, so a failure here also yields an error bean rather
            // than propagating.
            val merchantId = UserSessionStore.getMerchantId()
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .queryInvoiceInfo(merchantId)
        } catch (error: Exception) {
            BaseBean<InvoiceInfo>().toErrorBean(error)
        }
    }

    /**
     * getInvoiceApplyBatchMaxNum is called with no arguments, so the result does not depend on the
     * session merchant.
     */
    suspend fun fetchPendingInvoiceCount(): BaseBean<Int> {
        return try {
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .getInvoiceApplyBatchMaxNum()
        } catch (error: Exception) {
            BaseBean<Int>().toErrorBean(error)
        }
    }

    suspend fun fetchBatchDownloadRecords(
        params: Map<String, String>,
    ): BaseBean<InvoiceBatchDownloadRecordPage> {
        return try {
            // The caller's map is sent as is, so its keys and paging values must already match
            // what queryDownloadInvoiceProgress expects.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .queryDownloadInvoiceProgress(params)
        } catch (error: Exception) {
            BaseBean<InvoiceBatchDownloadRecordPage>().toErrorBean(error)
        }
    }

    /**
     * Like the pending count, this sends no merchant id and returns whatever
     * getBatchDownloadMaxCount reports.
     */
    suspend fun fetchInvoiceNumber(): BaseBean<Int> {
        return try {
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .getBatchDownloadMaxCount()
        } catch (error: Exception) {
            BaseBean<Int>().toErrorBean(error)
        }
    }

    suspend fun fetchInvoiceList(params: Map<String, String>): BaseBean<InvoiceInfoList> {
        return try {
            // Filters and paging come entirely from params, and nothing is added here.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .queryInvoiceLog(params)
        } catch (error: Exception) {
            BaseBean<InvoiceInfoList>().toErrorBean(error)
        }
    }

    suspend fun fetchBatchInvoiceApplyInfo(
        orderNoList: String,
    ): BaseBean<BatchInvoiceApplyTempInfo> {
        return try {
            // orderNoList goes through as one string, so joining several order numbers is the
            // caller's job.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .getTmpInvoiceApplyParam(orderNoList)
        } catch (error: Exception) {
            BaseBean<BatchInvoiceApplyTempInfo>().toErrorBean(error)
        }
    }

    suspend fun postInvoiceAction(
        params: Map<String, String>,
    ): BaseBean<Any> {
        return try {
            // The reply is typed Any, so callers rely on the bean's status rather than a typed
            // payload.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .saveInvoice(params)
        } catch (error: Exception) {
            BaseBean<Any>().toErrorBean(error)
        }
    }

    /**
     * 批量下载发票
     *
     * @param body orderNoListStr、email、merchantId
     * @return [BaseBean]<[BatchInvoiceApplyTempInfo]>
     */
    suspend fun downloadInvoiceBatch(body: BatchDownloadInvoiceRequest): BaseBean<BatchInvoiceApplyTempInfo> {
        return try {
            // The request object is unpacked into three named arguments, and merchantId comes from
            // the body rather than UserSessionStore.
            MerchantApi.getInstance().retrofit.create(InvoiceApi2::class.java)
                .batchDownloadInvoiceTask(
                    orderNoListStr = body.orderNoListStr,
                    email = body.email,
                    merchantId = body.merchantId
                )
        } catch (error: Exception) {
            BaseBean<BatchInvoiceApplyTempInfo>().toErrorBean(error)
        }
    }

}
