/*
 * Backs the order home screen. Each load method launches a coroutine in viewModelScope, calls a
 * newly created repository and posts the response into its own LiveData, which the screen observes
 * through a read-only field. Calls that need the merchant read its id from UserUtils when they
 * run. The methods share no state, so they can run in any order. Failed responses are posted as
 * they are, with two exceptions: push settings get a default payload, and a voucher claim posts
 * only a non-null result.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.HomeRepository
import app.api.MerchantRepository
import app.api.PurchaseSwitchRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.PurchaseSwitchBean
import com.valrifen.bean.PushNoticeConfigBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.business.order.bean.OrderFilterBean
import com.valrifen.utils.UserUtils
import com.fenterio.bean.OrderTopBannerBean
import kotlinx.coroutines.launch

/**
 * 订单首页ViewModel
 */
class OrderHomeViewModel(app: Application) : BaseViewModel(app) {

    private val mutablePurchaseSwitch = MutableLiveData<BaseBean<PurchaseSwitchBean>>()
    val purchaseSwitch: LiveData<BaseBean<PurchaseSwitchBean>> = mutablePurchaseSwitch

    private val mutableOrderStatus = MutableLiveData<BaseBean<OrderStatusNumber>>()
    val orderStatus: LiveData<BaseBean<OrderStatusNumber>> = mutableOrderStatus

    private val mutableOrderFilters = MutableLiveData<BaseBean<List<OrderFilterBean>>>()
    val orderFilters: LiveData<BaseBean<List<OrderFilterBean>>> = mutableOrderFilters

    private val mutablePushNotice = MutableLiveData<BaseBean<PushNoticeConfigBean>>()
    val pushNotice: LiveData<BaseBean<PushNoticeConfigBean>> = mutablePushNotice

    private val mutableShoppingGold = MutableLiveData<BaseBean<ShoppingGoldRechargeBean>>()
    val shoppingGold: LiveData<BaseBean<ShoppingGoldRechargeBean>> = mutableShoppingGold

    /**
     * Pairs the caller's key (empty when null) with the claim response, so observers receive the
     * key they passed in alongside the result.
     */
    private val mutableVoucherResult = MutableLiveData<Pair<String, BaseBean<EmptyBean>>>()
    val voucherResult: LiveData<Pair<String, BaseBean<EmptyBean>>> = mutableVoucherResult

    private val mutableTopBanner = MutableLiveData<BaseBean<OrderTopBannerBean>>()
    val topBanner: LiveData<BaseBean<OrderTopBannerBean>> = mutableTopBanner

    fun loadTopBanner() {
        viewModelScope.launch {
            val response = HomeRepository().getOrderTopBanner()
            // postValue may be called from any thread. If several posts arrive before the main
            // thread delivers them, observers see only the last one.
            mutableTopBanner.postValue(response)
        }
    }

    fun loadOrderStatus() {
        viewModelScope.launch {
            val merchantId = UserUtils.getMerchantid()
            mutableOrderStatus.postValue(
                MerchantRepository().getOrderStatusNumber(merchantId)
            )
        }
    }

    fun loadPurchaseSwitch() {
        viewModelScope.launch {
            val merchantId = UserUtils.getMerchantid()
            mutablePurchaseSwitch.postValue(
                PurchaseSwitchRepository().getPurchaseSwitch(merchantId)
            )
        }
    }

    fun loadPushNotice() {
        viewModelScope.launch {
            val result = MerchantRepository().getPushNoticeConfig()
            // 请求失败时使用默认配置
            if (!result.isSuccess()) {
                // On failure, observers get a default-constructed config in place of the failed
                // payload, and the response keeps its failed state.
                result.data = PushNoticeConfigBean()
            }
            mutablePushNotice.postValue(result)
        }
    }

    fun claimVoucher(voucherTemplateId: String?, key: String?) {
        viewModelScope.launch {
            // TextUtils.isEmpty is true for both null and empty, so nothing is requested or posted
            // without a template id. The later ?: "" only satisfies the non-null map type.
            if (TextUtils.isEmpty(voucherTemplateId)) return@launch
            val merchantId: String = UserUtils.getMerchantid()
            val param = mutableMapOf<String, String>(
                "merchantId" to merchantId,
                "voucherTemplateId" to (voucherTemplateId ?: "")
            )
            val result = HomeRepository().getEmptyResult(param)
            // A null response posts nothing, so observers get no callback for that claim.
            result?.let {
                mutableVoucherResult.postValue(Pair(key ?: "", it))
            }
        }
    }

    fun loadOrderFilters() {
        viewModelScope.launch {
            mutableOrderFilters.postValue(
                MerchantRepository().getOrderFilters()
            )
        }
    }

}
