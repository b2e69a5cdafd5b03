/*
 * Declares the POST that fetches consultant details for a merchant.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ConsultantBean
import com.valrifen.utils.UserSessionStore
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 销售顾问信息接口。
 */
interface SalesInfoApi {
    /**
     * When no argument is given, the default is read from UserSessionStore at the moment of each
     * call.
     */
    @FormUrlEncoded
    @POST("getSalesInfo")
    suspend fun getSalesInfo(
        @Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()
    ): BaseBean<ConsultantBean>
}
