/*
 * Runs three merchant requests in viewModelScope and reports their outcomes through LiveData.
 * Cancel and approve post true only when the result reports success, and query posts the returned
 * data when it is non-null. An unsuccessful result posts nothing, so observers see no change.
 */
package cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.common.util.ToastUtils
import kotlinx.coroutines.launch

class MerchantViewModel : ViewModel() {

    /**
     * Each LiveData is created on first access, and postValue delivers the value to observers on
     * the main thread.
     */
    val queryResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val approveResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val cancelResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Calls fetchMerchantStatus and, on success, shows a short toast before posting true to
     * cancelResult.
     */
    fun cancelMerchant(merchantId: String) {
        viewModelScope.launch {
            val result = MerchantApi.getInstance2().fetchMerchantStatus(merchantId)
            if (result.isSuccess()) {
                ToastUtils.showShort("已撤销")
                cancelResult.postValue(true)
            }
        }
    }

    fun approveMerchant(merchantId: String) {
        viewModelScope.launch {
            val result = MerchantApi.getInstance2().fetchMerchantEmpty(merchantId)
            if (result.isSuccess()) {
                approveResult.postValue(true)
            }
        }
    }

    fun queryMerchant(merchantId: String) {
        viewModelScope.launch {
            val result = MerchantApi.getInstance2().fetchMerchantFlag(merchantId)
            // A null data value posts nothing, so queryResult keeps whatever value it held before.
            result.data?.let { queryResult.postValue(it) }
        }
    }

}
