/*
 * Loads the virtual money balance, the paged virtual money list and the shopping gold recharge
 * data. Each load runs in its own coroutine on viewModelScope and posts the repository result
 * unchanged to its own LiveData. The calls are independent and share no state. The balance and
 * recharge requests read the merchant id from UserUtils at the time of each call.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.MerchantRepository
import app.api.VirtualMoneyRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.VirtualMoney
import com.valrifen.bean.VirtualMoneyData
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

/**
 * 虚拟金 ViewModel
 */
class VirtualMoneyViewModel : ViewModel() {

    // 虚拟金列表（分页）
    private val _virtualMoneyData = MutableLiveData<BaseBean<VirtualMoneyData>>()
    val virtualMoneyDataLive: LiveData<BaseBean<VirtualMoneyData>> = _virtualMoneyData

    // 虚拟金余额（getVirtualMoney）
    private val _virtualMoneyLive = MutableLiveData<BaseBean<VirtualMoney>>()
    /**
     * This is exposed as MutableLiveData, so code outside this class can also post to the balance
     * stream.
     */
    val virtualMoneyLive: MutableLiveData<BaseBean<VirtualMoney>> = _virtualMoneyLive

    // 购物金充值
    private val _giftRecharge = MutableLiveData<BaseBean<ShoppingGoldRechargeBean>>()
    val giftRechargeLive: LiveData<BaseBean<ShoppingGoldRechargeBean>> = _giftRecharge

    fun loadVirtualMoney() {
        viewModelScope.launch {
            val result = VirtualMoneyRepository().queryVirtualGold(UserUtils.getMerchantid())
            _virtualMoneyLive.postValue(result)
        }
    }

    /**
     * 分页查询虚拟金列表
     */
    fun loadVirtualMoneyList(offset: String, limit: String, virtualGoldType: String) {
        viewModelScope.launch {
            // Offset, limit and type are passed through as strings, and the caller tracks the
            // paging position.
            val result = VirtualMoneyRepository().queryVirtualGoldList(offset, limit, virtualGoldType)
            _virtualMoneyData.postValue(result)
        }
    }

    fun loadGiftRecharge() {
        viewModelScope.launch {
            val result = MerchantRepository().getShoppingGoldRecharge(UserUtils.getMerchantid())
            _giftRecharge.postValue(result)
        }
    }
}
