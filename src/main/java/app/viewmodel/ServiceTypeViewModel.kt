/*
 * Fetches the service types for an order from MerchantApi on the IO dispatcher and exposes them
 * through serviceTypes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.bean.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServiceTypeViewModel : ViewModel() {

    private val serviceTypesMutable = MutableLiveData<List<ServiceType>>()
    val serviceTypes: MutableLiveData<List<ServiceType>> get() = serviceTypesMutable

    fun loadServiceTypes(orderId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null orderId is sent as an empty string.
            val result = MerchantApi.instance.fetchServiceTypes(orderId ?: "")
            // Null data posts an empty list, so observers never get null from this call.
            serviceTypes.postValue(result.data ?: arrayListOf())
        }
    }
}
