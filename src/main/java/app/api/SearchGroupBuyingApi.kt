/*
 * Fetches group-buying products recommended on the search page with a POST that sends no
 * parameters.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchSpellGroup
import retrofit2.http.POST

/**
 * 搜索页拼团推荐接口。
 */
interface SearchGroupBuyingApi {

    @POST("sku/listSearchRecommendGroupBuyingProducts")
    suspend fun getSearchGroupBuyingProducts(): BaseBean<SearchSpellGroup>
}
