/*
 * Retrofit suspend call that posts merchantId as a form field and returns the merchant's basic
 * aptitude info inside a BaseBean.
 */
package app.api

import com.valrifen.bean.AptitudeBasicInfoBean
import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseAuditApi {

    @FormUrlEncoded
    @POST("licenseAudit/getMerchantBasicInfo")
    suspend fun getMerchantBasicInfo(@Field("merchantId") merchantId: String): BaseBean<AptitudeBasicInfoBean>

}
