/*
 * Declares the refund review endpoints: one submits an audit result with its reject reason, images
 * and remarks, and the other lists the reject reasons.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RejectRefundReason
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RefundAuditApi {

    /**
     * The Kotlin parameter auditType is sent as the auditResult field. images is a single string
     * field, and the reply payload is untyped.
     */
    @FormUrlEncoded
    @POST("auditOrderRefund")
    suspend fun auditOrderRefund(@Field("auditResult") auditType: String, @Field("refundId") refundId: String,
                                 @Field("rejectReason") rejectReason: String, @Field("images") images: String,
                                 @Field("remarks") remarks: String): BaseBean<Any>

    @POST("listAuditRejectReasons")
    suspend fun listAuditRejectReasons(): BaseBean<RejectRefundReason>

}
