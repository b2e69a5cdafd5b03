/*
 * Declares order reminder endpoints, all form-encoded POSTs keyed only by orderNo: checking the
 * invoice after-sales count, and submitting, tracking and cancelling a reminder.
 */
package app.api

import com.valrifen.bean.ApplyInvoiceCheckStatusBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RemindProgressDetailData
import com.valrifen.bean.RemindSubmitBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReminderApi {
    @FormUrlEncoded
    @POST("afterSales/queryInvoiceAfterSalesCount")
    suspend fun queryInvoiceAfterSalesCount(
        @Field("orderNo") orderNo: String,
    ): BaseBean<ApplyInvoiceCheckStatusBean>

    @FormUrlEncoded
    @POST("reminder/submit")
    suspend fun submitReminder(
        @Field("orderNo") orderNo: String,
    ): BaseBean<RemindSubmitBean>

    @FormUrlEncoded
    @POST("reminder/progress")
    suspend fun getReminderProgress(
        @Field("orderNo") orderNo: String,
    ): BaseBean<RemindProgressDetailData>

    /**
     * Unlike submit and progress, cancel returns a plain String payload.
     */
    @FormUrlEncoded
    @POST("reminder/cancel")
    suspend fun cancelReminder(
        @Field("orderNo") orderNo: String,
    ): BaseBean<String>
}
