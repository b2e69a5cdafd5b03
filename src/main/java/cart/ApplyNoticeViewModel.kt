/*
 * Keeps a merchant's apply-notice list as observable state. loadApplyNotices fetches it in
 * viewModelScope and posts whatever wrapper the repository returns. removeApplyNotice then filters
 * that same stored value locally and publishes the filtered list as a new success wrapper, so it
 * depends on an earlier successful load.
 */
package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApplyNoticeRepository
import com.valrifen.bean.BaseBean
import com.fenterio.bean.ApplyNoticeBean
import kotlinx.coroutines.launch

class ApplyNoticeViewModel : ViewModel() {

    private val mutableApplyNotices = MutableLiveData<BaseBean<List<ApplyNoticeBean>>>()
    val applyNotices: LiveData<BaseBean<List<ApplyNoticeBean>>> = mutableApplyNotices


    fun removeApplyNotice(orderId: String, status: Int) {

        // This reads the current value synchronously, so a load must already have delivered a
        // wrapper before this is called.
        val bean = mutableApplyNotices.value as BaseBean<List<ApplyNoticeBean>>

        if (!bean.isSuccess) return

        val list: List<ApplyNoticeBean> = bean.data

        val dataList = ArrayList<ApplyNoticeBean>()

        // A notice is dropped only when both orderId and status match. For example, removing ("A",
        // 1) drops every A/1 entry but keeps A/2.
        list.forEach { applyNotices ->
            if (!(applyNotices.status == status && applyNotices.orderId == orderId)) {
                dataList.add(applyNotices)
            }
        }
        mutableApplyNotices.value =
            BaseBean.newSuccessBaseBean(
                dataList
            )
    }

    fun loadApplyNotices(merchantId: String) {
        viewModelScope.launch {
            ApplyNoticeRepository().queryApplyNotices(
                merchantId
            ).let {
                // A failed wrapper is posted as-is, which makes later removeApplyNotice calls
                // return early.
                mutableApplyNotices.postValue(it)
            }
        }
    }
}
