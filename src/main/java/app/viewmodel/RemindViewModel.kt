/*
 * Exposes order-reminder server calls to the UI as LiveData, each launched in viewModelScope so
 * that pending work stops when the ViewModel is cleared. Progress detail and the cancel result go
 * to shared fields that observers watch once. Submit and invoice checks return a fresh LiveData
 * for each call.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.OrderRemindApi
import com.valrifen.bean.ApplyInvoiceCheckStatusBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RemindProgressDetailData
import com.valrifen.bean.RemindSubmitBean
import kotlinx.coroutines.launch

class RemindViewModel(private val application: Application) : AndroidViewModel(application) {

    private val mutableProgressDetail = MutableLiveData<BaseBean<RemindProgressDetailData>>()
    val progressDetail : LiveData<BaseBean<RemindProgressDetailData>>
        get() = mutableProgressDetail

    fun loadProgressDetail(orderNo: String) {
        // An empty order number sends no request and leaves whatever value progressDetail already
        // holds.
        if (orderNo.isEmpty()) {
            return
        }
        viewModelScope.launch {
            val result = OrderRemindApi().getRemindProgress(orderNo)
            mutableProgressDetail.postValue(result)
        }
    }

    /**
     * Each call gets its own LiveData, so observers of an earlier call never see this result. Its
     * value stays null until the request finishes.
     */
    fun submitRemind(orderNo: String): LiveData<BaseBean<RemindSubmitBean>> {
        val data = MutableLiveData<BaseBean<RemindSubmitBean>>()
        viewModelScope.launch {
            data.postValue(OrderRemindApi().submitRemind(orderNo))
        }
        return data
    }

    fun checkInvoiceStatus(orderNo: String): LiveData<BaseBean<ApplyInvoiceCheckStatusBean>> {
        val data = MutableLiveData<BaseBean<ApplyInvoiceCheckStatusBean>>()
        viewModelScope.launch {
            data.postValue(OrderRemindApi().queryInvoiceAfterSalesStatus(orderNo))
        }
        return data
    }

    private val mutableResult = MutableLiveData<BaseBean<String>>()
    val result: LiveData<BaseBean<String>> get() = mutableResult
    /**
     * Runs cancelRemind and posts its outcome to the shared result field, so the latest call
     * overwrites any earlier value.
     */
    fun queryResult(orderNo: String) {
        viewModelScope.launch {
            val result = OrderRemindApi().cancelRemind(orderNo)
            mutableResult.postValue(result)
        }
    }
}
