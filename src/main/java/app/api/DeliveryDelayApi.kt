/*
 * Declares the form-encoded POST for the current delivery delay report, sending orgId as the field
 * orgIds and getting report beans keyed by string.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeliveryDelayReportInfoBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeliveryDelayApi {
    @FormUrlEncoded
    @POST("sku/queryCurrentDeliveryDelayReport")
    suspend fun queryDeliveryDelayReport(@Field("orgIds") orgId: String): BaseBean<Map<String, DeliveryDelayReportInfoBean>>
}
