/*
 * Fetches the product list of one order and turns any thrown exception into an error BaseBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderDetailProductListData
import com.valrifen.utils.UserSessionStore

class OrderDetailRepository {

    /**
     * 查询订单商品列表
     */
    suspend fun getOrderDetailProductList(orderNo: String) = try {
        // The merchant id is read from UserSessionStore when the request is built, so it reflects
        // the session at call time.
        MerchantApi.getInstance().retrofit
                .create(OrderDetailApi::class.java).queryProductDetailList(hashMapOf(
                        "orderNo" to orderNo, "merchantId" to UserSessionStore.getMerchantId()))
    } catch (e: Exception) {
        BaseBean<OrderDetailProductListData>().toErrorBean(e)
    }

}
