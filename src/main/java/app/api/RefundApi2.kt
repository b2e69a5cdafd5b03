/*
 * Declares one form-encoded POST that fetches the after-sales service types for an order number as
 * a mutable list.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ServiceType
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 售后查询接口。
 */
interface RefundApi2 {
    @FormUrlEncoded
    @POST("refund/queryRefundAfterSales")
    suspend fun queryRefundAfterSales(
        @Field("orderNo") orderNo: String
    ): BaseBean<MutableList<ServiceType>>
}
