/*
 * Fetches the rebate WeChat binding through RebateWeChatApi with no request parameters. A thrown
 * Exception is returned as an error BaseBean from toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.RebateWeChatBindingBean

class RebateWeChatApi2 {
    suspend fun getRebateWeChatBinding(): BaseBean<RebateWeChatBindingBean> =
        try {
            MerchantApi.getInstance().retrofit
                .create(RebateWeChatApi::class.java)
                .queryRebateWeChatBinding()
        } catch (e: Exception) {
            BaseBean<RebateWeChatBindingBean>().toErrorBean(e)
        }
}
