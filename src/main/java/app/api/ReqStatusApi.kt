/*
 * Passes reqNo to CardContractApi.cancelContract and returns its untyped BaseBean<Any>. Exceptions
 * are turned into an error bean by toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import retrofit2.http.Field

class ReqStatusApi {
    suspend fun getReqResult(@Field("reqNo") reqNo: String): BaseBean<Any> =
        try {
            MerchantApi.getInstance().retrofit
                .create(CardContractApi::class.java)
                .cancelContract(reqNo)
        } catch (e: Exception) {
            BaseBean<Any>().toErrorBean(e)
        }
}
