/*
 * Fetches the start-activity info for the rebate voucher and posts the repository's BaseBean
 * result to rebateVoucher. The call runs in viewModelScope and takes no parameters, so each call
 * repeats the same request.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RebateVoucherRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RebateVoucherStartActInfoBean
import kotlinx.coroutines.launch

class RebateVoucherViewModel : ViewModel() {

    private val _rebateVoucher = MutableLiveData<BaseBean<RebateVoucherStartActInfoBean>>()
    val rebateVoucher: LiveData<BaseBean<RebateVoucherStartActInfoBean>> = _rebateVoucher

    fun fetchRebateVoucher() {
        viewModelScope.launch {
            // postValue delivers the result to observers on the main thread.
            val result = RebateVoucherRepository().getRebateVoucherStartActInfo()
            _rebateVoucher.postValue(result)
        }
    }
}
