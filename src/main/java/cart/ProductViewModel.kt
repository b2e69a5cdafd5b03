/*
 * Exposes product-page data (detail, same-specification list, hot-selling picks, cart freight and
 * group recommendations) as LiveData. Each method launches its own coroutine in viewModelScope
 * with a fresh ProductRepository and posts the result. Repeated calls are independent, so the last
 * coroutine to finish decides the stored value.
 */
package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ProductRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartQueryFreightBean
import com.valrifen.bean.HotSellingSelectionsBean
import com.valrifen.bean.ProductDetailCombinedBean
import com.fenterio.bean.CommodityGroupRecommondBean
import com.fenterio.bean.SameSpecificationsListResponse
import kotlinx.coroutines.launch

class ProductViewModel : ViewModel() {

    /**
     * This field is public and mutable, and it holds only the data payload rather than the
     * BaseBean wrapper.
     */
    val recommendData: MutableLiveData<CommodityGroupRecommondBean> by lazy { MutableLiveData() }

    private val mutableSameSpecs = MutableLiveData<BaseBean<SameSpecificationsListResponse>>()
    val sameSpecs: LiveData<BaseBean<SameSpecificationsListResponse>> = mutableSameSpecs

    private val mutableDetail = MutableLiveData<BaseBean<ProductDetailCombinedBean>>()
    val detail: LiveData<BaseBean<ProductDetailCombinedBean>> = mutableDetail

    private val mutableHotSelling = MutableLiveData<BaseBean<HotSellingSelectionsBean>>()
    val hotSelling: LiveData<BaseBean<HotSellingSelectionsBean>> = mutableHotSelling

    private val mutableCartFreight = MutableLiveData<BaseBean<CartQueryFreightBean>>()
    val cartFreight: LiveData<BaseBean<CartQueryFreightBean>> = mutableCartFreight

    /**
     * CartQueryFreightBean
     */
    fun queryCartFreight(paramsMap: MutableMap<String, String>) {
        viewModelScope.launch {
            // A null repository result is skipped, so observers keep the previous freight value.
            ProductRepository().fetchCartFreight(paramsMap)?.let {
                mutableCartFreight.postValue(it)
            }
        }
    }


    /**
     * The optional cityBuyImgInfo and groupShopId are passed through unchanged, including when
     * they are null.
     */
    fun loadProductDetail(
        productId: String,
        groupType: Int,
        cityBuyImgInfo: String?,
        groupShopId: String?
    ) {
        viewModelScope.launch {
            ProductRepository().fetchProductDetail(
                productId,
                groupType,
                cityBuyImgInfo,
                groupShopId
            )?.let {
                mutableDetail.postValue(it)
            }
        }
    }

    fun loadCommodityGroup(productId: String) {
        viewModelScope.launch {
            // Unlike the other loaders, this one posts even when the result or its data is null,
            // which clears recommendData.
            ProductRepository().fetchCommodityGroupRecommend(productId)
                .let { recommendData.postValue(it?.data) }
        }
    }


    fun queryHotSelling(paramsMap: MutableMap<String, String>) {
        viewModelScope.launch {
            // As with the other wrapped results, the whole BaseBean is posted, so observers must
            // check its success state themselves.
            ProductRepository().fetchHotSellingSelections(paramsMap)?.let {
                mutableHotSelling.postValue(it)
            }
        }
    }

    fun loadSameSpecs(productId: String) {
        viewModelScope.launch {
            ProductRepository().fetchSameSpecifications(productId)?.let {
                mutableSameSpecs.postValue(it)
            }
        }
    }
}
