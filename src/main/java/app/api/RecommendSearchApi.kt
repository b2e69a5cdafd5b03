/*
 * Suspend Retrofit calls for search suggestion words, recommendation pages, small-amount product
 * search and an order ad banner. Map-based calls send fields exactly as the caller builds them.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyRecommendRowsBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchFindBean
import com.valrifen.bean.SearchResultOPBean
import com.fenterio.bean.OrderTopBannerBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendSearchApi {
    @FormUrlEncoded
    @POST("search/v1/listWantSearchWords")
    suspend fun listWantSearchWords(@Field("merchantId") merchantId: String): BaseBean<SearchFindBean>

    @FormUrlEncoded
    @POST("recommend/v2/page")
    suspend fun listRecommendRows(@FieldMap map: Map<String, String>): BaseBean<RefreshWrapperPagerBean<RowsBean>>

    /**
     * Uses the same endpoint as listRecommendRows; only the row type the response is parsed into
     * differs.
     */
    @FormUrlEncoded
    @POST("recommend/v2/page")
    suspend fun listOftenBuyRecommend(@FieldMap map: Map<String, String>): BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>>

    @FormUrlEncoded
    @POST("smallAmountPurchase/search/listProducts")
    suspend fun listSmallAmountProducts(@FieldMap params: Map<String, String>): BaseBean<SearchResultOPBean>

    /**
     * This is the only GET here, so both values go in the query string rather than a form body.
     */
    @GET("order/adRotation")
    suspend fun getAdRotation(
        @Query("merchantId") merchantId: String,
        @Query("money") money: String,
    ): BaseBean<OrderTopBannerBean>
}
