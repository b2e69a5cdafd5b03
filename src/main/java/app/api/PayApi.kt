/*
 * Wraps three payment requests in suspend functions that callers await. Each call builds a
 * Retrofit PaymentApi service from MerchantApi.getInstance2() and returns the server's BaseBean.
 * Any Exception thrown while building or awaiting the request is caught and turned into an error
 * BaseBean by toErrorBean, so failures reach callers as a result value rather than as a thrown
 * exception.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PayConfigBean
import com.valrifen.bean.PingAnPayChannelTipsBean
import com.valrifen.bean.SignBankBean
import com.valrifen.utils.UserSessionStore

class PayApi {

    suspend fun fetchPingAnPayChannelTips(): BaseBean<PingAnPayChannelTipsBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(PaymentApi::class.java)
            // The merchant id is read from UserSessionStore at call time, unlike fetchPayConfig,
            // which takes it as a parameter.
            val params = mapOf("merchantId" to UserSessionStore.getMerchantId())
            return api.queryPingAnCreditBalance(params)
        } catch (e: Exception) {
            BaseBean<PingAnPayChannelTipsBean>().toErrorBean(e)
        }
    }

    suspend fun fetchPayConfig(
        merchantId: String,
        orderId: String,
        payRoute: String,
        orderNo: String,
        payCode: String,
        cardId: String,
        virtualCardId: String,
        amount: String,
        rechargeType: String,
        useVirtualGold: Boolean
    ): BaseBean<PayConfigBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(PaymentApi::class.java)
            val pairs = arrayOf(
                "merchantId" to merchantId,
                "orderId" to orderId,
                "payRoute" to payRoute,
                "orderNo" to orderNo,
                "paycode" to payCode,
                "cardId" to cardId,
                "virtualCardId" to virtualCardId
            )
            // Spreading the pairs into a mutable map lets optional keys be added below. Note the
            // request key is "paycode", not "payCode".
            val params = mutableMapOf(*pairs)
            // Only rechargeType "2" or "3" adds amount and rechargeType. For example, rechargeType
            // "1" sends neither key, so amount is ignored.
            if (rechargeType=="2") {
                params["amount"] = amount
                params["rechargeType"] = rechargeType
            }
            if (rechargeType=="3") {
                params["amount"] = amount
                params["rechargeType"] = "3"
            }
            // The flag is sent only as the string "true". A false value omits the key entirely.
            if (useVirtualGold) {
                params["useVirtualGold"] = "$useVirtualGold"
            }
            return api.queryPaymentList(params)
        } catch (e: Exception) {
            BaseBean<PayConfigBean>().toErrorBean(e)
        }
    }

    suspend fun fetchSignBankList(): BaseBean<SignBankBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(PaymentApi::class.java)
            return api.queryOneKeySignBankList()
        } catch (e: Exception) {
            BaseBean<SignBankBean>().toErrorBean(e)
        }
    }
}
