/*
 * Declares the payment calls as Retrofit suspend functions. They cover the pay dialog for an order
 * and pay code, payment status, payment evidence, consume-rebate detail, receiving and listing
 * rebate vouchers, exhibition position data, product listing and opening a red envelope. Every
 * call is a form-encoded POST, and its path is resolved against the base URL of the Retrofit
 * instance that creates the interface. Calls that take a map send each entry as a separate form
 * field, so the caller chooses every key; the other calls bind fixed field names.
 * queryConsumeRebateDetail sends its orderId parameter under the field name orderNo.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.OpenRedEnvelopData
import com.valrifen.bean.PayDialogBean
import com.valrifen.bean.PayResultBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.fenterio.bean.RebateVoucherBean

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 支付接口定义
 */
internal interface PaymentApi2 {

    /**
     * 获取支付弹窗信息
     */
    @FormUrlEncoded
    @POST("getPayDialog")
    suspend fun fetchPayDialog(
        @Field("orderNo") orderNo: String,
        @Field("paycode") payCode: String
    ): BaseBean<PayDialogBean>

    /**
     * 查询消费返利详情
     */
    @FormUrlEncoded
    @POST("order/v1/queryConsumeRebateDetailAfterSettle")
    suspend fun queryConsumeRebateDetail(
        @Field("orderNo") orderId: String,
    ): BaseBean<PaymentConsumeRebateDetailBean>

    /**
     * 查询商品
     */
    @FormUrlEncoded
    @POST("recommend/v3/pay/listProducts")
    suspend fun listPayProducts(
        @FieldMap pare: Map<String, String>
    ): BaseBean<SearchResultOPBean>

    /**
     * queryPay
     */
    @FormUrlEncoded
    @POST("queryPay")
    suspend fun queryPay(@FieldMap pare: Map<String, String>): BaseBean<PayResultBean?>

    /**
     * All evidence images travel in one string field, so any list has to be encoded into a single
     * string before the call. The data type is Any?, so no payload shape is declared.
     */
    @FormUrlEncoded
    @POST("order/pay/evidence/submit")
    suspend fun submitPaymentEvidence(
        @Field("orderId") orderId: String,
        @Field("merchantId") merchantId: String,
        @Field("evidenceImages") evidenceImages: String
    ): BaseBean<Any?>

    /**
     * 自动领取返利券
     */
    @FormUrlEncoded
    @POST("marketing/rebateVoucher/autoReceiveMarketingRebateVoucherTemplateListV2")
    suspend fun autoReceiveRebateVouchers(
        @Field("orderNo") orderNo: String,
        @Field("merchantId") merchantId: String
    ): BaseBean<Unit?>

    /**
     * 返利券列表
     */
    @FormUrlEncoded
    @POST("marketing/rebateVoucher/getMarketingRebateVoucherTemplateListV2")
    suspend fun queryRebateVoucherTemplates(
        @FieldMap pare: Map<String, String>
    ): BaseBean<RebateVoucherBean>

    /**
     * 展位信息
     */
    @FormUrlEncoded
    @POST("layout/exhibitionPosition")
    suspend fun queryExhibitionPosition(@FieldMap pare: Map<String, String>): BaseBean<BoothData>

    /**
     * 打开红包
     */
    @FormUrlEncoded
    @POST("marketing/rebateVoucher/afterPaid/openRedPacket")
    suspend fun openRedEnvelope(@FieldMap map: Map<String, String>): BaseBean<OpenRedEnvelopData>

}
