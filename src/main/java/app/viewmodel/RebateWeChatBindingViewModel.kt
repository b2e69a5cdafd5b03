/*
 * Fetches the rebate WeChat binding state and publishes the raw response through a read-only
 * LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RebateWeChatApi2
import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.RebateWeChatBindingBean
import kotlinx.coroutines.launch

class RebateWeChatBindingViewModel : ViewModel() {
    private val bindingResultMutable = MutableLiveData<BaseBean<RebateWeChatBindingBean>>()
    val bindingResult: LiveData<BaseBean<RebateWeChatBindingBean>> = bindingResultMutable

    fun requestBinding() {
        viewModelScope.launch {
            // A new API object is created per request, and the response is posted without a
            // success check, so observers must check the BaseBean themselves.
            val response = RebateWeChatApi2().getRebateWeChatBinding()
            bindingResultMutable.postValue(response)
        }
    }
}
