/*
 * Fetches group-buying search products through a Retrofit SearchGroupBuyingApi service built from
 * MerchantApi.getInstance2(), converting any thrown Exception into an error BaseBean via
 * toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchSpellGroup

class SearchSpellApi {

    suspend fun fetchSearchSpellGroup(): BaseBean<SearchSpellGroup> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(SearchGroupBuyingApi::class.java)
            api.getSearchGroupBuyingProducts()
        } catch (e: Exception) {
            BaseBean<SearchSpellGroup>().toErrorBean(e)
        }
    }
}
