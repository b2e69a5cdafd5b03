/*
 * Declares the cart endpoints: loading the cart, selecting or deselecting one item or all items,
 * changing the cart, batch removal, batch favorites, pre-settlement and claiming vouchers. All of
 * them are form-encoded POSTs except the rebate-voucher tag query, which is a GET with no
 * parameters. Several calls take a FieldMap, so the caller decides exactly which form fields the
 * server receives.
 */
package app.api

import com.valrifen.bean.AbstractChangeCart
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RebateVoucherStartActInfoBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.cart.CartBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CartApi {

    @FormUrlEncoded
    @POST("cart/v1")
    suspend fun getCart(@Field("merchantId") merchantId: String): BaseBean<CartBean>

    /**
     * Each map entry becomes one form field, and keys and values are non-null Strings, so an
     * optional field has to be left out of the map rather than set to null.
     */
    @FormUrlEncoded
    @POST("cancelAllItem")
    suspend fun cancelAllItems(
        @FieldMap params: Map<String, String>,
    ): BaseBean<AbstractChangeCart>

    @FormUrlEncoded
    @POST("order/v1/preSettle")
    suspend fun preSettle(
        @FieldMap params: Map<String, String>,
    ): BaseBean<SettleBean>

    @FormUrlEncoded
    @POST("voucher/receiveVoucher")
    suspend fun receiveVoucher(
        @FieldMap params: Map<String, String>,
    ): BaseBean<EmptyBean>

    @FormUrlEncoded
    @POST("selectItem")
    suspend fun selectItem(
        @FieldMap params: Map<String, String>,
    ): BaseBean<AbstractChangeCart>

    @FormUrlEncoded
    @POST("changeCart")
    suspend fun changeCart(
        @FieldMap params: Map<String, String>,
    ): BaseBean<CartDataBean>

    @FormUrlEncoded
    @POST("favorite/batchcollect")
    suspend fun batchCollectFavorites(
        @Field("products") products: String,
    ): BaseBean<EmptyBean>

    /**
     * The three id values are sent as plain strings, so any list has to be joined by the caller
     * before the call.
     */
    @FormUrlEncoded
    @POST("batchRemoveProductFromCart")
    suspend fun batchRemoveFromCart(
        @Field("merchantId") merchantId: String,
        @Field("packageIds") packageIds: String,
        @Field("ids") ids: String,
    ): BaseBean<EmptyBean>

    @FormUrlEncoded
    @POST("selectAllItem")
    suspend fun selectAllItems(
        @FieldMap params: Map<String, String>,
    ): BaseBean<AbstractChangeCart>

    @FormUrlEncoded
    @POST("cancelItem")
    suspend fun cancelItem(
        @FieldMap params: Map<String, String>,
    ): BaseBean<AbstractChangeCart>

    @GET("marketing/rebateVoucher/consumption/startActTags")
    suspend fun getRebateVoucherStartActInfo(): BaseBean<RebateVoucherStartActInfoBean>
}
