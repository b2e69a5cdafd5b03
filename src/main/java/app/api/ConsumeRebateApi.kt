/*
 * Declares one form-encoded POST that fetches consume-rebate detail for an amount. Retrofit sends
 * the Number field as its string form.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConsumeRebateApi {

    @POST("order/v1/queryConsumeRebateDetail")
    @FormUrlEncoded
    suspend fun queryConsumeRebateDetail(@Field("money") money: Number): BaseBean<PaymentConsumeRebateDetailBean>
}
