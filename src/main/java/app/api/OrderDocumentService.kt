/*
 * Wraps three QualificationApi2 calls so that callers get a BaseBean back instead of an exception.
 * Each method builds the API proxy from the shared MerchantApi Retrofit instance and awaits the
 * call. On any Exception, it returns a fresh BaseBean of the matching type, run through
 * toErrorBean with that exception.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DownloadRecordBean
import com.valrifen.bean.RelatedAptitudeTag

class OrderDocumentService {
    suspend fun fetchDownloadRecords(orderNo: String): BaseBean<List<DownloadRecordBean>> {
        return try {
            // The !! turns a null response into a NullPointerException, which the catch below also
            // converts into an error bean.
            MerchantApi.getInstance().retrofit.create(QualificationApi2::class.java).getDownloadRecords(orderNo)!!
        } catch (e: Exception) {
            BaseBean<List<DownloadRecordBean>>().toErrorBean(e)
        }
    }

    suspend fun fetchRelatedAptitudeTags(
        orderNo: String,
        orgId: String,
        merchantId: String
    ): BaseBean<List<RelatedAptitudeTag>> {
        return try {
            // The three ids are passed positionally in this order: orderNo, orgId, merchantId.
            MerchantApi.getInstance().retrofit.create(QualificationApi2::class.java).getAllQualificationTypes(orderNo, orgId, merchantId)!!
        } catch (e: Exception) {
            BaseBean<List<RelatedAptitudeTag>>().toErrorBean(e)
        }
    }

    suspend fun submitOrderForm(params: Map<String, String>): BaseBean<Any> {
        return try {
            MerchantApi.getInstance().retrofit.create(QualificationApi2::class.java).sendQualificationToEmail(params)!!
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
    }


}
