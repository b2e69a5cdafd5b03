/*
 * Declares voucher endpoints: listing a merchant's vouchers by template, the shop tab and shop
 * list for a voucher, and selecting a voucher in the cart. All four are form-encoded POSTs.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponInfoBean
import com.fenterio.bean.ShopListBean
import com.fenterio.bean.VoucherShopListTabBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 代金券 / 购物车券相关接口。
 */
interface VoucherApi {

    /**
     * The argument named orgId is sent here as the templateIds field, and in the shop-tab and
     * cart-select calls below as voucherTemplateId.
     */
    @FormUrlEncoded
    @POST("voucher/getMyVoucherListByTemplateInfo")
    suspend fun getMyVoucherListByTemplate(
        @Field("merchantId") merchantId: String,
        @Field("templateIds") orgId: String,
    ): BaseBean<List<CouponInfoBean>>

    @FormUrlEncoded
    @POST("voucher/shopListTab")
    suspend fun getVoucherShopListTab(
        @Field("merchantId") merchantId: String,
        @Field("voucherTemplateId") orgId: String,
    ): BaseBean<VoucherShopListTabBean>

    /**
     * All form fields for this call come from the caller's map.
     */
    @FormUrlEncoded
    @POST("voucher/shopList")
    suspend fun getVoucherShopList(
        @FieldMap params: Map<String, String>,
    ): BaseBean<ShopListBean>

    @FormUrlEncoded
    @POST("cart/selectCartVoucher")
    suspend fun selectCartVoucher(
        @Field("merchantId") merchantId: String,
        @Field("voucherTemplateId") orgId: String,
    ): BaseBean<CartVoucher>
}
