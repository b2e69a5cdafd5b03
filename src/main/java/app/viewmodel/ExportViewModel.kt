/*
 * Exposes order-document API calls to the UI as LiveData. Each public method launches a coroutine
 * in viewModelScope, calls a new OrderDocumentApi2 instance and posts the returned BaseBean.
 * submitEmail and exportMonthlyReport both post to resultData, while exportOrderFile posts to
 * emailData, so a resultData observer sees whichever of those two finished last.
 */
package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OrderDocumentApi2
import com.valrifen.bean.BaseBean
import kotlinx.coroutines.launch

class ExportViewModel: ViewModel() {
    private val _resultData: MutableLiveData<BaseBean<Any>> = MutableLiveData()
    val resultData: LiveData<BaseBean<Any>> = _resultData

    private val _emailData: MutableLiveData<BaseBean<Any>> = MutableLiveData()
    val emailData: LiveData<BaseBean<Any>> = _emailData

    fun submitEmail(status: String?, pageIndex: String?) {
        viewModelScope.launch {
            // TextUtils.isEmpty is true for null as well as for empty text, so a missing status or
            // pageIndex yields a failure bean without any API call, and the !! assertions run only
            // after that check.
            val emailResult = if (TextUtils.isEmpty(status) || TextUtils.isEmpty(pageIndex)) BaseBean.newFailureBaseBean(Any()) else OrderDocumentApi2().sendOrderByEmail(status!!, pageIndex!!)
            _resultData.postValue(emailResult)
        }
    }

    fun exportOrderFile(email: String, orderNo: String, fileType: String) {
        viewModelScope.launch {
            val exportBill = OrderDocumentApi2().exportOrderFile(email, orderNo, fileType)
            _emailData.postValue(exportBill)
        }
    }

    fun exportMonthlyReport(email: String, year: String, month: String) {
        viewModelScope.launch {
            val reportBill = OrderDocumentApi2().requestMonthlyBill(email, year, month)
            _resultData.postValue(reportBill)
        }
    }
}
