/*
 * Fetches payment dialog data for an order and payment type and posts the result to a read-only
 * LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OrderPaymentApi
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PayDialogBean
import kotlinx.coroutines.launch

class PayDialogViewModel : ViewModel() {
    private val mutablePayDialog = MutableLiveData<BaseBean<PayDialogBean>>()
    val payDialog: LiveData<BaseBean<PayDialogBean>> = mutablePayDialog

    fun loadPayDialog(orderCode:String?, payType:String?) {
        viewModelScope.launch {
            // A missing order code or pay type skips the network call and posts a failure bean
            // wrapping an all-null PayDialogBean, so observers still receive a bean.
            if (orderCode == null || payType == null) {
                mutablePayDialog.postValue(BaseBean.newFailureBaseBean(PayDialogBean(null,null,null)))
            }else {
                val result = OrderPaymentApi().fetchPayDialog(orderCode, payType)
                mutablePayDialog.postValue(result)
            }
        }
    }
}
