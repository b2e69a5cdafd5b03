/*
 * Declares Retrofit suspend endpoints for after-sales and refund order lists, per-tab counts,
 * reordering, fetching an sid and checking refund intervention. The POST calls send form-encoded
 * fields, either a caller-built map or a single merchantId, and each result arrives wrapped in
 * BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.FlowDataAnalysisSId
import com.valrifen.bean.RefundOrAfterSalesBean
import com.valrifen.bean.RefundOrAfterSalesCountBean

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AfterSalesApi2 {

    //售后/退款订单列表
    @FormUrlEncoded
    @POST("afterSales/list")
    suspend fun getAfterSalesList(@FieldMap paramsMap: Map<String, String>): BaseBean<RefundOrAfterSalesBean>?


    //售后/退款 各标签订单数量
    @FormUrlEncoded
    @POST("afterSales/tabCountNums")
    suspend fun getAfterSalesCounts(@FieldMap paramsMap: Map<String, String>): BaseBean<RefundOrAfterSalesCountBean>?


    //再次购买
    @FormUrlEncoded
    @POST("orders/rebuyForOrder")
    suspend fun rebuyForOrder(@FieldMap paramsMap: Map<String, String>): BaseBean<Any>


    //获取Sid
    @FormUrlEncoded
    @POST("sku/getSid")
    suspend fun getFlowSid(@Field("merchantId") merchantId: String): BaseBean<FlowDataAnalysisSId>

    @GET("intervention/check")
    suspend fun checkRefundIntervention(@Query("refundOrderNo") refundOrderNo: String, @Query("orderNo") orderNo: String): BaseBean<String>?
}
