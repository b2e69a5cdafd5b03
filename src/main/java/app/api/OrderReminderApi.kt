package app.api

import com.valrifen.bean.BaseBean
import com.fenterio.bean.ApplyNoticeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 催付款
 */
interface OrderReminderApi {

    /**
     * 催付款
     */
    @FormUrlEncoded
    @POST("order/pay/reminder")
    suspend fun remindPayment(
        @Field("merchantId") merchantId: String
    ): BaseBean<List<ApplyNoticeBean>>
}
