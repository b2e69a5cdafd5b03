package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.BatchInvoiceApplyTempInfo
import com.valrifen.bean.InvoiceBatchDownloadRecordPage
import com.valrifen.bean.InvoiceInfo
import com.valrifen.bean.InvoiceInfoList
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 发票
 */
interface InvoiceApi2 {
    /**
     * 发票中心查询发票信息
     * @param merchantId 当前登陆用户id
     */
    @FormUrlEncoded
    @POST("erp/invoice/queryInfo")
    suspend fun queryInvoiceInfo(@Field("merchantId") merchantId: String): BaseBean<InvoiceInfo>

    /**
     * 保存发票信息
     */
    @FormUrlEncoded
    @POST("erp/invoice/saveForAndroid")
    suspend fun saveInvoice(@FieldMap params: Map<String, String>): BaseBean<Any>

    /**
     * 查询发票日志
     *
     */
    @FormUrlEncoded
    @POST("erp/invoice/queryLogForAndroid")
    suspend fun queryInvoiceLog(@FieldMap params: Map<String, String>): BaseBean<InvoiceInfoList>

    /**
     * 统计开票售后订单数
     */
    @FormUrlEncoded
    @POST("orders/countInvoiceAfterSaleOrderCnt")
    suspend fun countInvoiceAfterSaleOrderCount(@Field("merchantId") merchantId: String): BaseBean<Int>

    /**
     * 获取一次性批量下载发票最大条数
     */
    @GET("batchDownloadInvoiceMaxCount")
    suspend fun getBatchDownloadMaxCount(): BaseBean<Int>

    /**
     * 获取发票可申请订单最大数量
     */
    @GET("afterSales/getInvoiceApplyBatchMaxNum")
    suspend fun getInvoiceApplyBatchMaxNum(): BaseBean<Int>


    /**
     * 获取临时发票申请参数
     * @param orderNoList   订单号
     */
    @FormUrlEncoded
    @POST("afterSales/getTmpInvoiceApplyParam")
    suspend fun getTmpInvoiceApplyParam(@Field("orderNoListStr") orderNoList: String): BaseBean<BatchInvoiceApplyTempInfo>

    /**
     * 查询发票 进度
     */
    @GET("queryDownloadInvoiceProgress")
    suspend fun queryDownloadInvoiceProgress(@QueryMap params: Map<String,String>): BaseBean<InvoiceBatchDownloadRecordPage>

    //下载发票
    @POST("batchDownloadInvoiceTask")
    @FormUrlEncoded
    suspend fun batchDownloadInvoiceTask(
        @Field("orderNoListStr") orderNoListStr: String,
        @Field("email") email: String,
        @Field("merchantId") merchantId: String
    ): BaseBean<BatchInvoiceApplyTempInfo>
}
