/*
 * Declares suspend Retrofit endpoints for pre-applying to financing and payment services, a login
 * step, recharge discounts, the common tools list, order counts by status, booth data, order
 * filter options and notice settings. Most methods post a form whose only field is merchantId.
 * getOrderFilterOptions and getPushNoticeConfig take no arguments, and getPushNoticeConfig is the
 * only GET. Every method returns a BaseBean wrapper. Nothing here handles errors, so a network or
 * parsing failure surfaces as an exception from the suspend call.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.JDPrePay
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.PayNongData
import com.valrifen.bean.PingAnPrePay
import com.valrifen.bean.PushNoticeConfigBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.UseToolsBean
import com.valrifen.business.order.bean.OrderFilterBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface FinanceApi {
    /**
     * The path is relative and is resolved against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @FormUrlEncoded
    @POST("finance/preApplay")
    suspend fun requestJdPrePay(@Field("merchantId") merchantId: String): BaseBean<JDPrePay>

    @FormUrlEncoded
    @POST("pinganaccount/preApply")
    suspend fun requestPingAnPrePay(@Field("merchantId") merchantId: String): BaseBean<PingAnPrePay>

    /**
     * The server receives a url form field next to the merchant id, and the payload is a plain
     * String.
     */
    @FormUrlEncoded
    @POST("finance/jd/login")
    suspend fun loginJd(@Field("merchantId") merchantId: String, @Field("url") url: String): BaseBean<String>

    @FormUrlEncoded
    @POST("virtual/gold/getRechargeDiscount")
    suspend fun getRechargeDiscount(@Field("merchantId") merchantId: String): BaseBean<ShoppingGoldRechargeBean>

    /**
     * 常用工具列表
     */
    @FormUrlEncoded
    @POST("getCommonTools/V2")
    suspend fun getCommonTools(@Field("merchantId") merchantId: String): BaseBean<List<UseToolsBean>>

    /**
     * 订单管理 - 按状态统计订单数量
     */
    @FormUrlEncoded
    @POST("orders/findNumGroupByStatus")
    suspend fun getOrderStatusNumber(@Field("merchantId") merchantId: String): BaseBean<OrderStatusNumber>

    /**
     * 会展数据查询
     */
    @FormUrlEncoded
    @POST("layout/exhibitionPosition")
    suspend fun getBoothData(@Field("sceneType") sceneType: String): BaseBean<BoothData>

    @POST("queryFilterOptions")
    suspend fun getOrderFilterOptions(): BaseBean<List<OrderFilterBean>>

    /**
     * 农行预申请
     */
    @FormUrlEncoded
    @POST("abchinaLoan/preApply")
    suspend fun requestAbchinaLoanPreApply(@Field("merchantId") merchantId: String): BaseBean<PayNongData>

    /**
     * A GET cannot carry form fields, so the request has no parameters and returns a single
     * configuration bean.
     */
    @GET("getSysNoticeConfig")
    suspend fun getPushNoticeConfig(): BaseBean<PushNoticeConfigBean>
}
