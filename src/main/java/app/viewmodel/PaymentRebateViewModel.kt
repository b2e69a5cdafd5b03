/*
 * Loads the consume-rebate detail for a money amount and exposes the repository's BaseBean result
 * through read-only LiveData. The request runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RebateRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import kotlinx.coroutines.launch

class PaymentRebateViewModel : ViewModel() {

    private val _rebateDetail = MutableLiveData<BaseBean<PaymentConsumeRebateDetailBean>>()
    val rebateDetail: LiveData<BaseBean<PaymentConsumeRebateDetailBean>> = _rebateDetail

    fun fetchRebateDetail(money: Number) {
        viewModelScope.launch {
            // Each call creates a new repository and posts its own result, so overlapping calls
            // each post, in whatever order they finish.
            val result = RebateRepository().getRebateDetail(money)
            _rebateDetail.postValue(result)
        }
    }
}
