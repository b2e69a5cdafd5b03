/*
 * Queries gift refund numbers for an order through a form POST, sending the gift refund detail as
 * one string and receiving a list of RefundProductListBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefundProductListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RefundApi {

    @FormUrlEncoded
    @POST("refund/queryGiftRefundNum")
    suspend fun queryGiftRefundNum(
        @Field("giftRefundDetailStr") giftRefundDetailStr: String,
        @Field("orderNo") orderNo: String,
    ): BaseBean<List<RefundProductListBean>>
}
