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

    private val _normalGift = MutableLiveData<BaseBean<GiftSelectNormalResponse>>()
    val normalGift: LiveData<BaseBean<GiftSelectNormalResponse>> = _normalGift

    /**
     * The second value is the list position the request was made for, so the observer can update
     * that row.
     */
    private val _giftProduct = MutableLiveData<Pair<BaseBean<Any>, Int>>()
    val giftProduct: LiveData<Pair<BaseBean<Any>, Int>> = _giftProduct

    private val _giftProductSpecial = MutableLiveData<Pair<BaseBean<Any>, Int>>()
    val giftProductSpecial: LiveData<Pair<BaseBean<Any>, Int>> = _giftProductSpecial

    /**
     * True after a select and false after a cancel. Both post the raw response, whether or not it
     * succeeded.
     */
    private val _displayGift = MutableLiveData<Pair<Boolean, BaseBean<Any>>>()
    val displayGift: LiveData<Pair<Boolean, BaseBean<Any>>> = _displayGift

    private val _selectGift = MutableLiveData<Pair<Int, Int>>()
    val selectGift: LiveData<Pair<Int, Int>> = _selectGift

    /**
     * Runs in the caller's coroutine, not viewModelScope. Loading is hidden only after the result
     * is posted.
     */
    suspend fun appGiftSelect(params: HashMap<String, Any>) {
        showLoading()
        val result = CommonApi().addAutoGiveUp(params)
        _displayGift.postValue(Pair(true, result))
        hideLoading()
    }

    /**
     * 替换赠品
     */
    suspend fun appGiftProductStockSelect(params: HashMap<String, Any>, position: Int) {
        showLoading()
        val result = CommonApi().submitForm(params)
        _giftProductSpecial.postValue(Pair(result, position))
        hideLoading()
    }

    /**
     * 修改赠品数量
     */
    suspend fun changeNum(params: HashMap<String, Any>, position: Int, amount: Int) {
        showLoading()
        val result = CommonApi().changeGift(params)
        // A failed change posts nothing, so selectGift keeps the last confirmed position and
        // amount.
        if (result.isSuccess()) {
            _selectGift.postValue(Pair(position, amount))
        }
        hideLoading()
    }

    /**
     *取消赠品
     */
    suspend fun appGiftCancelSelect(params: HashMap<String, Any>) {
        showLoading()
        val result = CommonApi().deleteAutoGiveUp(params)
        _displayGift.postValue(Pair(false, result))
        hideLoading()
    }

    /**
     * 赠品详情
     */
    suspend fun appGiftDetails(params: HashMap<String, Any>, position: Int) {
        showLoading()
        val result = CommonApi().selectItemGift(params)
        _giftProduct.postValue(Pair(result, position))
        hideLoading()
    }

    fun giftProductsre(promoId: String?, sourceType: Int) {
        viewModelScope.launch {
            showLoading()
            // A null promoId is sent as an empty string rather than left out.
            val params: HashMap<String, Any> = hashMapOf(Pair("promoId", promoId ?: ""), Pair("bizSource", sourceType))
            val res = CommonApi().getGiftSku(params)
            _normalGift.postValue(res)
            hideLoading()
        }

    }


}
