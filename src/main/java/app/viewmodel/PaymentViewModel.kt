/*
 * Fetches merchant payment data through MerchantRepository and publishes each result to its own
 * LiveData for screens to observe. Each load method launches a coroutine in viewModelScope and
 * posts the repository's BaseBean result, so the work is cancelled when the view model is cleared.
 * Most requests are keyed by the merchant id from UserUtils, while loadScene uses a scene type.
 * loadJdPrePay chains two requests: it first resolves a prepay URL, then requests that URL, and
 * posts to payUrlData just as loadPayUrl does.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MerchantRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.PayNongData
import com.valrifen.bean.PingAnPrePay
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.UseToolsBean
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

class PaymentViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Each private mutable field is written only by its load method, and the public LiveData
     * beside it exposes that field read-only.
     */
    private val _useToolsData: MutableLiveData<BaseBean<List<UseToolsBean>>> = MutableLiveData()
    val useToolsData: LiveData<BaseBean<List<UseToolsBean>>> = _useToolsData


    private val _orderStatusNumberData: MutableLiveData<BaseBean<OrderStatusNumber>> = MutableLiveData()
    val orderStatusData: LiveData<BaseBean<OrderStatusNumber>> = _orderStatusNumberData

    private val _boothData: MutableLiveData<BaseBean<BoothData>> = MutableLiveData()
    val boothData: LiveData<BaseBean<BoothData>> = _boothData

    private val _pingAnPrePayData: MutableLiveData<BaseBean<PingAnPrePay>> = MutableLiveData()
    val pingAnData: LiveData<BaseBean<PingAnPrePay>> = _pingAnPrePayData


    /**
     * Both loadJdPrePay and loadPayUrl post here, so observers cannot tell which request produced
     * a value.
     */
    private val _payUrlData: MutableLiveData<BaseBean<String>> = MutableLiveData()
    val payUrlData: LiveData<BaseBean<String>> = _payUrlData

    private val _payNongLiveData: MutableLiveData<BaseBean<PayNongData>> = MutableLiveData()
    val payNongData: LiveData<BaseBean<PayNongData>> = _payNongLiveData

    private val _shoppingGoldData: MutableLiveData<BaseBean<ShoppingGoldRechargeBean>> = MutableLiveData()
    val shoppingGoldData: LiveData<BaseBean<ShoppingGoldRechargeBean>> = _shoppingGoldData





    /**
     * 按场景码获取展位数据
     */
    fun loadScene(sceneType: String){
        viewModelScope.launch {
            // Each call builds a new repository, and none is kept in a field.
            val repository = MerchantRepository()
            val beanData = repository.loadBoothData(sceneType)
            _boothData.postValue(beanData)
        }
    }


    /**
     * 获取使用工具
     */
    fun loadUseTools() {
        viewModelScope.launch {
            // The merchant id is read when the coroutine runs, so each call uses the current
            // value.
            val parnerCode = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.getUseTools(parnerCode)
                .also { _useToolsData.postValue(it) }
        }
    }

    /**
     * 获取京东预存链接
     */
    fun loadJdPrePay() {
        viewModelScope.launch {
            val parnerCode = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.getJdPrePay(parnerCode).run {
                val jdPrePay = data
                // If data is missing or its url is null or empty, a failure bean is posted and the
                // coroutine ends, so requestUrl is never called without an address.
                if (jdPrePay?.url.isNullOrEmpty()) {
                    val failureNotice = BaseBean.newFailureBaseBean<String>("")
                    _payUrlData.postValue(failureNotice)
                    return@launch
                }
                // The url returned here becomes this in the next run block.
                return@run data!!.url!!
            }.run {
                val merchantId = UserUtils.getMerchantid()
                MerchantRepository().requestUrl(merchantId, this)
                    .also { _payUrlData.postValue(it) }
            }
        }
    }

    /**
     * 请求支付链接
     */
    fun loadPayUrl(url : String) {
        viewModelScope.launch {
            val parnerCode = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.requestUrl(parnerCode, url)
                .also { _payUrlData.postValue(it) }
        }
    }



    /**
     * 获取农行支付信息
     */
    fun loadBooth() {
        viewModelScope.launch {
            // Despite its name, this loads pay-nong data into payNongData; booth data comes from
            // loadScene.
            var merchantId = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.getPayNong(merchantId).also {
                _payNongLiveData.postValue(it)
            }
        }
    }

    /**
     * 获取订单数
     */
    fun loadOrderStatus() {
        viewModelScope.launch {
            val merchantId = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            // The BaseBean is posted as returned, without checking its status, so observers must
            // handle failures.
            repository.getOrderStatusNumber(merchantId)
                .also { _orderStatusNumberData.postValue(it) }
        }
    }

    /**
     * 获取平安预付
     */
    fun loadPingAnPrePay() {
        viewModelScope.launch {
            val merchantId = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.getPingAnPrePay(merchantId)
                .also { _pingAnPrePayData.postValue(it) }
        }
    }


    /**
     * 获取商城金充值地址
     */
    fun loadShoppingGoldRecharge() {
        viewModelScope.launch {
            val merchantId = UserUtils.getMerchantid()
            val repository = MerchantRepository()
            repository.getShoppingGoldRecharge(merchantId)
                .also { _shoppingGoldData.postValue(it) }
        }
    }

}
