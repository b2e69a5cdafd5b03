package app.api

import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description 订单相关文件api
 **/
interface OrderDocumentApi {

    /***
     * 出库单据请求
     */
    @FormUrlEncoded
    @POST("queryOutOrderPdfUrl")
    suspend fun queryOutOrderPdfUrls(
            @Field("orderNo") orderNo: String,
            @Field("docType") formType: String,
            @Field("branchCode") branchCode:String
                                     ): BaseBean<List<String>>

    /***
     * 售后指引请求
     */
    @FormUrlEncoded
    @POST("afterSales/guide")
    suspend fun getAfterSalesGuide(@Field("orderNo") orderNo: String,
                                   @Field("orgId") orgId: String): BaseBean<String>
}
