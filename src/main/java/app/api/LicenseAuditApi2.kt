/*
 * Declares one Retrofit form-POST endpoint that sends merchantId and returns license validity
 * status as a BaseBean of HomeAptitudeStatus.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAptitudeStatus
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseAuditApi2 {

    /**
     * 资质过期提醒
     */
    @FormUrlEncoded
    @POST("licenseAudit/validity/remind")
    suspend fun remindLicenseValidity(@Field("merchantId") merchantId: String): BaseBean<HomeAptitudeStatus>
}
