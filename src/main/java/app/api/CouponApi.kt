/*
 * Exposes four voucher-related queries. Each one forwards the caller's parameter map to the
 * matching VoucherApi2 endpoint through the shared MerchantApi Retrofit instance. The service
 * proxy is created fresh on every call. Any thrown Exception is turned into a BaseBean of the same
 * type by toErrorBean, so failures come back as a returned value instead of propagating.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.CouponRelatedGoodsPriceBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.SearchResultOPBean
import retrofit2.http.FieldMap

class CouponApi {
    /**
     * The params map passes through untouched, so the caller must supply every key the endpoint
     * needs.
     */
    suspend fun getCouponList(params: Map<String, String>): BaseBean<List<CouponInfoBean>> =
        try {
            MerchantApi.getInstance().retrofit
                .create(VoucherApi2::class.java)
                .fetchVoucherList(params)
        } catch (e: Exception) {
            BaseBean<List<CouponInfoBean>>().toErrorBean(e)
        }

    /**
     * Search results come from fetchSupplementOrderProducts.
     */
    suspend fun getSearchResult(@FieldMap params: Map<String, String>): BaseBean<SearchResultOPBean> =
        try {
            MerchantApi.getInstance().retrofit
                .create(VoucherApi2::class.java)
                .fetchSupplementOrderProducts(params)
        } catch (e: Exception) {
            BaseBean<SearchResultOPBean>().toErrorBean(e)
        }

    /**
     * Price data comes from fetchSupplementOrderPriceRange as a list of
     * CouponRelatedGoodsPriceBean.
     */
    suspend fun getCouponRelatedGoodsPrices(params: Map<String, String>): BaseBean<List<CouponRelatedGoodsPriceBean>> =
        try {
            MerchantApi.getInstance().retrofit
                .create(VoucherApi2::class.java)
                .fetchSupplementOrderPriceRange(params)
        } catch (e: Exception) {
            BaseBean<List<CouponRelatedGoodsPriceBean>>().toErrorBean(e)
        }

    /**
     * Filter options are served by fetchSupplementOrderShopInfo.
     */
    suspend fun getSearchFilters(@FieldMap params: Map<String, String>): BaseBean<List<SearchFilterBean>> =
        try {
            MerchantApi.getInstance().retrofit
                .create(VoucherApi2::class.java)
                .fetchSupplementOrderShopInfo(params)
        } catch (e: Exception) {
            BaseBean<List<SearchFilterBean>>().toErrorBean(e)
        }
}
