/*
 * Fetches AuthenticationProcessingInfo for an account and merchant through MerchantInfoApi. Any
 * exception thrown while creating or running the call is turned into a BaseBean by toErrorBean
 * instead of being thrown.
 */
package app.api

import com.valrifen.bean.AuthenticationProcessingInfo
import com.valrifen.bean.BaseBean

import app.net.MerchantApi as RetrofitManager
import app.net.error.toErrorBean

class AuthenticationRepository {


    suspend fun queryAuthenticationProcessingInfo(
        accountId: String,
        merchantId: String,
    ): BaseBean<AuthenticationProcessingInfo> =
        try {
            RetrofitManager.getInstance2().retrofit.create(MerchantInfoApi::class.java)
                .getSimpleMerchantInfo(accountId, merchantId, merchantId)
        } catch (e: Exception) {
            BaseBean<AuthenticationProcessingInfo>().toErrorBean(e)
        }

}
