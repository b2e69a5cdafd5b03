/*
 * Supports rejecting a refund request. It loads the selectable rejection reasons and submits the
 * rejection, each in a viewModelScope coroutine that posts to its own LiveData. Reasons are
 * wrapped with a selection flag so the screen can track which ones are chosen.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RefundAuditRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RejectRefundReasonWithState
import kotlinx.coroutines.launch

/**
 * 驳回退货申请的VM
 */
class RejectRefundViewModel : ViewModel() {
    private val rejectReasons = MutableLiveData<BaseBean<List<RejectRefundReasonWithState>>>()
    val rejectReasonsLiveData: LiveData<BaseBean<List<RejectRefundReasonWithState>>> = rejectReasons

    private val auditResult = MutableLiveData<BaseBean<*>>()
    val auditResultLiveData: LiveData<BaseBean<*>> = auditResult

    /**
     * 驳回退款申请的方法
     */
    fun submitAudit(
        auditType: String,
        refundId: String,
        rejectReason: String,
        images: String,
        remarks: String
    ) {
        viewModelScope.launch {
            val baseBean = RefundAuditRepository()
                .auditRefund(
                    auditType,
                    refundId,
                    rejectReason,
                    images,
                    remarks
                )
            // The audit response is posted unchanged, whether or not it succeeded.
            auditResult.postValue(baseBean)
        }
    }

    /**
     * 加载驳回原因
     */
    fun loadRejectReasons() {
        viewModelScope.launch {
            val baseBean = RefundAuditRepository()
                .listRejectReasons()
            if (baseBean.isSuccess) {
                val oldList = baseBean.data!!.list
                // Every reason starts unselected. For example, three reasons from the server
                // become three entries, each with state false.
                var newList = oldList.map {
                    RejectRefundReasonWithState(it, false)
                }
                // A new success bean carries the wrapped list in place of the repository's
                // response.
                rejectReasons.postValue(BaseBean.newSuccessBaseBean(newList))
            } else {
                // On failure a failure bean with an empty list is posted, so observers always
                // receive a list rather than null data.
                rejectReasons.postValue(BaseBean.newFailureBaseBean(emptyList<RejectRefundReasonWithState>()))
            }
        }
    }
}
