/*
 * Runs the associated-shop query and turns any thrown Exception into an error BaseBean, so callers
 * always get a bean back.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.AssociatedShopBean
import com.valrifen.bean.BaseBean

class AssociatedShopService {
    suspend fun queryAssociatedShop(
        poiId: String,
        accountId: String,
    ): BaseBean<AssociatedShopBean> =
        try {
            // The AssociatedShopApi proxy is created anew on every call.
            MerchantApi.getInstance()
                .retrofit
                .create(AssociatedShopApi::class.java)
                .queryAssociatedShop(poiId, accountId)
        } catch (e: Exception) {
            // The failure is applied through toErrorBean to a new, empty bean.
            BaseBean<AssociatedShopBean>().toErrorBean(e)
        }
}
