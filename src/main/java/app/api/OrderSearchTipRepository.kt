/*
 * Loads the order quick-search tips from QuickSearchApi.getQuickSearchTips, which takes no
 * parameters; any exception is returned as an error BaseBean via toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderSearchTipBean

class OrderSearchTipRepository {
    suspend fun queryOrderSearchTip(): BaseBean<OrderSearchTipBean> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(QuickSearchApi::class.java)
            api.getQuickSearchTips()
        } catch (e: Exception) {
            BaseBean<OrderSearchTipBean>().toErrorBean(e)
        }
    }
}
