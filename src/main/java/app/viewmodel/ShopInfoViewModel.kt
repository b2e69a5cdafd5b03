/*
 * Loads shop details from MerchantApi and publishes them through LiveData: the basic-info bean,
 * the newer qualification structure, the IM path bean and the shop tabs. Each load launches its
 * own coroutine in viewModelScope, so requests run independently and results may arrive in any
 * order. Both shop-info loads also start an IM path fetch with "1".
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.ShopBasicInfoBean
import com.valrifen.bean.ShopTab
import com.valrifen.utils.UserSessionStore
import com.fenterio.bean.ShopBaseInfo
import kotlinx.coroutines.launch

class ShopInfoViewModel : ViewModel() {

    /**
     * Unlike the tabs, these three holders are public and mutable, so callers can post to them
     * directly.
     */
    val mutableShopBasicInfo = MutableLiveData<ShopBasicInfoBean>()
    //商家新资质结构
    val mutableShopBaseInfo = MutableLiveData<ShopBaseInfo>()
    //IM路径
    val mutableImPackUrl = MutableLiveData<ImPackUrlBean>()

    private val mutableShopTabs = MutableLiveData<BaseBean<List<ShopTab>>>()
    val shopTabs: LiveData<BaseBean<List<ShopTab>>> = mutableShopTabs

    fun loadShopBaseInfo(merchantId: String, shopCode: String) {
        viewModelScope.launch {
            val result =
                MerchantApi.getInstance2().fetchShopBaseInfo(merchantId, shopCode)
            // The IM path fetch starts once the shop fetch returns, whether or not it succeeded,
            // and runs in a separate coroutine.
            loadImPackUrl("1")
            // Null data posts nothing, so observers keep the previous value and get no signal of
            // the failure.
            if (result.data != null) {
                mutableShopBaseInfo.postValue(result.data)
            }
        }
    }

    fun loadShopBasicInfo(merchantId: String, orgId: String, isThirdCompany: Boolean = false) {
        viewModelScope.launch {
            val result =
                MerchantApi.getInstance2().fetchShopBasicInfo(merchantId, orgId, isThirdCompany)
            loadImPackUrl("1")
            if (result.data != null) {
                mutableShopBasicInfo.postValue(result.data)
            }
        }
    }

    fun loadShopTabs() {
        viewModelScope.launch {
            // The merchant id comes from the stored user session, not from a parameter.
            val sMerchantid = UserSessionStore.getMerchantid()
            val result = MerchantApi.getInstance2().fetchShopTabs(sMerchantid)
            mutableShopTabs.postValue(result)
        }
    }

    fun loadImPackUrl(isThirdCompany:String) {
        viewModelScope.launch {
            val result = MerchantApi.getInstance2().fetchImPackUrl(isThirdCompany)
            if (result.data != null) {
                mutableImPackUrl.postValue(result.data)
            }
        }
    }
}
