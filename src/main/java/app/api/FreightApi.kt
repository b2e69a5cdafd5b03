/*
 * Declares two form-encoded POSTs. One queries freight tip data by merchant id and shop code, and
 * the other fetches an organisation's return notice as a string.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.FreightTipBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FreightApi {
    @FormUrlEncoded
    @POST("freight/query")
    suspend fun queryFreight(@Field("merchantId") merchantId: String, @Field("shopCode") shopCode: String): BaseBean<FreightTipBean>

    @FormUrlEncoded
    @POST("company/center/companyInfo/getReturnNotice")
    suspend fun getReturnNotice(@Field("orgId") orgId: String): BaseBean<String>
}
