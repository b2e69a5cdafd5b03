/*
 * Backs the acceptance-result screen with two server calls. Each is launched in viewModelScope and
 * posts its BaseBean reply to its own LiveData. queryCheckOrderList passes the caller's query map
 * straight through, and cancelAfterSales sends a cancel request for one after-sales number. The
 * two share no state and can be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AfterSalesRepository2
import app.api.CheckOrderRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderListBean
import kotlinx.coroutines.launch

/**
 * 验收结果
 * @property mutableCheckOrderList MutableLiveData<BaseBean<CheckOrderListBean>?>
 * @property checkOrderList LiveData<BaseBean<CheckOrderListBean>?>
 * @property mutableOperateResult MutableLiveData<BaseBean<Any>?>
 * @property operateResult LiveData<BaseBean<Any>?>
 */
class CheckOrderViewModel : ViewModel() {


    /**
     * Each list reply replaces the last. With overlapping queries, whichever finishes last is what
     * observers keep.
     */
    private val mutableCheckOrderList = MutableLiveData<BaseBean<CheckOrderListBean>?>()
    val checkOrderList: LiveData<BaseBean<CheckOrderListBean>?> = mutableCheckOrderList

    /**
     * Only cancellation posts here in this class.
     */
    private val mutableOperateResult = MutableLiveData<BaseBean<Any>?>()
    val operateResult: LiveData<BaseBean<Any>?> = mutableOperateResult

    /**
     * 验收结果
     * @param map Map<String, String>
     */
    fun queryCheckOrderList(map: Map<String, String>) {

        viewModelScope.launch {
            val bean = CheckOrderRepository().fetchCheckOrderList(map)
            mutableCheckOrderList.postValue(bean)
        }
    }

    /**
     * 撤销申请售后
     * @param afterSalesNo String
     */
    fun cancelAfterSales(afterSalesNo: String) {
        viewModelScope.launch {
            // The request holds just the after-sales number and a fixed operateType of "2", with
            // no other fields.
            val map = mapOf(
                "afterSalesNo" to afterSalesNo,
                "operateType" to "2"
            )
            val bean = AfterSalesRepository2().queryAfterSales(map)
            mutableOperateResult.postValue(bean)
        }
    }

}
