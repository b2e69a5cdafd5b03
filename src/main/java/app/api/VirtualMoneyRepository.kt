/*
 * Fetches the virtual gold balance and its paged history through VirtualGoldApi on MerchantApi's
 * shared Retrofit, creating the service per call. Any thrown Exception becomes an error BaseBean
 * via toErrorBean, so callers check the bean instead of catching.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.VirtualMoney
import com.valrifen.bean.VirtualMoneyData
import retrofit2.create

class VirtualMoneyRepository {

    suspend fun queryVirtualGold(merchantId: String): BaseBean<VirtualMoney> =
        try {
            MerchantApi.getInstance().retrofit.create<VirtualGoldApi>().queryVirtualGold(merchantId)
        } catch (e: Exception) {
            BaseBean<VirtualMoney>().toErrorBean(e)
        }

    /**
     * Offset, limit and type are forwarded as strings unchanged, with no validation here.
     */
    suspend fun queryVirtualGoldList(
        offset: String,
        limit: String,
        virtualGoldType: String
    ): BaseBean<VirtualMoneyData> =
        try {
            MerchantApi.getInstance().retrofit.create<VirtualGoldApi>()
                .queryVirtualGoldList(offset, limit, virtualGoldType)
        } catch (e: Exception) {
            BaseBean<VirtualMoneyData>().toErrorBean(e)
        }

}
