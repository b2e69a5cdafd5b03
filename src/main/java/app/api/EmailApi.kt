/*
 * Declares three Retrofit suspend endpoints that ask the server to send mail about an order or
 * purchase records; each posts form fields and returns BaseBean<Any>, leaving the payload untyped.
 */
package app.api

import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * In sendInfoEmail the Kotlin parameter fileType is posted under the form key infoType.
 */
interface EmailApi {

    // 发送邮件接单
    @FormUrlEncoded
    @POST("sendEmail")
    suspend fun sendOrderEmail(
        @Field("orderNo") orderNo: String,
        @Field("email") email: String,
    ): BaseBean<Any>

    //邮箱接收相关信息
    @FormUrlEncoded
    @POST("file/sendMail")
    suspend fun sendInfoEmail(
        @Field("email") email: String,
        @Field("orderNo") orderNo: String,
        @Field("infoType") fileType: String
    ): BaseBean<Any>

    //采购单邮箱接收相关信息
    @FormUrlEncoded
    @POST("purchaseOrder/sendEmail")
    suspend fun sendPurchaseOrderEmail(
        @Field("email") email: String,
        @Field("year") year: String,
        @Field("month") month: String,
    ): BaseBean<Any>
}
