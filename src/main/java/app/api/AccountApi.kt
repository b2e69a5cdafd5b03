/*
 * Suspend Retrofit calls for account info and clearing the account identity. Only the clearing
 * call sends a body, a form-encoded code field.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.PhoneMobileResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountApi {
    @POST("account/info")
    suspend fun getAccountInfo(): BaseBean<PhoneMobileResponse>

    @POST("account/sendClearIdentityVerifyCode")
    suspend fun sendClearIdentityVerifyCode(): BaseBean<EmptyBean>

    @FormUrlEncoded
    @POST("account/clearAccountIdentity")
    suspend fun clearAccountIdentity(
        @Field("code") code: String,
    ): BaseBean<EmptyBean>
}
