/*
 * Looks up similar products through SimilarProductsApi on MerchantApi's shared Retrofit client,
 * passing the params map through as given and mapping any thrown Exception to an error BaseBean
 * with toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FindSameGoodsResultBean
import retrofit2.http.FieldMap

/**
 * @Description 相似商品
 **/
class SimilarGoodsRepository {

    /***
     * 获取相似商品
     */
    suspend fun findSimilarProducts(@FieldMap paramsMap: Map<String, String>): BaseBean<FindSameGoodsResultBean> {
        return try {
            MerchantApi.getInstance().retrofit.create(SimilarProductsApi::class.java).findSimilarProducts(paramsMap)
        } catch (e: Exception) {
            BaseBean<FindSameGoodsResultBean>().toErrorBean(e)
        }
    }
}
