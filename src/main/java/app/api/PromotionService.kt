/*
 * Declares two promotion endpoints as suspend Retrofit calls, each taking its fields entirely from
 * the caller's map.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSubTotalResponseBean
import com.valrifen.bean.SearchGiftSelectResponseBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PromotionService {

    @FormUrlEncoded
    @POST("promotion/promo/getMainProductList")
    suspend fun getMainProductList(@FieldMap params: Map<String, String>)
            : BaseBean<SearchGiftSelectResponseBean>


    @FormUrlEncoded
    @POST("promotion/promo/goGatherOrdersStatistics")
    suspend fun goGatherOrdersStatistics(@FieldMap params: Map<String, String>)
            : BaseBean<GiftSubTotalResponseBean>

}
