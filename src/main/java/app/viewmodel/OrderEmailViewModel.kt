/*
 * Sends an order's invoice email through MerchantApi for the current merchant id and publishes the
 * response in result.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.bean.BaseBean
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

/**
 * 订单邮件发送 ViewModel
 */
class OrderEmailViewModel : ViewModel() {

    private val _result = MutableLiveData<BaseBean<Any>>()
    val result: LiveData<BaseBean<Any>> = _result

    fun sendOrderEmail(orderId: String, email: String) {
        viewModelScope.launch {
            val response = MerchantApi.instance.sendInvoiceEmail(
                UserUtils.getMerchantid(),
                orderId,
                email
            )
            // The response is posted whether it reports success or failure, and each call launches
            // a separate request.
            _result.postValue(response)
        }
    }
}
