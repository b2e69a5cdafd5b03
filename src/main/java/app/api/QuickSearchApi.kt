/*
 * Fetches quick-search tips through a POST that sends no parameters.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderSearchTipBean
import retrofit2.http.POST

interface QuickSearchApi {
    @POST("quickSearch/index")
    suspend fun getQuickSearchTips(): BaseBean<OrderSearchTipBean>
}
