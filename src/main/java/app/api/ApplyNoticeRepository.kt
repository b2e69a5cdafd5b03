/*
 * Fetches the apply-notice list for one merchant through OrderReminderApi.remindPayment and
 * returns its BaseBean, or an error BaseBean built by toErrorBean if anything throws.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.fenterio.bean.ApplyNoticeBean

class ApplyNoticeRepository {
    suspend fun queryApplyNotices(merchantId: String): BaseBean<List<ApplyNoticeBean>> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val orderReminderApi = retrofitService.create(OrderReminderApi::class.java)
            orderReminderApi.remindPayment(merchantId)
        } catch (e: Exception) {
            BaseBean<List<ApplyNoticeBean>>().toErrorBean(e)
        }
    }
}
