/*
 * Fetches rebate voucher start-activity info through RebateVoucherApi.getStartActInfo, creating
 * the proxy on each call. Any exception is caught and converted to a BaseBean by toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RebateVoucherStartActInfoBean

class RebateVoucherRepository {
    suspend fun getRebateVoucherStartActInfo(): BaseBean<RebateVoucherStartActInfoBean> {
        return try {
            val api = MerchantApi.instance2.run {
                retrofit.create(RebateVoucherApi::class.java)
            }
            api.getStartActInfo()
        } catch (e: Exception) {
            BaseBean<RebateVoucherStartActInfoBean>().toErrorBean(e)
        }
    }
}
