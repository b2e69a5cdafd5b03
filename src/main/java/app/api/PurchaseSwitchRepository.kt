/*
 * Reads a merchant's purchase switch through PurchaseOrderApi2.querySwitch. A null response is
 * returned as is, while any exception is converted to a BaseBean by toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseSwitchBean

class PurchaseSwitchRepository {
    suspend fun getPurchaseSwitch(merchantId: String): BaseBean<PurchaseSwitchBean>? {
        return try {
            val api = MerchantApi.instance2.retrofit.create(PurchaseOrderApi2::class.java)
            api.querySwitch(merchantId)
        } catch (e: Exception) {
            BaseBean<PurchaseSwitchBean>().toErrorBean(e)
        }
    }
}
