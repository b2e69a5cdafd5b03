/*
 * Declares a Retrofit endpoint that form-posts reqNo to card/cancelContract and returns an untyped
 * BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CardContractApi {
    /**
     * 取消签约
     */
    @FormUrlEncoded
    @POST("card/cancelContract")
    suspend fun cancelContract(
        @Field("reqNo") reqNo: String,
    ): BaseBean<Any>
}
