/*
 * Requests a refreshed main token through TokenRefreshApi on MerchantApi's shared Retrofit
 * instance, and returns toErrorBean's result instead of throwing when an Exception occurs.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.MainRefreshTokenBean
import app.net.MerchantApi
import app.net.error.toErrorBean

class MainTokenRepository {

    suspend fun refreshMainToken(): BaseBean<MainRefreshTokenBean> {
        return try {
            MerchantApi.getInstance().retrofit.create(TokenRefreshApi::class.java).refreshToken()
        } catch (error: Exception) {
            BaseBean<MainRefreshTokenBean>().toErrorBean(error)
        }
    }
}
