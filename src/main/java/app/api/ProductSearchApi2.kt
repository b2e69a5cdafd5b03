package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyItemData
import com.valrifen.bean.SearchResultBean

/**
 * Each call builds a ProductSearchApi or OftenBuyApi proxy from MerchantApi's retrofit. If the request throws an
 * Exception, it returns an error BaseBean of the matching type instead.
 */
class ProductSearchApi2 {
    suspend fun searchProducts(params: Map<String, String>): BaseBean<SearchResultBean> {
        return try {
            val retrofit = MerchantApi.getInstance().retrofit
            val productApi = retrofit.create(ProductSearchApi::class.java)
            productApi.searchProducts(params)
        } catch (e: Exception) {
            toErrorBean(BaseBean<SearchResultBean>(), e)
        }
    }

    suspend fun searchOftenProducts(params: Map<String, String>): BaseBean<OftenBuyItemData> {
        return try {
            val productApi = MerchantApi.getInstance()
                .retrofit.create(OftenBuyApi::class.java)
            productApi.queryOftenBuyItems(params) as BaseBean<OftenBuyItemData>
        } catch (e: Exception) {
            toErrorBean(BaseBean<OftenBuyItemData>(), e)
        }
    }
}
