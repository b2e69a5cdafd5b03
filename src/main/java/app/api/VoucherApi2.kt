/*
 * Declares four form-encoded POSTs under voucher: the voucher list by template info, plus
 * supplement-order product, price-range and shop-info lookups. Each one sends every map entry as a
 * form field, so the caller decides which fields are present; the interface adds none of its own.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.CouponRelatedGoodsPriceBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.SearchResultOPBean

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VoucherApi2 {
    @FormUrlEncoded
    @POST("voucher/getMyVoucherListByTemplateInfo")
    suspend fun fetchVoucherList(
        @FieldMap params: Map<String, String>
    ): BaseBean<List<CouponInfoBean>>

    @FormUrlEncoded
    @POST("voucher/supplementOrderProducts")
    suspend fun fetchSupplementOrderProducts(
        @FieldMap params: Map<String, String>
    ): BaseBean<SearchResultOPBean>

    @FormUrlEncoded
    @POST("voucher/supplementOrderPriceRange")
    suspend fun fetchSupplementOrderPriceRange(
        @FieldMap params: Map<String, String>
    ): BaseBean<List<CouponRelatedGoodsPriceBean>>

    @FormUrlEncoded
    @POST("voucher/supplementOrderShopInfo")
    suspend fun fetchSupplementOrderShopInfo(
        @FieldMap params: Map<String, String>
    ): BaseBean<List<SearchFilterBean>>
}
