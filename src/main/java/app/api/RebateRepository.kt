/*
 * Looks up the consumption rebate detail for a payment amount through ConsumeRebateApi, returning
 * a toErrorBean result when the call throws.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean

/**
 * 消费返利Repository
 */
class RebateRepository {

    /**
     * 查询消费返利详情
     * Number 类型的参数可以接受任何数值类型的值，例如 Int、Long 或 Double。
     */
    suspend fun getRebateDetail(money: Number): BaseBean<PaymentConsumeRebateDetailBean> {
        return try {
            // run makes retrofit resolve to MerchantApi.instance2's property; a new proxy is
            // created on each call.
            val api = MerchantApi.instance2.run {
                retrofit.create(ConsumeRebateApi::class.java)
            }
            api.queryConsumeRebateDetail(money)
        } catch (e: Exception) {
            BaseBean<PaymentConsumeRebateDetailBean>().toErrorBean(e)
        }
    }

}
