/*
 * Runs a product search through ProductSearchApi on MerchantApi's shared Retrofit client, passing
 * the params map through untouched and turning any thrown Exception into an error BaseBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean

/**
 * @description 仓储
 */
class SearchResultRepository {

    /***
     * 获取搜索商品结果
     */
    suspend fun getSearchResults(paramsMap: Map<String, String>): BaseBean<SearchResultBean> {
        return try {
            MerchantApi.getInstance().retrofit.create(ProductSearchApi::class.java).searchProducts(paramsMap)
        } catch (e: Exception) {
            BaseBean<SearchResultBean>().toErrorBean(e)
        }
    }
}
