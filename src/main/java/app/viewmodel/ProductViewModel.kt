/*
 * Runs product cart, discount, product-check and delivery-delay requests in viewModelScope and
 * hands their results to the UI through LiveData. Each request method returns a new
 * MutableLiveData that only that call's answer reaches. Most methods also post to a shared stream
 * that any observer of the view model can watch. Results are posted from coroutines, so they
 * arrive after the method has already returned.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DeliveryDelayReportApi
import app.api.ProductCartService
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckProductBean
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.ListItemAddCardBean
import com.valrifen.bean.RowsPriceDiscount
import kotlinx.coroutines.launch

class ProductViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Sequence number of the newest cart request and start time of the newest discount request. A
     * coroutine whose own value no longer matches has been overtaken by a later call.
     */
    private var latestCardRequestTime: Long = 0
    private var latestDiscountRequestTime: Long = 0
    /**
     * Shared by all three add-to-cart methods, so observers of cardResult see every add, including
     * the failure beans that overtaken calls post.
     */
    private val cardResultLiveData = MutableLiveData<BaseBean<ListItemAddCardBean>>()
    val cardResult: LiveData<BaseBean<ListItemAddCardBean>> = cardResultLiveData

    /**
     * Holds the first discount row of the newest successful query; empty or failed responses leave
     * the previous value in place.
     */
    private val discountLiveData = MutableLiveData<RowsPriceDiscount>()
    private val discount: LiveData<RowsPriceDiscount> = discountLiveData
    private val checkProductLiveData = MutableLiveData<BaseBean<CheckProductBean>>()
    private val checkProduct: LiveData<BaseBean<CheckProductBean>> = checkProductLiveData

    /**
     * The returned LiveData belongs to this call alone, while cardResult also receives the same
     * bean.
     */
    fun addToCart(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        goodType: Int,
        promotionActivityCode: String?,
        promoteType: Int?
    ): LiveData<BaseBean<ListItemAddCardBean>> {
        val oneShotData = MutableLiveData<BaseBean<ListItemAddCardBean>>()
        viewModelScope.launch {
            showLoading()
            // The counter is bumped before the request, so a later call raises it while this one
            // is still waiting. Example: call A takes 1 and call B takes 2. When A returns, 1 ≠ 2,
            // so A posts a failure bean no matter which call finishes first.
            val requestTime = ++latestCardRequestTime
            // The last three arguments are fixed to 0, null and null; addToCartWithPromotion takes
            // them from its caller instead.
            val result = ProductCartService().addCartItem(
                skuId,
                quantity,
                orgId,
                productPrice,
                goodType,
                promotionActivityCode,
                promoteType,
                0,
                null,
                null
            )
            // On success, data is assumed non-null and cast before the requested quantity is
            // stored as num.
            if (result.isSuccess) {
                (result.data as ListItemAddCardBean).num = quantity
            }
            // Only the most recent request delivers its result; older ones report a failure
            if (requestTime == latestCardRequestTime) {
                cardResultLiveData.postValue(result)
                oneShotData.postValue(result)
            } else {
                cardResultLiveData.postValue(BaseBean.newFailureBaseBean<ListItemAddCardBean>(null))
                oneShotData.postValue(BaseBean.newFailureBaseBean<ListItemAddCardBean>(null))
            }
            hideLoading()
        }
        return oneShotData
    }

    fun addToCartWithPromotion(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        promotionTp: Int,
        promotionActivityCode: String?,
        promoteType: Int?,
        activityClassification: Int,
        smallBuyFreeShippingAmount: String?,
        freightAmount: String?
    ): LiveData<BaseBean<ListItemAddCardBean>> {
        val oneShotData = MutableLiveData<BaseBean<ListItemAddCardBean>>()
        viewModelScope.launch {
            showLoading()
            // Shares latestCardRequestTime with addToCart, so calls of either method overtake each
            // other.
            val requestTime = ++latestCardRequestTime
            val result = ProductCartService().addCartItem(
                skuId,
                quantity,
                orgId,
                productPrice,
                promotionTp,
                promotionActivityCode,
                promoteType,
                activityClassification,
                smallBuyFreeShippingAmount,
                freightAmount
            )
            if (result.isSuccess) {
                (result.data as ListItemAddCardBean).num = quantity
            }
            if (requestTime == latestCardRequestTime) {
                cardResultLiveData.postValue(result)
                oneShotData.postValue(result)
            } else {
                cardResultLiveData.postValue(BaseBean.newFailureBaseBean<ListItemAddCardBean>(null))
                oneShotData.postValue(BaseBean.newFailureBaseBean<ListItemAddCardBean>(null))
            }
            hideLoading()
        }
        return oneShotData
    }

    fun addToCartFull(
        skuId: String,
        quantity: String,
        orgId: String,
        productPrice: String,
        productType: Int,
        freeShippingFlag: Boolean,
        shopCode: String?,
        isThirdCompany: Int?,
        activityClassification: Int,
        smallBuyFreeShippingAmount: String?,
        freightAmount: String?
    ): LiveData<BaseBean<ListItemAddCardBean>> {
        val oneShotData = MutableLiveData<BaseBean<ListItemAddCardBean>>()
        viewModelScope.launch {
            // Shows no loading indicator and does no staleness check, so every result is posted.
            // It also leaves latestCardRequestTime untouched, so it never marks a pending
            // addToCart call as overtaken.
            val result = ProductCartService().addCartItemWithFreeShipping(
                skuId,
                quantity,
                orgId,
                productPrice,
                productType,
                freeShippingFlag,
                shopCode,
                isThirdCompany,
                activityClassification,
                smallBuyFreeShippingAmount,
                freightAmount
            )
            cardResultLiveData.postValue(result)
            oneShotData.postValue(result)
        }
        return oneShotData
    }

    fun queryDiscount(skuId: String) {
        viewModelScope.launch {
            val requestTime = System.currentTimeMillis()
            latestDiscountRequestTime = requestTime
            val discountList = ProductCartService().fetchPriceDiscounts(skuId)
            // Only the first discount row is used; a failed or empty response posts nothing.
            if (discountList.isSuccess && discountList.data.isNullOrEmpty().not()) {
                val priceDiscount = discountList.data!![0]
                // The check runs after the fetch, so a query that finishes after a newer one has
                // started is dropped.
                if (requestTime == latestDiscountRequestTime) {
                    discountLiveData.postValue(priceDiscount)
                }
            }
        }
    }

    /**
     * Has no staleness guard, so when calls overlap, checkProductResult ends up holding whichever
     * response arrived last.
     */
    fun checkProduct(csuId: String): LiveData<BaseBean<CheckProductBean>> {
        val oneShotData = MutableLiveData<BaseBean<CheckProductBean>>()
        viewModelScope.launch {
            val result = ProductCartService().fetchCheckProduct(csuId)
            checkProductLiveData.postValue(result)
            oneShotData.postValue(result)
        }
        return oneShotData
    }

    fun getDeliveryDelayReport(orgId: String?): LiveData<BaseBean<DeliveryDelayReportInfoBean>> {
        val delayReport = MutableLiveData<BaseBean<DeliveryDelayReportInfoBean>>()
        // Null or blank input trims to an empty string and never reaches the network.
        val safeProductId = orgId?.trim().orEmpty()
        if (safeProductId.isEmpty()) {
            // Set synchronously with value rather than postValue, so observers get it at once. As
            // with any setValue, this must run on the main thread.
            delayReport.value = BaseBean.newSuccessBaseBean(null)
            return delayReport
        }
        viewModelScope.launch {
            val result = DeliveryDelayReportApi().getDeliveryDelayReports(safeProductId)
            val productDelayReports = result.data
            // The response data is a map keyed by the same trimmed id; a missing key or a null map
            // gives a null info.
            val info = productDelayReports?.get(safeProductId)
            delayReport.postValue(BaseBean(result, info))
        }
        return delayReport
    }

    /**
     * Read-only view of the private discount stream for observers.
     */
    val discountResult: LiveData<RowsPriceDiscount>
        get() = discount

    val checkProductResult: LiveData<BaseBean<CheckProductBean>>
        get() = checkProduct
}
