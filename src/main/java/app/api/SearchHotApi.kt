/*
 * Fetches hot search recommendations for one merchant, sending the merchant id as the only form
 * field.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchStartRecommend
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchHotApi {

    @FormUrlEncoded
    @POST("recommend/v1/hot")
    suspend fun getHotRecommend(
        @Field("merchantId") merchantId: String,
    ): BaseBean<SearchStartRecommend>
}
