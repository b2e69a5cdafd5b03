/*
 * Loads hot search recommendations for the merchant stored in UserSessionStore, reading that id on
 * every call. A thrown Exception is turned into a BaseBean through toErrorBean and is not
 * propagated.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchStartRecommend
import com.valrifen.utils.UserSessionStore

/**
 * 搜索页推荐数据仓库。
 *
 * 封装搜索推荐接口调用，接口异常时返回统一的错误 BaseBean。
 */
class SearchRecommendRepository {
    /**
     * 拉取搜索页热门推荐数据。
     */
    suspend fun getStartRecommend(): BaseBean<SearchStartRecommend> =
        try {
            MerchantApi.getInstance2().retrofit.create(SearchHotApi::class.java)
                .getHotRecommend(UserSessionStore.getMerchantId())
        } catch (t: Exception) {
            toErrorBean(BaseBean<SearchStartRecommend>(), t)
        }
}
