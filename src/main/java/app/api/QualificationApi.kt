/*
 * Declares two form-encoded POSTs that both return AptitudeXyyBean: one looks up qualifications by
 * orgId, the other by merchantId and shopCode together.
 */
package app.api

import com.valrifen.bean.AptitudeXyyBean
import com.valrifen.bean.BaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 资质相关接口。
 */
interface QualificationApi {
    @FormUrlEncoded
    @POST("company/center/companyInfo/getCorporationQualification")
    suspend fun fetchCorporationQualification(
        @Field("orgId") orgId: String
    ): BaseBean<AptitudeXyyBean>

    @FormUrlEncoded
    @POST("shop/license")
    suspend fun fetchShopLicense(
        @Field("merchantId") merchantId: String,
        @Field("shopCode") shopCode: String
    ): BaseBean<AptitudeXyyBean>
}
