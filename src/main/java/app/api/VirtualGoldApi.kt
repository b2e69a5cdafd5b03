/*
 * Queries a merchant's virtual gold balance and a paged list of virtual gold records filtered by
 * type. The list call sends offset, limit and virtualGoldType as string form fields, so callers
 * convert numbers before calling.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.VirtualMoney
import com.valrifen.bean.VirtualMoneyData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VirtualGoldApi {

    @FormUrlEncoded
    @POST("virtualGold/query")
    suspend fun queryVirtualGold(
        @Field("merchantId") merchantId: String
    ): BaseBean<VirtualMoney>

    @FormUrlEncoded
    @POST("virtualGold/list")
    suspend fun queryVirtualGoldList(
        @Field("offset") offset: String,
        @Field("limit") limit: String,
        @Field("virtualGoldType") virtualGoldType: String
    ): BaseBean<VirtualMoneyData>
}
