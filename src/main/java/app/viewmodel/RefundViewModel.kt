/*
 * Loads after-sales lists, counts and refund detail, and cancels refund applications, each through
 * a coroutine in the view model's scope that creates a fresh RefundRepository2 and posts the
 * result to its own LiveData. The list and count loaders swap a null data for an empty bean, so
 * the bean they post always has data set. tickCountDown then changes the rows already held in
 * refundList in place.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BaseFlowData
import app.analytics.fillParams
import app.api.RefundRepository2
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefundOrAfterSalesBean
import com.valrifen.bean.RefundOrAfterSalesCountBean
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

/**
 * Description: 售后ViewModel
 */
class RefundViewModel(appLike: Application) : BaseViewModel(appLike) {
    val refundList: MutableLiveData<BaseBean<RefundOrAfterSalesBean>> = MutableLiveData() // 退款列表
    private val refundCountMutable = MutableLiveData<BaseBean<RefundOrAfterSalesCountBean>>()
    val refundCount: MutableLiveData<BaseBean<RefundOrAfterSalesCountBean>> get() = refundCountMutable

    private val refundActionMutable = MutableLiveData<Any>()
    val refundActionResult: LiveData<Any> get() = refundActionMutable

    private val cancelResultMutable = MutableLiveData<BaseBean<String>>()
    val cancelResult: LiveData<BaseBean<String>> get() = cancelResultMutable

    /*退款倒计时*/
    fun tickCountDown() {
        // Nothing happens until a list has been loaded; the decrement edits the row objects
        // directly and does not post, so LiveData observers are not notified.
        val bean = refundList.value?.data ?: return
        val refundBeanList = bean.rows ?: return
        // Only rows with itemType 1 count down, by one per call, so the caller's timing sets the
        // pace; for example, a row at 60 reads 59 after one call.
        refundBeanList.filter { it.itemType == 1 }.onEach {
            it.countDownNewTime -= 1L
        }
    }

    //退款详情
    fun loadRefundDetail(orderId: String) {
        viewModelScope.launch {
            // The flow sid is fetched first because it goes into the flow data attached to the
            // request; a missing sid becomes an empty string.
            val flowSid = RefundRepository2().getFlowSid()
            val requestParams = RequestParams().apply {
                putEncodedParam("merchantId", UserUtils.getMerchantId())
                putEncodedParam(
                    "id",
                    orderId
                )
            }
            val baseFlowData = BaseFlowData(
                "5", orderId,
                flowSid.data?.sid ?: "", null, ""
            )
            requestParams.fillParams(baseFlowData, "4")
            val map = requestParams.paramsMap
            val refundDetail = RefundRepository2().rebuyForOrder(map)
            refundActionMutable.postValue(refundDetail)
        }
    }

    //取消退款申请
    fun cancelRefund(refundOrderNo: String, orderNo: String) {
        viewModelScope.launch {
            val cancel = RefundRepository2().checkRefundIntervention(refundOrderNo, orderNo)
            cancelResultMutable.postValue(cancel)
        }
    }

    //退款数量
    fun loadRefundCount(map: HashMap<String, String>) {
        viewModelScope.launch {
            val countInfo = RefundRepository2().getAfterSalesCounts(map)
            if (countInfo.data == null) {
                countInfo.data = RefundOrAfterSalesCountBean()
            }
            refundCountMutable.postValue(countInfo)
        }
    }
    //退款列表
    fun loadRefundList(paramsMap: Map<String, String>, page: Int) {
        viewModelScope.launch {
            val refundList = RefundRepository2().getAfterSalesList(paramsMap)
            if (refundList.data == null) {
                (RefundOrAfterSalesBean().also {
                    refundList.data = it
                }).also {
                    it.currentPage = page
                    it.rows = arrayListOf()
                }
            }
            this@RefundViewModel.refundList.postValue(refundList)
        }
    }

}
