/*
 * Declares form-encoded POST calls about an order's qualification downloads: past download
 * records, available qualification types, and emailing qualifications.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.DownloadRecordBean
import com.valrifen.bean.RelatedAptitudeTag
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QualificationApi2 {

    /**
     * Only the order number is sent. The records come back as a List inside BaseBean, and the
     * whole result may be null.
     */
    @FormUrlEncoded
    @POST("order/downQualificationRecord/getList")
    suspend fun getDownloadRecords(@Field("orderNo") orderNo: String): BaseBean<List<DownloadRecordBean>>?

    @FormUrlEncoded
    @POST("order/downQualificationRecord/getAllQualificationType")
    suspend fun getAllQualificationTypes(
        @Field("orderNo") orderNo: String,
        @Field("orgId") orgId: String,
        @Field("merchantId") merchantId: String
    ): BaseBean<List<RelatedAptitudeTag>>?

    /**
     * 发送资质到邮箱
     */
    @FormUrlEncoded
    @POST("order/downQualificationRecord/sendQualificationToEmail")
    suspend fun sendQualificationToEmail(
        @FieldMap params: Map<String, String>
    ): BaseBean<Any>?
}
