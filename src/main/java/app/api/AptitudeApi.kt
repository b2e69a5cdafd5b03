/*
 * Declares the Retrofit endpoints for license and aptitude records: reading details and status,
 * submitting change forms, OCR recognition, uploading authorization images and withdrawing an
 * apply order. Each suspend method returns the response body parsed into a BaseBean, and the
 * payload type differs per call. OCR has two endpoints, one that submits a form and one that
 * fetches a result by uuid.
 */
package app.api

import com.valrifen.bean.AptitudeAuthenticationLayoutData
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.LicenseStatusData
import com.valrifen.bean.aptitude.AptitudeDetailInfoBean
import com.valrifen.bean.aptitude.AptitudeOcrResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AptitudeApi {

    /**
     * type is nullable, and Retrofit leaves a null query parameter out of the URL, so passing null
     * sends the request with no type parameter.
     */
    @GET("license/getLicenseDetailInfo")
    suspend fun getLicenseDetailInfo(
        @Query("type") type: String?,
    ): BaseBean<AptitudeDetailInfoBean>

    /**
     * All aptitude info travels as one string field, so the caller must serialize it before
     * calling.
     */
    @FormUrlEncoded
    @POST("license/submitChangeForm")
    suspend fun submitChangeForm(
        @Field("aptitudeInfo") aptitudeInfo: String,
    ): BaseBean<Boolean>

    @GET("license/getAsyncOcrRecognizeResult")
    suspend fun getAsyncOcrRecognizeResult(
        @Query("uuid") uuid: String,
    ): BaseBean<AptitudeOcrResult>

    @FormUrlEncoded
    @POST("uploadAuthorization")
    suspend fun uploadAuthorization(
        @Field("licenseAuditImgListStr") licenseAuditImgListStr: String,
        @Field("merchantId") merchantId: String,
    ): BaseBean<EmptyBean>

    @FormUrlEncoded
    @POST("license/asyncOcrRecognizeForm")
    suspend fun asyncOcrRecognizeForm(
        @Field("credentialTypeId") credentialTypeId: Int,
        @Field("customerName") customerName: String,
        @Field("url") url: String,
    ): BaseBean<String>

    @GET("license/checkLicenseChangeVersion")
    suspend fun checkLicenseChangeVersion(): BaseBean<Int>

    @FormUrlEncoded
    @POST("getUploadAuthorization")
    suspend fun getUploadAuthorization(
        @Field("merchantId") merchantId: String,
    ): BaseBean<AptitudeAuthenticationLayoutData>

    @FormUrlEncoded
    @POST("license/withdrawApplyOrderForm")
    suspend fun withdrawApplyOrder(
        @Field("applicationNumber") applicationNumber: String,
    ): BaseBean<Any>

    @GET("licenseAudit/getLicenseStatus")
    suspend fun getLicenseStatus(): BaseBean<LicenseStatusData>
}
