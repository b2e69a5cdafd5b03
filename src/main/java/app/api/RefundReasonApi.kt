/*
 * Fetches refund reasons for an order. refundOrderDetailList is sent as one string field, so
 * callers must serialize the chosen lines first.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefundReason
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RefundReasonApi {

    @FormUrlEncoded
    @POST("refund/queryRefundReasonV2")
    suspend fun queryRefundReasons(
        @Field("orderNo") orderNo: String,
        @Field("merchantId") merchantId: String,
        @Field("refundOrderDetailList") refundOrderDetailList: String
    ): BaseBean<List<RefundReason>>
}
