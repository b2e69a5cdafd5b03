/*
 * Fetches clerk information for a merchant page by page, twenty rows per request, and posts each
 * response, successful or not, to a read-only LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ClerkInfoRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ClerkInfoWithPage
import kotlinx.coroutines.launch

class ClerkInfoViewModel : ViewModel() {

    private val mutableClerkInfo = MutableLiveData<BaseBean<ClerkInfoWithPage>>()
    val clerkInfo: LiveData<BaseBean<ClerkInfoWithPage>> = mutableClerkInfo
    private var pageNo = 1

    fun loadClerkInfo(merchantId: String) {
        viewModelScope.launch {
            val result = ClerkInfoRepository().fetchClerkInfo(merchantId, pageNo.toString(), "20")
            if (result.isSuccess) {
                // pageNo advances only on a successful non-empty page. Once it reaches 20 it stays
                // there, so later calls refetch page 20 without setting data.pageNo.
                if (!result.data.list.isNullOrEmpty() && pageNo != 20) {
                    result.data.pageNo = pageNo
                    pageNo += 1
                }
            }
            mutableClerkInfo.postValue(result)
        }
    }
}
