/*
 * Fetches the check-order list from the order API; any exception raised while building the service
 * or making the call comes back as an error bean instead of being thrown.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderListBean
import app.net.MerchantApi
import app.net.error.toErrorBean

class CheckOrderRepository {
    suspend fun fetchCheckOrderList(map: Map<String, String>): BaseBean<CheckOrderListBean>? {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(OrderApi::class.java)
            api.findOrders(map)
        } catch (e: Exception) {
            BaseBean<CheckOrderListBean>().toErrorBean(e)
        }
    }
}
