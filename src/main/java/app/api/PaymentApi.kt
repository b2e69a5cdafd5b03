package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.PayConfigBean
import com.valrifen.bean.PingAnPayChannelTipsBean
import com.valrifen.bean.SignBankBean
import com.valrifen.utils.UserSessionStore
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 支付相关API接口
 */
interface PaymentApi {

    /**
     * 查询支付配置
     */
    @FormUrlEncoded
    @POST("paymentlist")
    suspend fun queryPaymentList(@FieldMap params: Map<String, String>): BaseBean<PayConfigBean>

    /**
     * 查询平安额度信息
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("pinganaccount/queryPingAnCreditBalance")
    suspend fun queryPingAnCreditBalance(
        @FieldMap params: Map<String, String>
    ): BaseBean<PingAnPayChannelTipsBean>


    /**
     * 查询快捷支付签约的银行
     * @param merchantId 商家编号，默认取当前登录商家
     */
    @FormUrlEncoded
    @POST("card/queryOneKeySignBanks")
    suspend fun queryOneKeySignBankList(
        @Field("merchantId") merchantId: String = UserSessionStore.getMerchantid()
    ): BaseBean<SignBankBean>

}
