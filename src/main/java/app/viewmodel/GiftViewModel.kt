/*
 * Runs the gift page's gift searches and subtotal request, and publishes each result through its
 * own LiveData. searchGifts merges the caller's parameters into a map that persists across calls.
 * requestGiftSelect sends that map, may swap it for the server-returned request map, and posts the
 * result. refreshGifts resends the current map but posts to a separate stream. The subtotal
 * request uses only its own parameters and shares no state with searching.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.GiftSelectRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSubTotalResponseBean
import com.valrifen.bean.SearchGiftSelectResponseBean
import com.valrifen.utils.AdapterUtils
import kotlinx.coroutines.launch

/**
 * 礼品页 ViewModel
 */
class GiftViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Keys from earlier searches stay until they are overwritten, or until a successful response
     * replaces the whole map.
     */
    private var searchParams = mutableMapOf<String, String>()

    // 搜索礼品结果
    private val _searchResult = MutableLiveData<BaseBean<SearchGiftSelectResponseBean>>()
    val searchResultLive: LiveData<BaseBean<SearchGiftSelectResponseBean>> = _searchResult

    // 按当前参数再次搜索礼品的结果
    private val _giftResult = MutableLiveData<BaseBean<SearchGiftSelectResponseBean>>()
    val giftListLive: LiveData<BaseBean<SearchGiftSelectResponseBean>> = _giftResult

    // 礼品小计
    private val _giftSubTotal = MutableLiveData<BaseBean<GiftSubTotalResponseBean>>()
    val subTotalLive: LiveData<BaseBean<GiftSubTotalResponseBean>> = _giftSubTotal

    fun searchGifts(params: Map<String, String>, isFirstRequest: Boolean) {
        // Keys are merged, not replaced, so searching {keyword=a} and then {type=b} sends both
        // keys.
        params.forEach { (k, v) -> searchParams[k] = v }
        // Paging keys are always stripped, so {keyword=a, pageNum=2} is sent as {keyword=a}.
        searchParams.remove("pageNum")
        searchParams.remove("pageSize")
        if (isFirstRequest) {
            searchParams["isFirstRequest"] = "true"
        } else {
            searchParams.remove("isFirstRequest")
        }
        requestGiftSelect(searchParams, _searchResult)
    }

    private fun requestGiftSelect(
        map: Map<String, String>,
        liveData: MutableLiveData<BaseBean<SearchGiftSelectResponseBean>>
    ) {
        viewModelScope.launch {
            val result = GiftSelectRepository().searchGiftSelect(map)
            val data = result.data
            // 服务端返回请求参数时，后续请求沿用其参数
            if (result.isSuccess && data.requestParams != null) {
                // Later searchGifts and refreshGifts calls start from this server-supplied map.
                searchParams = data.requestMap
            }
            if (result.isSuccess) {
                AdapterUtils.markSearchResponseTime(data?.rows)
            }
            liveData.postValue(result)
        }
    }

    fun refreshGifts() {
        requestGiftSelect(searchParams, _giftResult)
    }

    fun loadSubTotal(params: Map<String, String>) {
        viewModelScope.launch {
            val result = GiftSelectRepository().getGiftSubTotal(params)
            _giftSubTotal.postValue(result)
        }
    }
}
