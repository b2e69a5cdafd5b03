/*
 * Holds the state behind a coupon search screen. It keeps an accumulated map of search request
 * parameters, sends it through CouponApi on viewModelScope, and posts each response to a LiveData
 * that observers read. A new search goes through mergeRequestParams, which cleans the map and
 * posts to searchResult, while reloadSearchResults resends the stored map and posts to
 * pagedResult. A successful search response can overwrite the stored map, so later reloads use the
 * parameters it returns. Coupon info, related goods prices, filters and cart vouchers are separate
 * one-shot loads, each with its own LiveData.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CouponApi
import app.net.MerchantApi
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.CouponRelatedGoodsPriceBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.SearchResultOPBean
import kotlinx.coroutines.launch

class CouponSearchViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Parameters accumulated across mergeRequestParams calls; filtering and successful search
     * responses replace the map rather than mutating it.
     */
    private var requestParams: MutableMap<String, String> = mutableMapOf()

    private val _relatedGoodsData = MutableLiveData<BaseBean<List<CouponRelatedGoodsPriceBean>>>()
    val relatedGoods: LiveData<BaseBean<List<CouponRelatedGoodsPriceBean>>> = _relatedGoodsData
    
    private val _couponInfoData = MutableLiveData<BaseBean<CouponInfoBean>>()
    val couponInfo: LiveData<BaseBean<CouponInfoBean>> = _couponInfoData
    
    private val _searchFilterData = MutableLiveData<BaseBean<List<SearchFilterBean>>>()
    val searchFilters: LiveData<BaseBean<List<SearchFilterBean>>> = _searchFilterData
    
    private val _searchResultData = MutableLiveData<BaseBean<SearchResultOPBean>>()
    val searchResult: LiveData<BaseBean<SearchResultOPBean>> = _searchResultData
    
    private val _pagedResultData = MutableLiveData<BaseBean<SearchResultOPBean>>()
    val pagedResult: LiveData<BaseBean<SearchResultOPBean>> = _pagedResultData
    
    private val _cartVoucherData = MutableLiveData<BaseBean<CartVoucher>>()
    val cartVoucher: LiveData<BaseBean<CartVoucher>> = _cartVoucherData
    
    fun mergeRequestParams(params: Map<String, String>) {
        // 合并请求参数
        for ((key, value) in params) {
            // New values overwrite older ones with the same key, while keys absent from params
            // keep their earlier values.
            this.requestParams[key] = value
        }
        
        // 过滤空值（shopCodes 除外）
        requestParams = requestParams.filter { entry ->
            entry.value.isNotEmpty() || entry.key == "shopCodes"
        }.toMutableMap()
        
        // 移除分页参数
        if (requestParams.containsKey("pageNum")) {
            // Page fields are removed so a merged search is sent without a page position.
            requestParams.remove("pageNum")
        }
        
        if (requestParams.containsKey("pageSize")) {
            requestParams.remove("pageSize")
        }
        
        // 处理是否首次请求
        if (!requestParams.containsKey("shopCodes")) {
            // For example, {keyword:"a", shopCodes:"", pageNum:"2"} ends as {keyword:"a"}: pageNum
            // is dropped, isFirstRequest is not kept because shopCodes is present, then the empty
            // shopCodes is removed.
            requestParams["isFirstRequest"] = "true"
        } else if (requestParams.containsKey("isFirstRequest")) {
            requestParams.remove("isFirstRequest")
        }
        
        // 移除空的shopCodes
        if (requestParams["shopCodes"] == "") {
            requestParams.remove("shopCodes")
        }
        
        fetchSearchResult(requestParams, _searchResultData)
    }
    
    /**
     * Shared by a new search and a reload, which differ only in the target LiveData; the result is
     * posted whether or not it succeeded.
     */
    private fun fetchSearchResult(params: MutableMap<String, String>, targetLiveData: MutableLiveData<BaseBean<SearchResultOPBean>>) {
        viewModelScope.launch {
            val result = CouponApi().getSearchResult(params)
            if (result.isSuccess() && result.data.requestParams != null) {
                // Reassigns the stored reference; the map passed in as params is not changed here.
                requestParams = result.data.requestMap
            }
            targetLiveData.postValue(result)
        }
    }
    
    fun loadCartVoucher(merchantId: String, templateIds: String) {
        viewModelScope.launch {
            val result = MerchantApi.getInstance2().fetchCartVoucher(merchantId, templateIds)
            _cartVoucherData.postValue(result)
        }
    }
    
    fun loadCouponInfo(params: Map<String, String>) {
        viewModelScope.launch {
            val result = CouponApi().getCouponList(params)
            if (result.isSuccess && !result.data.isNullOrEmpty()) {
                // Only the first coupon in the list is posted; a failed or empty response posts a
                // failure bean with null data.
                _couponInfoData.postValue(BaseBean.newSuccessBaseBean(result.data[0]))
            } else {
                _couponInfoData.postValue(BaseBean.newFailureBaseBean<CouponInfoBean>(null))
            }
        }
    }

    /**
     * 用当前请求参数加载结果
     */
    fun reloadSearchResults() {
        // Sends the map as left by the last merge or server response, without cleaning it again.
        fetchSearchResult(requestParams, _pagedResultData)
    }

    /**
     * 加载关联商品价格，默认选中第一项
     */
    fun loadRelatedGoods(params: Map<String, @JvmSuppressWildcards String>) {
        viewModelScope.launch {
            val result = CouponApi().getCouponRelatedGoodsPrices(params)
            if (result.isSuccess() && !result.data.isNullOrEmpty()) {
                // Set before posting so observers receive the first item already selected.
                result.data[0].isSelected = true
            }
            _relatedGoodsData.postValue(result)
        }
    }

    /**
     * 加载筛选项
     */
    fun loadSearchFilters(params: Map<String, @JvmSuppressWildcards String>) {
        viewModelScope.launch {
            val result = CouponApi().getSearchFilters(params)
            _searchFilterData.postValue(result)
        }
    }
}
