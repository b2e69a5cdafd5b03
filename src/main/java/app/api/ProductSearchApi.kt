package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 商品搜索相关API接口
 */
interface ProductSearchApi {

    /**
     * 搜索商品列表
     * @param paramsMap 请求参数
     */
    @FormUrlEncoded
    @POST("search/v1/productList")
    suspend fun searchProducts(@FieldMap paramsMap: Map<String, String>): BaseBean<SearchResultBean>

}
