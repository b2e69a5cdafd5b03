/*
 * Runs the promotion gift requests through CommonApi and publishes each response on its own
 * LiveData, with every call between showLoading and hideLoading from BaseViewModel. Only
 * requestPromoGift starts its own coroutine in viewModelScope; the suspend methods must be called
 * from a coroutine the caller supplies. Detail and replace results are paired with the position
 * passed in, so the observer knows which row to update.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CommonApi
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSelectNormalResponse
import kotlinx.coroutines.launch

class PromotionGiftViewModel(appLike: Application) : BaseViewModel(appLike) {

    private val _giftSelectLive = MutableLiveData<BaseBean<GiftSelectNormalResponse>>()
    val giftSelectLive: LiveData<BaseBean<GiftSelectNormalResponse>> = _giftSelectLive

    /**
     * First is the selectItemGift response, second is the list position the caller passed to
     * fetchGiftDetail.
     */
    private val _giftDetailLive = MutableLiveData<Pair<BaseBean<Any>, Int>>()
    val giftDetailLive: LiveData<Pair<BaseBean<Any>, Int>> = _giftDetailLive

    /**
     * Same shape as giftDetailLive, but fed by the submitForm response from checkGiftPosition.
     */
    private val _giftPositionLive = MutableLiveData<Pair<BaseBean<Any>, Int>>()
    val giftPositionLive: LiveData<Pair<BaseBean<Any>, Int>> = _giftPositionLive

    /**
     * Shared by add and cancel: the Boolean is true from submitGiftSelection and false from
     * rejectGiftSelection, followed by the server response.
     */
    private val _statusLive = MutableLiveData<Pair<Boolean, BaseBean<Any>>>()
    val statusLive: LiveData<Pair<Boolean, BaseBean<Any>>> = _statusLive

    /**
     * First is the list position, second is the new gift amount.
     */
    private val _amountLive = MutableLiveData<Pair<Int, Int>>()
    val amountLive: LiveData<Pair<Int, Int>> = _amountLive

    suspend fun submitGiftSelection(params: HashMap<String, Any>) {
        showLoading()
        val result = CommonApi().addAutoGiveUp(params)
        _statusLive.postValue(Pair(true, result))
        hideLoading()
    }

    /**
     * 替换赠品
     */
    suspend fun checkGiftPosition(params: HashMap<String, Any>, position: Int) {
        showLoading()
        val result = CommonApi().submitForm(params)
        _giftPositionLive.postValue(Pair(result, position))
        hideLoading()
    }

    /**
     * 修改赠品数量
     */
    suspend fun updateGiftAmount(params: HashMap<String, Any>, position: Int, amount: Int) {
        showLoading()
        val result = CommonApi().changeGift(params)
        // A failed change posts nothing, so amountLive keeps the last confirmed position and
        // amount.
        if (result.isSuccess()) {
            // The values posted are the caller's own position and amount, not values read from the
            // response.
            _amountLive.postValue(Pair(position, amount))
        }
        hideLoading()
    }

    /**
     *取消赠品
     */
    suspend fun rejectGiftSelection(params: HashMap<String, Any>) {
        showLoading()
        val result = CommonApi().deleteAutoGiveUp(params)
        _statusLive.postValue(Pair(false, result))
        hideLoading()
    }

    /**
     * 赠品详情
     */
    suspend fun fetchGiftDetail(params: HashMap<String, Any>, position: Int) {
        showLoading()
        val result = CommonApi().selectItemGift(params)
        _giftDetailLive.postValue(Pair(result, position))
        hideLoading()
    }

    fun requestPromoGift(promoId: String?, sourceType: Int) {
        viewModelScope.launch {
            showLoading()
            // A null promoId is sent as an empty string, so the map never holds a null value;
            // sourceType is sent unchanged under bizSource.
            val params: HashMap<String, Any> = hashMapOf(Pair("promoId", promoId ?: ""), Pair("bizSource", sourceType))
            val res = CommonApi().getGiftSku(params)
            _giftSelectLive.postValue(res)
            hideLoading()
        }

    }


}
