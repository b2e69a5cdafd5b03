/*
 * Exposes five product lookups over the merchant API: cart freight, product detail, group-buying
 * recommendations, hot-selling selections and same-specification lists. Every method creates the
 * ProductApi service on each call and asserts the reply is non-null with !!. It also catches any
 * exception, so a null reply and a failed request both end up as the error bean built by
 * toErrorBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartQueryFreightBean
import com.valrifen.bean.HotSellingSelectionsBean
import com.valrifen.bean.ProductDetailCombinedBean
import com.fenterio.bean.CommodityGroupRecommondBean
import com.fenterio.bean.SameSpecificationsListResponse
import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.utils.UserSessionStore

class ProductRepository {
    suspend fun fetchCartFreight(paramsMap: Map<String, String>): BaseBean<CartQueryFreightBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ProductApi::class.java)
            // If the API returns null, !! throws a NullPointerException inside the try, and the
            // catch turns it into an error bean like any other failure.
            api.queryFreightInfo(paramsMap)!!
        } catch (e: Exception) {
            BaseBean<CartQueryFreightBean>().toErrorBean(e)
        }
    }

    suspend fun fetchProductDetail(
        productId: String,
        showRecPurchaseType: Int,
        searchRecPurchaseStrategyCode: String?,
        isBigFontMode: String?
    ): BaseBean<ProductDetailCombinedBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ProductApi::class.java)
            // The two nullable strings are forwarded as given, so a null strategy code or
            // font-mode value reaches the API call as null.
            api.searchRecPurchase(productId, showRecPurchaseType, searchRecPurchaseStrategyCode, isBigFontMode)!!
        } catch (e: Exception) {
            BaseBean<ProductDetailCombinedBean>().toErrorBean(e)
        }
    }

    suspend fun fetchCommodityGroupRecommend(productId: String): BaseBean<CommodityGroupRecommondBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ProductApi::class.java)
            api.listAlikeGroupBuyingProducts(productId)!!
        } catch (e: Exception) {
            BaseBean<CommodityGroupRecommondBean>().toErrorBean(e)
        }
    }

    suspend fun fetchHotSellingSelections(paramsMap: Map<String, String>): BaseBean<HotSellingSelectionsBean> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ProductApi::class.java)
            api.getHotSellingSelections(paramsMap)!!
        } catch (e: Exception) {
            BaseBean<HotSellingSelectionsBean>().toErrorBean(e)
        }
    }

    suspend fun fetchSameSpecifications(productId: String): BaseBean<SameSpecificationsListResponse> {
        return try {
            val api = MerchantApi.getInstance2().retrofit.create(ProductApi::class.java)
            // Unlike the other lookups, this one reads the merchant id from the session store at
            // call time instead of taking it as a parameter.
            val merchantId = UserSessionStore.getMerchantid()
            api.getSameSpecificationsList(productId, merchantId)!!
        } catch (e: Exception) {
            BaseBean<SameSpecificationsListResponse>().toErrorBean(e)
        }
    }
}
