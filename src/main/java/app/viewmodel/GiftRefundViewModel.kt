/*
 * Queries how many gift items can be returned for an order and posts the result as a BaseBean
 * through liveResult.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.RefundRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.QueryGiftRefundNumResult
import kotlinx.coroutines.launch

/**
 * 赠品退货数量查询
 */
class GiftRefundViewModel : ViewModel() {
    private val mutableResult = MutableLiveData<BaseBean<QueryGiftRefundNumResult>>()
    val liveResult: LiveData<BaseBean<QueryGiftRefundNumResult>> = mutableResult

    fun queryRefundNum(giftRefundDetailDtos: String, orderNo: String) {
        viewModelScope.launch {
            val resultBaseBean = RefundRepository().queryGiftRefundNum(giftRefundDetailDtos, orderNo).let {
                // A failed call still posts a failure bean wrapping an empty list, so observers
                // get a value on both outcomes.
                if (it.isSuccess) {
                    BaseBean.newSuccessBaseBean(QueryGiftRefundNumResult(it.data))
                } else {
                    BaseBean.newFailureBaseBean(QueryGiftRefundNumResult(emptyList()))
                }
            }
            mutableResult.postValue(resultBaseBean)
        }
    }
}
