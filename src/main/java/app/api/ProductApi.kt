package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartQueryFreightBean
import com.valrifen.bean.HotSellingSelectionsBean
import com.valrifen.bean.ProductDetailCombinedBean
import com.fenterio.bean.CommodityGroupRecommondBean
import com.fenterio.bean.SameSpecificationsListResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 商品相关 API
 */
interface ProductApi {

    /**
     * 查询运费信息
     */
    @FormUrlEncoded
    @POST("cart/queryFreightInfo")
    suspend fun queryFreightInfo(
        @FieldMap paramsMap: Map<String, String>
    ): BaseBean<CartQueryFreightBean>?

    /**
     * 搜索推荐采购
     */
    @FormUrlEncoded
    @POST("search/v2/searchRecPurchase")
    suspend fun searchRecPurchase(
        @Field("mainCsuId") productId: String,
        @Field("showRecPurchaseType") showRecPurchaseType: Int,
        @Field("searchRecPurchaseRecProductType") searchRecPurchaseStrategyCode: String?,
        @Field("isBigFontMode") isBigFontMode: String?
    ): BaseBean<ProductDetailCombinedBean>?

    /**
     * 同SPU聚合的商品列表
     * @param productId 商品ID
     * @param merchantId 商家ID
     */
    @GET("sku/findSpuAggregatSku")
    suspend fun getSameSpecificationsList(
        @Query("id") productId: String,
        @Query("merchantId") merchantId: String
    ): BaseBean<SameSpecificationsListResponse>?

    /**
     * 同款拼团商品列表
     * @param productId 商品ID
     */
    @FormUrlEncoded
    @POST("sku/listAlikeGroupBuyingProducts")
    suspend fun listAlikeGroupBuyingProducts(
        @Field("productId") productId: String
    ): BaseBean<CommodityGroupRecommondBean>?

    /**
     * 热销精选
     * 获取商品详情页面的热销精选商品列表
     */
    @FormUrlEncoded
    @POST("recommend/v3/detail/hotSellingSelections")
    suspend fun getHotSellingSelections(
        @FieldMap paramsMap: Map<String, String>
    ): BaseBean<HotSellingSelectionsBean>?

}
