/*
 * Fetches restocking product pages, restocking vouchers and coupon vouchers from MallRepository,
 * each into its own LiveData. Each load runs in viewModelScope and posts the response as it was
 * received. List results are wrapped together with the caller's isLoadMore flag, so observers get
 * the flag alongside the response.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.MallRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RestockingListResult
import com.valrifen.bean.RestockingVoucherData
import kotlinx.coroutines.launch

class RestockingViewModel : ViewModel() {
    private val mutableRestockingList = MutableLiveData<RestockingListResult>()
    val restockingList: LiveData<RestockingListResult> = mutableRestockingList

    private val mutableVouchers = MutableLiveData<BaseBean<RestockingVoucherData>>()
    val vouchers: LiveData<BaseBean<RestockingVoucherData>> = mutableVouchers

    private val mutableCouponVouchers = MutableLiveData<BaseBean<RestockingVoucherData>>()
    val couponVouchers: LiveData<BaseBean<RestockingVoucherData>> = mutableCouponVouchers

    /**
     * An empty params map skips the network call and posts a result with a null response, still
     * carrying the isLoadMore flag.
     */
    fun loadRestockingList(params: Map<String, String>, isLoadMore: Boolean) {
        if (params.isEmpty()) {
            mutableRestockingList.postValue(
                RestockingListResult(
                    null,
                    isLoadMore
                )
            )
            return
        }
        viewModelScope.launch {
            // A new MallRepository is created for each call, and the response is posted without a
            // success check, so observers must inspect it themselves.
            val response = MallRepository().searchProducts(params)
            mutableRestockingList.postValue(
                RestockingListResult(
                    response,
                    isLoadMore
                )
            )
        }
    }

    fun loadVouchers() {
        viewModelScope.launch {
            val response = MallRepository().getRestockingVoucher()
            mutableVouchers.postValue(response)
        }
    }

    fun loadCouponVouchers(couponTemplateIds: String) {
        viewModelScope.launch {
            // couponTemplateIds is passed to the repository unchanged as a single string.
            val response = MallRepository().getCouponVouchers(couponTemplateIds)
            mutableCouponVouchers.postValue(response)
        }
    }
}
