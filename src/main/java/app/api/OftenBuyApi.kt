/*
 * Declares two Retrofit suspend calls, one for often-bought items and one for a product search.
 * Each sends its whole parameter map as form fields, and the payload inside BaseBean may be null.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyItemData
import com.valrifen.bean.SearchResultBean

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 常购店搜索搜索接口定义
 */
internal interface OftenBuyApi {

    @FormUrlEncoded
    @POST("recommend/v2/often/purchase")
    suspend fun queryOftenBuyItems(@FieldMap params: Map<String, String>): BaseBean<OftenBuyItemData?>

    @FormUrlEncoded
    @POST("search/v1/productList")
    suspend fun searchProducts(@FieldMap params: Map<String, String>): BaseBean<SearchResultBean?>

}
