/*
 * Fetches an order's product list by order number and exposes the repository response as LiveData
 * for a screen to observe.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.OrderDetailRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderDetailProductListData
import kotlinx.coroutines.launch

class OrderDetailViewModel(app: Application) : AndroidViewModel(app) {
    private val app: Application = app
    private val _orderDetail = MutableLiveData<BaseBean<OrderDetailProductListData>>()
    val orderDetail: LiveData<BaseBean<OrderDetailProductListData>> = _orderDetail

    fun loadOrderDetail(orderNo: String) {
        viewModelScope.launch {
            // Each call uses a new repository. If calls overlap, the value left in orderDetail is
            // from whichever finishes last.
            val result = OrderDetailRepository().getOrderDetailProductList(orderNo)
            _orderDetail.postValue(result)
        }
    }
}
