/*
 * Creates a RefundApi proxy on every call and turns any thrown Exception into a BaseBean via
 * toErrorBean, so callers handle one return type for both outcomes.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefundProductListBean

class RefundRepository {

    suspend fun queryGiftRefundNum(
        giftRefundDetailStr: String,
        orderNo: String,
    ): BaseBean<List<RefundProductListBean>> =
        try {
            MerchantApi.getInstance2().retrofit
                .create(RefundApi::class.java)
                .queryGiftRefundNum(giftRefundDetailStr, orderNo)
        } catch (t: Exception) {
            toErrorBean(BaseBean<List<RefundProductListBean>>(), t)
        }
}
