/*
 * Loads cart vouchers, coupons, shop lists and voucher tabs for a merchant and publishes each
 * result through its own LiveData. Every fetch method starts a coroutine on viewModelScope and
 * calls MerchantApi.getInstance2(). It then uses postValue, so observers receive values on the
 * main thread. The methods share no state beyond these LiveData fields, and they can be called in
 * any order.
 */
package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.VoucherListBean
import com.fenterio.bean.ShopListBean
import com.fenterio.bean.VoucherShopListTabBean
import kotlinx.coroutines.launch
import app.net.MerchantApi

class VoucherViewModel : ViewModel() {
    val couponLiveData = MutableLiveData<CouponInfoBean>()
    val tabLiveData = MutableLiveData<VoucherShopListTabBean>()
    val shopListLiveData = MutableLiveData<ShopListBean>()
    val voucherLiveData = MutableLiveData<VoucherListBean>()

    /**
     * Kept private and mutable, and exposed read-only as tabResult so only this ViewModel can post
     * to it.
     */
    private val tabResultLiveData = MutableLiveData<BaseBean<VoucherShopListTabBean?>>()
    val tabResult: LiveData<BaseBean<VoucherShopListTabBean?>> = tabResultLiveData

    /**
     * Publishes only the first element of data.list. A null response body, a null or empty list,
     * or a null first element posts nothing, so observers keep whatever value they last had.
     */
    fun fetchCartVoucher(merchantId: String, templateIds: String) {
        viewModelScope.launch {
            MerchantApi.getInstance2().fetchCartVoucher(merchantId, templateIds).apply {
                data?.list?.run {
                    if (isNotEmpty()) {
                        this[0]?.let {
                            voucherLiveData.postValue(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same first-element rule as fetchCartVoucher, except that here data itself is the
     * list.
     */
    fun fetchCoupon(merchantId: String, templateIds: String) {
        viewModelScope.launch {
            MerchantApi.getInstance2().fetchCouponList(merchantId, templateIds).apply {
                data?.run {
                    if (isNotEmpty()) {
                        this[0]?.let {
                            couponLiveData.postValue(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies rebateFlag into the bean's isFirst field before posting. A null data posts nothing.
     */
    fun fetchShopList(params: Map<String, String>, rebateFlag: Boolean) {
        viewModelScope.launch {
            MerchantApi.getInstance2().fetchShopList(params).apply {
                data?.run {
                    this.isFirst = rebateFlag
                    shopListLiveData.postValue(this)
                }
            }
        }
    }

    /**
     * tabLiveData receives only non-null data. tabResult receives the whole response every time,
     * including one whose data is null.
     */
    fun fetchVoucherTabs(merchantId: String, templateIds: String) {
        viewModelScope.launch {
            MerchantApi.getInstance2().fetchVoucherShopListTab(merchantId, templateIds).let {
                it.data?.run {
                    tabLiveData.postValue(this)
                }
                tabResultLiveData.postValue(it)
            }
        }
    }
}
