/*
 * Retrofit endpoints for after-sales work: looking up a merchant's credential types, listing an
 * order's detail lines, and submitting an after-sales application. Each call is a suspend
 * form-encoded POST that returns its reply wrapped in BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.aftersales.AfterSalesLicenseGoodsTemp
import com.valrifen.bean.aftersales.AfterSalesNoBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both credential queries post to the same path; the by-merchant variant just leaves the type
 * field out of the form.
 */
interface AfterSalesApi4 {

    // 售后资质查询
    @FormUrlEncoded
    @POST("afterSales/queryCredentialType")
    suspend fun queryCredentialType(
            @Field("merchantId") merchantId: String,
            @Field("type") type: String
    ): BaseBean<CompanyLicenseBean>

    // 售后资质查询
    @FormUrlEncoded
    @POST("afterSales/queryCredentialType")
    suspend fun queryCredentialTypeByMerchant(@Field("merchantId") merchantId: String): BaseBean<CompanyLicenseBean>

    // 查询订单明细列表
    @FormUrlEncoded
    @POST("order/queryOrderDetailList")
    suspend fun queryOrderDetailList(@Field("orderNo") orderNo: String): BaseBean<List<AfterSalesLicenseGoodsTemp>>


    // 申请售后
    @FormUrlEncoded
    @POST("afterSales/credentialApply")
    suspend fun applyCredential(@FieldMap paramsMap: Map<String, String>): BaseBean<AfterSalesNoBean>

}
