/*
 * Requests a group-purchase pre-settlement for a merchant, SKU and product count, and returns an
 * error bean when any exception is raised.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.SettleBean
import app.net.MerchantApi
import app.net.error.toErrorBean

class SettleInfoRepository {
    suspend fun fetchSettleInfo(merchantId: String, skuId: String, productNum: String): BaseBean<SettleBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(GroupPurchaseApi::class.java)
            // All three values travel to the API as strings.
            api.preSettleGroupPurchase(merchantId, skuId, productNum)
        } catch (e: Exception) {
            BaseBean<SettleBean>().toErrorBean(e)
        }
    }
}
