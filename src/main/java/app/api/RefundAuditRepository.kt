/*
 * Forwards refund audit calls to RefundAuditApi through a proxy created on each call. It returns
 * the server's BaseBean or, on any exception, an empty BaseBean passed through toErrorBean.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RejectRefundReason

class RefundAuditRepository {
    /**
     * The arguments pass through in auditOrderRefund's parameter order, so auditType ends up in
     * the auditResult field.
     */
    suspend fun auditRefund(auditType: String, refundId: String, rejectReason: String, images: String, remarks: String) = try {
        MerchantApi.getInstance().retrofit.create(RefundAuditApi::class.java)
                .auditOrderRefund(auditType, refundId, rejectReason, images, remarks)
    } catch (e: Exception) {
        BaseBean<Any>().toErrorBean(e)
    }

    suspend fun listRejectReasons() = try {
        MerchantApi.getInstance().retrofit.create(RefundAuditApi::class.java)
                .listAuditRejectReasons()
    } catch (e: Exception) {
        BaseBean<RejectRefundReason>().toErrorBean(e)
    }

}
