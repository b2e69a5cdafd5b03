/*
 * Loads a merchant's basic info by account id and merchant id through a form-encoded POST.
 */
package app.api

import com.valrifen.bean.AuthenticationProcessingInfo
import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 商家信息相关接口。
 */
interface MerchantInfoApi {
    /**
     * The merchant id is sent twice: once as a form field and once, through merchantIdH, as an
     * HTTP header named merchantId.
     */
    @FormUrlEncoded
    @POST("getSimpleMerchantInfo")
    suspend fun getSimpleMerchantInfo(
        @Field("accountId") accountId: String,
        @Field("merchantId") merchantId: String,
        @Header("merchantId") merchantIdH: String,
    ): BaseBean<AuthenticationProcessingInfo>
}
