/*
 * Declares two form-encoded POSTs for purchase orders in a given year and month: one returns the
 * purchase amount for that period, the other a page of shops.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseAmountBean
import com.valrifen.bean.PurchaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 采购订单相关接口。
 */
interface PurchaseOrderApi {
    @FormUrlEncoded
    @POST("purchaseOrder/query")
    suspend fun queryPurchaseAmount(
        @Field("year") year: String,
        @Field("month") month: String
    ): BaseBean<PurchaseAmountBean>

    /**
     * Page number and page size are sent as strings, so callers convert them before calling.
     */
    @FormUrlEncoded
    @POST("purchaseOrder/shopList")
    suspend fun queryPurchaseShopList(
        @Field("year") year: String,
        @Field("month") month: String,
        @Field("pageNum") pageNum: String,
        @Field("pageSize") pageSize: String
    ): BaseBean<PurchaseBean>
}
