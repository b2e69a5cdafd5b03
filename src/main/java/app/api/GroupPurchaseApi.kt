/*
 * Declares the form-encoded POST that pre-settles a group purchase. It sends merchant, SKU and
 * quantity as string fields and returns a SettleBean inside a BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.SettleBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 拼团相关接口。
 */
interface GroupPurchaseApi {
    @FormUrlEncoded
    @POST("order/v1/groupPurchasePreSettle")
    suspend fun preSettleGroupPurchase(
        @Field("merchantId") merchantId: String,
        @Field("skuId") skuId: String,
        @Field("productNum") productNum: String
    ): BaseBean<SettleBean>
}
