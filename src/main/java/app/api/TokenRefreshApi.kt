/*
 * Requests a refreshed token with a bare POST that sends no fields.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.MainRefreshTokenBean
import retrofit2.http.POST

interface TokenRefreshApi {
    @POST("auth/refreshToken")
    suspend fun refreshToken(): BaseBean<MainRefreshTokenBean>
}
