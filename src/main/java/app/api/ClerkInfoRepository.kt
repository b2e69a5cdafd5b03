/*
 * Loads one page of clerk records for a merchant, catching any exception from the request and
 * returning it as an error bean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ClerkInfoWithPage
import app.net.MerchantApi
import app.net.error.toErrorBean

class ClerkInfoRepository {
    suspend fun fetchClerkInfo(merchantId: String, pageNo: String, pageSize: String): BaseBean<ClerkInfoWithPage> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ClerkApi::class.java)
            // Page number and page size go to the API as strings, unchanged.
            api.getClerkInfo(merchantId, pageNo, pageSize)
        } catch (e: Exception) {
            BaseBean<ClerkInfoWithPage>().toErrorBean(e)
        }
    }
}
