/*
 * Loads settlement info for a SKU and quantity and posts it to settleData, which observers read as
 * a BaseBean.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SettleInfoRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SettleBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch

class SettleViewModel : ViewModel() {
    private val _settleData: MutableLiveData<BaseBean<SettleBean>> = MutableLiveData()
    val settleData: LiveData<BaseBean<SettleBean>> = _settleData

    fun loadSettle(skuId: String, productNum: String) {
        viewModelScope.launch {
            // An empty skuId or productNum posts a failure bean wrapping a new empty SettleBean
            // and skips the repository call.
            if (skuId.isEmpty() || productNum.isEmpty()) {
                val mutableData = SettleBean()
                _settleData.postValue(BaseBean.newFailureBaseBean(mutableData))
            } else {
                // The merchant id comes from UserSessionStore at call time, not from the caller.
                val settleInfo = SettleInfoRepository().fetchSettleInfo(
                    UserSessionStore.getMerchantid(),
                    skuId,
                    productNum
                )
                _settleData.postValue(settleInfo)
            }
        }
    }

}
