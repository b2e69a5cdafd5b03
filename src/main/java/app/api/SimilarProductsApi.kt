/*
 * Form-encoded POST to recommend/v1/failureSimilarProducts; each paramsMap entry is sent as its
 * own form field.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.FindSameGoodsResultBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description 相似商品
 **/
interface SimilarProductsApi {

    @FormUrlEncoded
    @POST("recommend/v1/failureSimilarProducts")
    suspend fun findSimilarProducts(@FieldMap paramsMap: Map<String, String>): BaseBean<FindSameGoodsResultBean>
}
