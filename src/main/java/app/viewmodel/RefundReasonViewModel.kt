/*
 * Fetches refund reasons for an order through MerchantApi on the IO dispatcher and publishes them
 * through the MutableLiveData returned by getRefundReasonsLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.bean.RefundReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Refund reason view model.
 */
class RefundReasonViewModel : ViewModel() {

    // LiveData for refund reasons
    private val _refundReasonsLiveData = MutableLiveData<List<RefundReason>>()

    /**
     * 拉取退款原因
     */
    fun loadRefundReasons(orderNo: String, merchantId: String, source: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val responseBean = MerchantApi.getInstance2().fetchRefundReasons(
                orderNo,
                merchantId,
                source ?: ""
            )
            // A null data field becomes an empty list, so observers always receive a non-null
            // list.
            val list = responseBean.data ?: arrayListOf()
            // postValue is required here because this runs off the main thread, where setValue
            // would throw.
            getRefundReasonsLiveData().postValue(list)
        }
    }

    /**
     * LiveData for refund reasons
     */
    fun getRefundReasonsLiveData(): MutableLiveData<List<RefundReason>> = _refundReasonsLiveData
}
