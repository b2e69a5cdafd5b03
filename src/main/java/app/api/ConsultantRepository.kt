/*
 * Fetches consultant data through SalesInfoApi.getSalesInfo on MerchantApi.instance2's Retrofit,
 * and turns any thrown exception into a BaseBean via toErrorBean instead of rethrowing it.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ConsultantBean

class ConsultantRepository {
    suspend fun getConsultant(): BaseBean<ConsultantBean>? {
        return try {
            val api = MerchantApi.instance2.retrofit.create(SalesInfoApi::class.java)
            val response = api.getSalesInfo()
            response
        } catch (e: Exception) {
            BaseBean<ConsultantBean>().toErrorBean(e)
        }
    }
}
