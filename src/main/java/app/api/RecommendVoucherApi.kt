/*
 * Declares the restock-coupon and recommendation endpoints as suspend Retrofit calls. Coupons are
 * fetched with a GET and received by template ids, while the three product and shop lists take
 * whatever form fields the caller supplies.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyGoodsResultBean
import com.valrifen.bean.OftenBuyShopResultBean
import com.valrifen.bean.RestockingVoucherData
import com.valrifen.bean.SearchResultOPBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RecommendVoucherApi {
    @GET("voucher/oneClickRestockCoupon")
    suspend fun getRestockCoupon(): BaseBean<RestockingVoucherData>

    /**
     * All template ids travel in one string field, and the receive call returns the same
     * RestockingVoucherData type as the fetch.
     */
    @FormUrlEncoded
    @POST("voucher/oneClickRestockCoupon/receive")
    suspend fun receiveRestockCoupon(@Field("couponTemplateIds") couponTemplateIds: String): BaseBean<RestockingVoucherData>

    /**
     * Each map entry is sent as its own form field, so the caller decides which parameters the
     * request contains.
     */
    @FormUrlEncoded
    @POST("recommend/v3/listProducts")
    suspend fun listRecommendProducts(@FieldMap params: Map<String, String>): BaseBean<SearchResultOPBean>

    @FormUrlEncoded
    @POST("recommend/v3/frequentlyBuyAndSearch/listProducts")
    suspend fun listFrequentlyBuyGoods(@FieldMap params: Map<String, String>): BaseBean<OftenBuyGoodsResultBean>

    @FormUrlEncoded
    @POST("recommend/v3/frequentlyBuyAndSearch/listShops")
    suspend fun listFrequentlyBuyShops(@FieldMap params: Map<String, String>): BaseBean<OftenBuyShopResultBean>
}
