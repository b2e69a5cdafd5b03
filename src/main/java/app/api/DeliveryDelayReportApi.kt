/*
 * Fetches delivery-delay reports for one orgId through DeliveryDelayApi and returns them as a
 * String-keyed map of DeliveryDelayReportInfoBean. Any Exception comes back as an error bean from
 * toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeliveryDelayReportInfoBean

class DeliveryDelayReportApi {
    suspend fun getDeliveryDelayReports(orgId: String): BaseBean<Map<String, DeliveryDelayReportInfoBean>> =
        try {
            MerchantApi.getInstance().retrofit
                .create(DeliveryDelayApi::class.java)
                .queryDeliveryDelayReport(orgId)
        } catch (e: Exception) {
            BaseBean<Map<String, DeliveryDelayReportInfoBean>>().toErrorBean(e)
        }
}
